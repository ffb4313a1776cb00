package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.TestRecordData;

/**
 * Reply of mbl_get_user_test_records.
 */
public class GetPatientTestRecordsResponse extends BaseResponse<TestRecordData> {
}
