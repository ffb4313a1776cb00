package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.GetQuickorder;

/**
 * Reply of mbl_get_quick_order_list.
 */
public class GetQuickOrderListResponse extends BaseResponse<GetQuickorder> {
}
