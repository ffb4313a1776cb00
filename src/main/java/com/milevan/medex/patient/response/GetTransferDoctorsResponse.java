package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Doctor;

import java.util.List;

/**
 * Reply of mbl_search_transfer_doctors.
 */
public class GetTransferDoctorsResponse extends BaseResponse<List<Doctor>> {
}
