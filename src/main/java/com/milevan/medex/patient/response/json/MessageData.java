/*
 * Gson target wrapping the messages array of the messages reply; null when absent.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.Message;

import java.util.List;

/**
 * Messages of the patient.
 */
public class MessageData {
	private List<Message> messages;

	public List<Message> getMessages() {
		return messages;
	}
}
