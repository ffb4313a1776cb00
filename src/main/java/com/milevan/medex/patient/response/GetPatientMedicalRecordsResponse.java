package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.MedicalRecordData;

/**
 * Reply of mbl_get_user_medical_records.
 */
public class GetPatientMedicalRecordsResponse extends BaseResponse<MedicalRecordData> {
}
