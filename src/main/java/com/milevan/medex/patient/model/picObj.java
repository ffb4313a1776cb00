/*
 * Read-only picture entry with large, middle and fileName URLs. Unlike PicEntitry, it is not
 * Serializable and has no type field.
 */
package com.milevan.medex.patient.model;

/**
 * One picture of a medical or check record (mbl_get_medical_pictures).
 */
public class picObj {
	private String large;
	private String middle;
	private String fileName;

	public String getLarge() {
		return large;
	}

	public String getMiddle() {
		return middle;
	}

	public String getFileName() {
		return fileName;
	}
}
