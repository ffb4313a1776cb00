/*
 * Adds a typed body to the ZB code and message; body is null when absent.
 */
package com.milevan.medex.patient.response;

/**
 * ZB site reply with a body. Each reply class extends it with its body type, which Gson reads
 * from the subclass declaration.
 */
public class ZBBodyResponse<B> extends ZBBaseResponse {
	private B body;

	public B getBody() {
		return body;
	}
}
