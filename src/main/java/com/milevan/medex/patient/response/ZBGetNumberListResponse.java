package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.ZBNumberList;

/**
 * Reply of the ZB number list of one half-day schedule.
 */
public class ZBGetNumberListResponse extends ZBBodyResponse<ZBNumberList> {
}
