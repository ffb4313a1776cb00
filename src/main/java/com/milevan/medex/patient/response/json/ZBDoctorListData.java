/*
 * Carries a list of ZBDoctor entries in the field yylb, read and replaced through a plain getter
 * and setter.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.ZBDoctor;

import java.util.List;

public class ZBDoctorListData {
	
	private List<ZBDoctor> yylb;

	public List<ZBDoctor> getYylb() {
		return yylb;
	}

	public void setYylb(List<ZBDoctor> yylb) {
		this.yylb = yylb;
	}

	
}
