/*
 * Base data holder with read-only accessors; nothing in this class assigns its fields. The fixed
 * serialVersionUID keeps serialized instances readable as long as it stays unchanged.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * Fields shared by Doctor and Patient. Serializable because both travel in Intent extras;
 * headPic comes along with them.
 */
public class Account implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accountId;
	private String name;
	private String type;
	private String gender;
	private String remark;
	/**
	 * Java serialization needs this field's type to be Serializable, which PicEntitry is.
	 */
	private PicEntitry headPic;

	public String getAccountId() {
		return accountId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getGender() {
		return gender;
	}

	public String getRemark() {
		return remark;
	}

	public PicEntitry getHeadPic() {
		return headPic;
	}
}
