/*
 * Serializable snapshot of the doctor stored inside an Order, which Order needs in order to
 * serialize. Name, title, department and hospital are plain strings with getters only.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * The doctor who offers the ordered service, as recorded in an Order.
 */
public class ProductOwner implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String doctorTitle;
	private String referDepartments;
	private String referHospital;

	public String getName() {
		return name;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public String getReferDepartments() {
		return referDepartments;
	}

	public String getReferHospital() {
		return referHospital;
	}
}
