/*
 * Gson target for app backend replies: a numeric status plus a ResponseData envelope whose payload
 * type each subclass fixes.
 */
package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.ResponseData;

/**
 * App backend reply: status (0 = OK) and the data envelope. Each reply class extends it with its
 * payload type, which Gson reads from the subclass declaration.
 */
public class BaseResponse<D> {
	private int status;
	private ResponseData<D> data;

	public int getStatus() {
		return status;
	}

	public ResponseData<D> getData() {
		return data;
	}
}
