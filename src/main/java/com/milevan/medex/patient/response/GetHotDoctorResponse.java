package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.HotDoctors;

import java.util.List;

/**
 * Reply of mbl_get_hot_doctors.
 */
public class GetHotDoctorResponse extends BaseResponse<List<HotDoctors>> {
}
