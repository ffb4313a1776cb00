package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.ZBDoctorInfoData;

/**
 * Reply of the ZB doctor info.
 */
public class ZBGetDoctorInfoResponse extends ZBBodyResponse<ZBDoctorInfoData> {
}
