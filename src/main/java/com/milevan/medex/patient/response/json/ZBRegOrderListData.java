/*
 * Carries a list of ZBRegOrder entries in the field ddlb, read and replaced through a plain getter
 * and setter.
 */
package com.milevan.medex.patient.response.json;

import com.milevan.medex.patient.model.ZBRegOrder;

import java.util.List;

public class ZBRegOrderListData {
	
	private List<ZBRegOrder> ddlb;

	public List<ZBRegOrder> getDdlb() {
		return ddlb;
	}

	public void setDdlb(List<ZBRegOrder> ddlb) {
		this.ddlb = ddlb;
	}
}
