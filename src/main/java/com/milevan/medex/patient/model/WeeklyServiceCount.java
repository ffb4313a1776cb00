/*
 * Serializable per-week record pairing a product id and name with a service count, a week number,
 * start and end times in long and string forms, a remaining count and an int array of selections.
 * Every member is a plain getter or setter, with no derived values.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

public class WeeklyServiceCount implements Serializable {

	private static final long serialVersionUID = -2368659386714869691L;

	private String productId;
	private String pcname;
	private int serviceCount;
	private int weekOfYear;
	private long startTime;
	/**
	 * The long and string forms of each time are set separately and never synchronized here.
	 */
	private long endTime;
	private String startTime_str;
	private String endTime_str;
	private int numRemain;
	/**
	 * Stored and returned as the same array, so a caller that edits the returned array changes
	 * this object; it is null until set.
	 */
	private int[] numSelected;
	
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getEndTime_str() {
		return endTime_str;
	}

	public void setEndTime_str(String endTime_str) {
		this.endTime_str = endTime_str;
	}

	public int getNumRemain() {
		return numRemain;
	}

	public void setNumRemain(int numRemain) {
		this.numRemain = numRemain;
	}

	public int[] getNumSelected() {
		return numSelected;
	}

	public void setNumSelected(int[] numSelected) {
		this.numSelected = numSelected;
	}
	
	public String getPcname() {
		return pcname;
	}

	public void setPcname(String pcname) {
		this.pcname = pcname;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getStartTime_str() {
		return startTime_str;
	}

	public void setStartTime_str(String startTime_str) {
		this.startTime_str = startTime_str;
	}

	public int getWeekOfYear() {
		return weekOfYear;
	}

	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}
	
	

}
