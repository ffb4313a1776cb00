package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Order;

import java.util.ArrayList;

/**
 * Reply of mbl_complete_order; only the code is read.
 */
public class RequestCompleteOrderResponse extends BaseResponse<ArrayList<Order>> {
}
