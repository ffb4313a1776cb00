/*
 * Serializable, so it can travel inside Account. The three URLs have getters only, and type is the
 * one field that can change after creation.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * One stored picture: its URLs (middle = thumbnail, large = viewer, fileName = original) and,
 * for patient images, the record type the client sets before uploading.
 */
public class PicEntitry implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String middle;
	private String large;
	private String fileName;

	public String getType() {
		return type;
	}

	/**
	 * Overwrites any type already held; passing null clears it.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getMiddle() {
		return middle;
	}

	public String getLarge() {
		return large;
	}

	public String getFileName() {
		return fileName;
	}
}
