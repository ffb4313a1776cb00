package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.DailyService;

import java.util.List;

/**
 * Reply of mbl_get_daily_service_count.
 */
public class GetDailyServiceResponse extends BaseResponse<List<DailyService>> {
}
