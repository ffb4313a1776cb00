package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Doctor;

/**
 * Reply of mbl_get_doctor_detail_by_accountid.
 */
public class GetDoctorInfoResponse extends BaseResponse<Doctor> {
}
