/*
 * Carries a list of TestSheet records; the setter stores the given list reference and the getter
 * returns that same reference.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.TestSheet;

import java.util.List;

public class TestRecordData {
	
	private List<TestSheet> records;

	public List<TestSheet> getRecords() {
		return records;
	}

	public void setRecords(List<TestSheet> records) {
		this.records = records;
	}
}
