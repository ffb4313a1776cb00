/*
 * Gson fills the two fields from the KSMC and KSID keys through @SerializedName, so the Java names
 * can differ from the JSON; both are read-only.
 */
package com.milevan.medex.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * A department of the ZB site, keyed like ZBArea.
 */
public class ZBDepartment {
	@SerializedName("KSMC")
	private String departmentName;
	@SerializedName("KSID")
	private String departmentId;

	public String getDepartmentName() {
		return departmentName;
	}

	public String getDepartmentId() {
		return departmentId;
	}
}
