/*
 * Holds only the created order's id, read through its getter.
 */
package com.milevan.medex.patient.model;

/**
 * The order created by a quick pay; its orderId is paid through Alipay or WeChat.
 */
public class RechargeOrder {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}
}
