/*
 * Read-only order record carrying nested snapshots of the product, the patient and the doctor.
 * Because it is Serializable and passed between screens, every non-transient field type must also
 * be Serializable, as PatientSnapshot and ProductOwner are. Otherwise, writing the order fails
 * with NotSerializableException.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * A service order of the patient. Serializable: OrderCenter hands it to PayOrderActivity.
 * A 特需门诊 order has date_str/startTime/endTime, the others startDate/endDate.
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	/**
	 * status is a plain string, and nothing here restricts its values.
	 */
	private String status;
	private String pcname;
	private Product product;
	private PatientSnapshot patient;
	private ProductOwner owner;
	private String date_str;
	private String startTime;
	private String endTime;
	private String startDate;
	private String endDate;
	private String confirmedTime;
	private String confirmedLocation;

	public String getOrderId() {
		return orderId;
	}

	public String getStatus() {
		return status;
	}

	public String getPcname() {
		return pcname;
	}

	public Product getProduct() {
		return product;
	}

	public PatientSnapshot getPatient() {
		return patient;
	}

	public ProductOwner getOwner() {
		return owner;
	}

	public String getDate_str() {
		return date_str;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getConfirmedTime() {
		return confirmedTime;
	}

	public String getConfirmedLocation() {
		return confirmedLocation;
	}
}
