package com.milevan.medex.patient.response;

/**
 * Reply of mbl_upload_patient_image_info; only the code is read.
 */
public class UploadPatientImageResponse extends BaseResponse<Object> {
}
