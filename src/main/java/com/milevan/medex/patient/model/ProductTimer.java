/*
 * Declares no fields, so serializing it writes only its class description.
 */
package com.milevan.medex.patient.model;

import java.io.Serializable;

/**
 * Element of Product.pts. The code reads no field of it.
 */
public class ProductTimer implements Serializable {
	private static final long serialVersionUID = 1L;
}
