package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Doctor;

/**
 * Reply of mbl_patient_register, mbl_reset_patient_password and mbl_cancel_order (only the code is read).
 */
public class RegisterResponse extends BaseResponse<Doctor> {
}
