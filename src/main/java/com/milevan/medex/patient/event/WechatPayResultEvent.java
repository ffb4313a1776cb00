/*
 * Immutable carrier of a WeChat pay outcome; both values are fixed in the constructor and only
 * read afterwards.
 */
package com.milevan.medex.patient.event;

/**
 * 微信支付结果（EventBus 事件）：code 0 成功，-1 失败，-2 用户取消。
 */
public class WechatPayResultEvent {

	private final int code;
	private final String msg;

	public WechatPayResultEvent(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
