/*
 * Non-serializable wrapper around one PicEntitry, held in the image_links field.
 */
package com.milevan.medex.patient.model;

public class UploadImageResponse {

	private PicEntitry image_links;

	public PicEntitry getImage_links() {
		return image_links;
	}

	public void setImage_links(PicEntitry image_links) {
		this.image_links = image_links;
	}
	
	
}
