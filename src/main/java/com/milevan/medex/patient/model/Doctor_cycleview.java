/*
 * Holds one int image ID, set in the constructor and changeable later; the final accessors cannot
 * be overridden.
 */
package com.milevan.medex.patient.model;

public  class Doctor_cycleview {
	 private int imageId;

	  public Doctor_cycleview(int imageId) {
	   this.imageId = imageId;
	  }

	  public final int getImageId() {
	   return imageId;
	  }

	  public final void setImageId(int imageId) {
	   this.imageId = imageId;
	  }
  
}
