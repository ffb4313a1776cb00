/*
 * Carries a list of ZBDoctorInfo entries in the field yslb, read and replaced through a plain
 * getter and setter.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.ZBDoctorInfo;

import java.util.List;

public class ZBDoctorInfoData {
	
	private List<ZBDoctorInfo> yslb;

	public List<ZBDoctorInfo> getYslb() {
		return yslb;
	}

	public void setYslb(List<ZBDoctorInfo> yslb) {
		this.yslb = yslb;
	}


}
