package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Patient;

/**
 * Reply of mbl_patient_login; information is the patient, token the session token.
 */
public class LoginResponse extends BaseResponse<Patient> {
}
