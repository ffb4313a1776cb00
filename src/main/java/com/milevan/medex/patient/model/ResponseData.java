/*
 * Generic envelope: the caller chooses T, the type of information, for each request. code is an
 * int and token a string, all read-only.
 */
package com.milevan.medex.patient.model;

/**
 * App backend envelope inside "data": code (0 = OK, 601 = token expired), the
 * information payload and, after login only, the token.
 */
public class ResponseData<T> {
	private int code;
	private T information;
	private String token;

	public int getCode() {
		return code;
	}

	public T getInformation() {
		return information;
	}

	public String getToken() {
		return token;
	}
}
