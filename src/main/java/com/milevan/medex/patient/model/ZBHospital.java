/*
 * @SerializedName maps YYMC and YYID onto hospitalName and hospitalId when Gson parses, so the
 * Java names can change without changing the JSON keys read.
 */
package com.milevan.medex.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * A hospital of the ZB site, keyed like ZBArea.
 */
public class ZBHospital {
	@SerializedName("YYMC")
	private String hospitalName;
	@SerializedName("YYID")
	private String hospitalId;

	public String getHospitalName() {
		return hospitalName;
	}

	public String getHospitalId() {
		return hospitalId;
	}
}
