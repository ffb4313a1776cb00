package com.milevan.medex.patient.response;

/**
 * Reply of mbl_transfer_hospital_list: hospital names.
 */
public class GetTransferHospitalsResponse extends BaseResponse<String[]> {
}
