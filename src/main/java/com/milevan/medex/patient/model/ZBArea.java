/*
 * Gson-mapped area entry: @SerializedName reads and writes the JSON keys AREANAME and AREAQX, so
 * renaming the Java fields leaves the wire format unchanged.
 */
package com.milevan.medex.patient.model;

import com.google.gson.annotations.SerializedName;

public class ZBArea {

	@SerializedName("AREANAME")
	private String aeraName;
	
	@SerializedName("AREAQX")
	private String areaId;

	public String getAeraName() {
		return aeraName;
	}

	public void setAeraName(String aeraName) {
		this.aeraName = aeraName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	
	
	
}
