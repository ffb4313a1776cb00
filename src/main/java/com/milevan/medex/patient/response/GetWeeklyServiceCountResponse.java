package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.WeeklyServiceCount;

import java.util.List;

/**
 * Reply of mbl_get_weekly_service_count.
 */
public class GetWeeklyServiceCountResponse extends BaseResponse<List<WeeklyServiceCount>> {
}
