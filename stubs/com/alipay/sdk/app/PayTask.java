/*
 * Stand-in for the Alipay SDK's PayTask (no registry serves that SDK). No payment is made:
 * pay answers as if the user had cancelled (status 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

	/**
	 * The activity is ignored here; the real SDK opens its payment screen from it.
	 */
	public PayTask(Activity activity) {
	}

	/** Blocking like the SDK's call (callers run it on a worker thread); returns the raw result string. */
	public String pay(String payInfo) {
		return CANCELLED;
	}
}
