/*
 * Gson target for one record's picture list; images stays null if the reply omits it.
 */
package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.picObj;

import java.util.ArrayList;

/**
 * Payload of mbl_get_medical_pictures: the pictures of one record.
 */
public class GetMedicalList {
	private ArrayList<picObj> images;

	public ArrayList<picObj> getImages() {
		return images;
	}
}
