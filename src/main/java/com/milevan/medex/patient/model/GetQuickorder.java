/*
 * Pairs an int pcount with a list of QuickOrder records; pcount is set on its own and is not
 * derived from the list's size.
 */
package com.milevan.medex.patient.model;

import java.util.ArrayList;

public class GetQuickorder {
	private int pcount;
	private ArrayList<QuickOrder> records;
	public int getPcount() {
		return pcount;
	}
	public void setPcount(int pcount) {
		this.pcount = pcount;
	}
	public ArrayList<QuickOrder> getRecords() {
		return records;
	}
	public void setRecords(ArrayList<QuickOrder> records) {
		this.records = records;
	}

	
     
}
