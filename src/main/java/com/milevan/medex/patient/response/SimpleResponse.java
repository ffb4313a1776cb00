package com.milevan.medex.patient.response;

/**
 * Reply of the verification code calls; only the code is read.
 */
public class SimpleResponse extends BaseResponse<Object> {
}
