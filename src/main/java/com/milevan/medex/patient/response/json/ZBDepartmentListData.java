/*
 * Carries a list of ZBDepartment entries in the field yylb, read and replaced through a plain
 * getter and setter.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.ZBDepartment;

import java.util.List;

public class ZBDepartmentListData {
	
	private List<ZBDepartment> yylb;

	public List<ZBDepartment> getYylb() {
		return yylb;
	}

	public void setYylb(List<ZBDepartment> yylb) {
		this.yylb = yylb;
	}

	
}
