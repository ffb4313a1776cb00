/*
 * Read-only schedule entry. Its date and time fields are strings, not parsed dates, so matching a
 * day means comparing startDate_str exactly as text.
 */
package com.milevan.medex.patient.model;

/**
 * One schedule entry; startDate_str is the day key (same format as DateUtil.getFormatDateStr).
 */
public class ScheduleItem {
	private String startDate_str;
	private String startTime_str;
	private String endTime_str;
	private String content;
	private String type;

	public String getStartDate_str() {
		return startDate_str;
	}

	public String getStartTime_str() {
		return startTime_str;
	}

	public String getEndTime_str() {
		return endTime_str;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}
}
