package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Patient;

import java.util.List;

/**
 * Reply of mbl_patient_modify_password; only the code is read.
 */
public class GetPatientListResponse extends BaseResponse<List<Patient>> {
}
