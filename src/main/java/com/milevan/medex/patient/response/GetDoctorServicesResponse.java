package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.Product;

import java.util.List;

/**
 * Reply of mbl_get_host_services: the services of one doctor.
 */
public class GetDoctorServicesResponse extends BaseResponse<List<Product>> {
}
