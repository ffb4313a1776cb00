/*
 * Read-only medical record entry exposed through getters. Because time_str starts with yyyy-MM-dd,
 * its first ten characters give the day alone.
 */
package com.milevan.medex.patient.model;

/**
 * One medical record. time_str starts with yyyy-MM-dd.
 */
public class MedicalRecord {
	private String type;
	private String time_str;
	private String chronicler;
	private String content;
	private String medical_recordId;

	public String getType() {
		return type;
	}

	public String getTime_str() {
		return time_str;
	}

	public String getChronicler() {
		return chronicler;
	}

	public String getContent() {
		return content;
	}

	public String getMedical_recordId() {
		return medical_recordId;
	}
}
