package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.LunBo;

import java.util.List;

/**
 * Reply of mbl_get_famous_doctors (home carousel).
 */
public class GetLunBoDoctorResponse extends BaseResponse<List<LunBo>> {
}
