package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.PicEntitry;

import java.util.List;

/**
 * Reply of mbl_get_patient_image_info.
 */
public class GetPatientImageResponse extends BaseResponse<List<PicEntitry>> {
}
