/*
 * Gson target wrapping the records array of the medical records reply; null when absent.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.MedicalRecord;

import java.util.List;

/**
 * Medical records of the patient.
 */
public class MedicalRecordData {
	private List<MedicalRecord> records;

	public List<MedicalRecord> getRecords() {
		return records;
	}
}
