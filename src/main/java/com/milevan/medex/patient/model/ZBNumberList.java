/*
 * Holds a list of ZBNumber entries in hylb, which is null until set.
 */
package com.milevan.medex.patient.model;

import java.util.List;

public class ZBNumberList {

	private List<ZBNumber> hylb;

	public List<ZBNumber> getHylb() {
		return hylb;
	}

	public void setHylb(List<ZBNumber> hylb) {
		this.hylb = hylb;
	}
	
	
}
