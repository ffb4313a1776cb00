/*
 * Read-only account data made of token, name, id and phone strings; getTOKEN matches the field's
 * capitalised name.
 */
package com.milevan.medex.patient.model;

/**
 * The account returned by the ZB site login; TOKEN signs the later /auth calls.
 */
public class ZBUser {
	private String TOKEN;
	private String name;
	private String id;
	private String phone;

	public String getTOKEN() {
		return TOKEN;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}
}
