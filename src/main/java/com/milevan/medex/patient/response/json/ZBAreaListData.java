/*
 * Carries a list of ZBArea entries in the field yylb, read and replaced through a plain getter and
 * setter.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.ZBArea;

import java.util.List;

public class ZBAreaListData {
	
	private List<ZBArea> yylb;

	public List<ZBArea> getYylb() {
		return yylb;
	}

	public void setYylb(List<ZBArea> yylb) {
		this.yylb = yylb;
	}

	
}
