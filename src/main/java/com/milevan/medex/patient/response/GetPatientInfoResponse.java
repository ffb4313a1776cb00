package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Patient;

/**
 * Reply of mbl_get_user_info.
 */
public class GetPatientInfoResponse extends BaseResponse<Patient> {
}
