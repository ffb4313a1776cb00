package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.ZBDepartmentListData;

/**
 * Reply of the ZB department list of a hospital.
 */
public class ZBGetDepartmentListResponse extends ZBBodyResponse<ZBDepartmentListData> {
}
