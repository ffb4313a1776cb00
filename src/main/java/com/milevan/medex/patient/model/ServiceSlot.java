/*
 * Serializable record of one slot: an id, total and remaining counts, a selected value, and start
 * and end times as strings, each with a plain getter and setter.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

public class ServiceSlot implements Serializable {

	private static final long serialVersionUID = -6637360008023184440L;

	private String id;
	private int numTotal;
	private int numRemain;
	/**
	 * Unlike the int counts, this is a String, and nothing here ties numRemain to numTotal or to
	 * this value.
	 */
	private String numSelected;
	private String startTime;
	private String endTime;
	
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getNumRemain() {
		return numRemain;
	}
	public void setNumRemain(int numRemain) {
		this.numRemain = numRemain;
	}
	public String getNumSelected() {
		return numSelected;
	}
	public void setNumSelected(String numSelected) {
		this.numSelected = numSelected;
	}
	public int getNumTotal() {
		return numTotal;
	}
	public void setNumTotal(int numTotal) {
		this.numTotal = numTotal;
	}

	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	

}
