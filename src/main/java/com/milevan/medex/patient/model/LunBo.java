/*
 * Read-only holder of one carousel doctor's accountId, name and pic_android string, exposed only
 * through getters.
 */
package com.milevan.medex.patient.model;

/**
 * One doctor of the home page carousel (mbl_get_famous_doctors).
 */
public class LunBo {
	private String accountId;
	private String name;
	private String pic_android;

	public String getAccountId() {
		return accountId;
	}

	public String getName() {
		return name;
	}

	public String getPic_android() {
		return pic_android;
	}
}
