package com.milevan.medex.patient.response;

import com.milevan.medex.patient.response.json.MessageData;

/**
 * Reply of mbl_user_messages.
 */
public class GetMessageResponse extends BaseResponse<MessageData> {
}
