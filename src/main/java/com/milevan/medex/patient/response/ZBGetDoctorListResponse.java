package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.ZBDoctorListData;

/**
 * Reply of the ZB doctor list of a department.
 */
public class ZBGetDoctorListResponse extends ZBBodyResponse<ZBDoctorListData> {
}
