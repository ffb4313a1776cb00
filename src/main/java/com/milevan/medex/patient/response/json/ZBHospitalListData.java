/*
 * Carries a list of ZBHospital entries in the field yylb, read and replaced through a plain getter
 * and setter.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.ZBHospital;

import java.util.List;

public class ZBHospitalListData {
	
	private List<ZBHospital> yylb;

	public List<ZBHospital> getYylb() {
		return yylb;
	}

	public void setYylb(List<ZBHospital> yylb) {
		this.yylb = yylb;
	}


}
