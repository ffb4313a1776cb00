/*
 * Read-only holder for one day: its weekday and date strings and its ServiceSlot list, all exposed
 * through getters only.
 */
package com.milevan.medex.patient.model;

import java.util.List;

/**
 * The 特需门诊 slots of one day.
 */
public class DailyService {
	private String weekday;
	private String date;
	private List<ServiceSlot> serviceSlots;

	public String getWeekday() {
		return weekday;
	}

	public String getDate() {
		return date;
	}

	public List<ServiceSlot> getServiceSlots() {
		return serviceSlots;
	}
}
