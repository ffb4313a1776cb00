package com.milevan.medex.patient.response;

import com.milevan.medex.patient.model.ZBUser;

/**
 * Reply of the ZB site login (/user/login).
 */
public class ZBLoginResponse extends ZBBodyResponse<ZBUser> {
}
