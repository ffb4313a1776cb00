/*
 * @SerializedName maps YSXM and YSID onto doctorName and doctorId when Gson parses, so renaming
 * the Java fields does not change which JSON keys are read.
 */
package com.milevan.medex.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * A doctor of the ZB site, keyed like ZBArea.
 */
public class ZBDoctor {
	@SerializedName("YSXM")
	private String doctorName;
	@SerializedName("YSID")
	private String doctorId;

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorId() {
		return doctorId;
	}
}
