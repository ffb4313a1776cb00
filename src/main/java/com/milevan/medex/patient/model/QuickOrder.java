/*
 * Read-only quick-pay order with text fields for its people, phones, type and status. amount is a
 * primitive int, so an unset amount stays 0 and getAmount cannot tell a missing amount from zero.
 */
package com.milevan.medex.patient.model;

/**
 * One quick-pay order, shown as text in the quick order list.
 */
public class QuickOrder {
	private String orderId;
	private String time_str;
	private String userName;
	private String patientName;
	private String expertName;
	private String expertPhone;
	private String type;
	private int amount;
	private String contactName;
	private String contactPhone;
	/**
	 * status stays a raw string; no values are checked here.
	 */
	private String status;

	public String getOrderId() {
		return orderId;
	}

	public String getTime_str() {
		return time_str;
	}

	public String getUserName() {
		return userName;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getExpertName() {
		return expertName;
	}

	public String getExpertPhone() {
		return expertPhone;
	}

	public String getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getStatus() {
		return status;
	}
}
