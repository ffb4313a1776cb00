package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Order;

import java.util.ArrayList;

/**
 * Reply of mbl_get_order_list.
 */
public class GetOrderListResponse extends BaseResponse<ArrayList<Order>> {
}
