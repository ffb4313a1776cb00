/*
 * Wraps the list of ScheduleItem entries for a period, read through one getter.
 */
package com.milevan.medex.patient.model;

import java.util.List;

/**
 * Schedule items of the requested period.
 */
public class ScheduleData {
	private List<ScheduleItem> scheduleItems;

	public List<ScheduleItem> getScheduleItems() {
		return scheduleItems;
	}
}
