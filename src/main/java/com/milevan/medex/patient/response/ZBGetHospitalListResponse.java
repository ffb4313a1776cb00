package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.ZBHospitalListData;

/**
 * Reply of the ZB hospital list of an area.
 */
public class ZBGetHospitalListResponse extends ZBBodyResponse<ZBHospitalListData> {
}
