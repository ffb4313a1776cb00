/*
 * Read-only test value with getters only. rv_type is an int, but status stays a string even for
 * numeric results, so a high value is recognised by the text "1", not the number 1.
 */
package com.milevan.medex.patient.model;

/**
 * One test value. rv_type 1 = numeric (status "-1" low, "1" high), 2 = qualitative
 * (status "false" abnormal); rv is the reference range.
 */
public class TestValue {
	private String name;
	private String value;
	private int rv_type;
	private String status;
	private String rv;
	private String unit;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getRv_type() {
		return rv_type;
	}

	public String getStatus() {
		return status;
	}

	public String getRv() {
		return rv;
	}

	public String getUnit() {
		return unit;
	}
}
