/*
 * Read-only message holding a content string and a time string, with getters only.
 */
package com.milevan.medex.patient.model;

/**
 * One message to the patient (not android.os.Message).
 */
public class Message {
	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
