package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.ZBAreaListData;

/**
 * Reply of the ZB area list.
 */
public class ZBGetAreaListResponse extends ZBBodyResponse<ZBAreaListData> {
}
