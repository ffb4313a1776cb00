/*
 * Gson target wrapping the records array of the check records reply; null when absent.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.CheckRecord;

import java.util.List;

/**
 * Check records of the patient.
 */
public class CheckRecordData {
	private List<CheckRecord> records;

	public List<CheckRecord> getRecords() {
		return records;
	}
}
