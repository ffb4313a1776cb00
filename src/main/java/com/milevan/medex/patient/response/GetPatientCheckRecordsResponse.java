package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.CheckRecordData;

/**
 * Reply of mbl_get_user_check_records.
 */
public class GetPatientCheckRecordsResponse extends BaseResponse<CheckRecordData> {
}
