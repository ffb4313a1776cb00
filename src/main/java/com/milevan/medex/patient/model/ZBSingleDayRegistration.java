/*
 * Mutable holder filled through its setters one field at a time. date and week are strings, and
 * the two ZBRegistrationDetail slots stay null until set, so each half-day must be checked before
 * use.
 */
package com.milevan.medex.patient.model;

/**
 * One day of a ZB doctor schedule, built by hand from the schedule JSON: morning (swh)
 * and afternoon (xwh) registration, each possibly null.
 */
public class ZBSingleDayRegistration {
	private String date;
	private String week;
	private ZBRegistrationDetail swh;
	private ZBRegistrationDetail xwh;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public ZBRegistrationDetail getSwh() {
		return swh;
	}

	public void setSwh(ZBRegistrationDetail swh) {
		this.swh = swh;
	}

	public ZBRegistrationDetail getXwh() {
		return xwh;
	}

	public void setXwh(ZBRegistrationDetail xwh) {
		this.xwh = xwh;
	}
}
