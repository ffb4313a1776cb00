package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.RechargeOrder;

/**
 * Reply of mbl_patient_quick_pay; information holds the order id to pay.
 */
public class GetRechargeOrderResponse extends BaseResponse<RechargeOrder> {
}
