package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.ZBRegOrderListData;

/**
 * Reply of the ZB order list of the account.
 */
public class ZBGetOrderListResponse extends ZBBodyResponse<ZBRegOrderListData> {
}
