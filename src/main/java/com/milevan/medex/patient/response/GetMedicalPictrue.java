package com.milevan.medex.patient.response;

/**
 * Reply of mbl_get_medical_pictures.
 */
public class GetMedicalPictrue extends BaseResponse<GetMedicalList> {
}
