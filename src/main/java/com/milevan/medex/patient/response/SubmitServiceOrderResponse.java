package com.milevan.medex.patient.response;

/**
 * Reply of mbl_submit_service_order; information is the new order id.
 */
public class SubmitServiceOrderResponse extends BaseResponse<String> {
}
