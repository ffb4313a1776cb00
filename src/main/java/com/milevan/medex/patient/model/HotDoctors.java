/*
 * Read-only record of one hot-list doctor: id, name, department, a service count, a pic_android
 * string and a list of specialty strings. Underscored field names keep underscored getters, such
 * as getService_count.
 */
package com.milevan.medex.patient.model;

import java.util.List;

/**
 * One doctor of the home page hot list (mbl_get_hot_doctors).
 */
public class HotDoctors {
	private String accountId;
	private String name;
	private String department;
	private int service_count;
	private String pic_android;
	private List<String> specialties;

	public String getAccountId() {
		return accountId;
	}

	public String getName() {
		return name;
	}

	public String getDepartment() {
		return department;
	}

	public int getService_count() {
		return service_count;
	}

	public String getPic_android() {
		return pic_android;
	}

	public List<String> getSpecialties() {
		return specialties;
	}
}
