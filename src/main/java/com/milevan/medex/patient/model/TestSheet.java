/*
 * Read-only test sheet. time is a long in epoch milliseconds, so new Date(getTime()) turns it
 * straight into a date.
 */
package com.milevan.medex.patient.model;

import java.util.List;

/**
 * One test sheet: name, time in epoch milliseconds and its values.
 */
public class TestSheet {
	private String thirdName;
	private long time;
	private List<TestValue> record;

	public String getThirdName() {
		return thirdName;
	}

	public long getTime() {
		return time;
	}

	public List<TestValue> getRecord() {
		return record;
	}
}
