package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.ScheduleData;

/**
 * Reply of mbl_get_user_schedule.
 */
public class GetScheduleItemResponse extends BaseResponse<ScheduleData> {
}
