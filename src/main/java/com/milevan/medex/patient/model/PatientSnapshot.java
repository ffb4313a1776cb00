/*
 * Serializable so it can sit inside a serialized Order; it exposes only the patient name.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * The patient as recorded in an Order.
 */
public class PatientSnapshot implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
}
