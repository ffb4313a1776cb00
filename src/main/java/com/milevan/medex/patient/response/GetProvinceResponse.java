package com.milevan.medex.patient.response;

/**
 * Reply of mbl_get_city_list: city names.
 */
public class GetProvinceResponse extends BaseResponse<String[]> {
}
