/*
 * Wraps a list of PicEntitry items, stored and returned as the same list reference.
 */
package com.milevan.medex.patient.model;

import java.util.List;

public class PatientImage {
	private List<PicEntitry> data;

	public List<PicEntitry> getData() {
		return data;
	}

	public void setData(List<PicEntitry> data) {
		this.data = data;
	}
	
}
