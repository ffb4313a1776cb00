/*
 * Carries one examination record as seven independent text fields, each read and written through a
 * plain getter and setter pair with no validation, conversion or defaults, so an unset field reads
 * back as null.
 */
package com.milevan.medex.patient.model;

public class CheckRecord {
	private String category; //类别
	private String check_hospital; //检查医院
	/**
	 * Held as text rather than a date type, so ordering or comparing records by time depends on
	 * whatever format callers store here.
	 */
	private String time_str; //检查时间
	private String check_part; //检查部位
	private String check_report; //检查报告
	private String check_person; //执行检查人员
	
	private String check_recordId; //检查ID
	
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCheck_hospital() {
		return check_hospital;
	}
	public void setCheck_hospital(String check_hospital) {
		this.check_hospital = check_hospital;
	}
	public String getTime_str() {
		return time_str;
	}
	public void setTime_str(String time_str) {
		this.time_str = time_str;
	}
	public String getCheck_part() {
		return check_part;
	}
	public void setCheck_part(String check_part) {
		this.check_part = check_part;
	}
	public String getCheck_report() {
		return check_report;
	}
	public void setCheck_report(String check_report) {
		this.check_report = check_report;
	}
	public String getCheck_person() {
		return check_person;
	}
	public void setCheck_person(String check_person) {
		this.check_person = check_person;
	}
	public String getCheck_recordId() {
		return check_recordId;
	}
	public void setCheck_recordId(String check_recordId) {
		this.check_recordId = check_recordId;
	}
	

}
