/*
 * Serializable bean with a long hyid, an int hyxh and three String fields, each exposed through a
 * plain getter and setter; ZBNumberList carries a list of these.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

public class ZBNumber implements Serializable {

	private static final long serialVersionUID = 6516768762911220020L;
	/**
	 * When unset, the numeric fields read as 0 and the strings as null.
	 */
	private long hyid;
	private int hyxh;
	private String hyzt;
	private String qhsj;
	private String fhsj;
	
	public long getHyid() {
		return hyid;
	}
	public void setHyid(long hyid) {
		this.hyid = hyid;
	}
	public int getHyxh() {
		return hyxh;
	}
	public void setHyxh(int hyxh) {
		this.hyxh = hyxh;
	}
	public String getHyzt() {
		return hyzt;
	}
	public void setHyzt(String hyzt) {
		this.hyzt = hyzt;
	}
	public String getQhsj() {
		return qhsj;
	}
	public void setQhsj(String qhsj) {
		this.qhsj = qhsj;
	}
	public String getFhsj() {
		return fhsj;
	}
	public void setFhsj(String fhsj) {
		this.fhsj = fhsj;
	}

	
	
}
