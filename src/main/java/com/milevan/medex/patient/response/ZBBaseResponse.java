/*
 * Gson target for the code and message fields that every ZB reply shares.
 */
package com.milevan.medex.patient.response;

/**
 * Reply of the ZB registration site: code (200 = OK) and message.
 */
public class ZBBaseResponse {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
