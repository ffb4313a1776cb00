package com.milevan.medex.patient.response;

/**
 * Reply of mbl_expert_departments and mbl_transfer_department_list: department names.
 */
public class GetTransferDepartmentsResponse extends BaseResponse<String[]> {
}
