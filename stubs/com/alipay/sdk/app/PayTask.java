/*
 * Stand-in for the Alipay SDK's PayTask (no registry serves that SDK). No payment is made:
 * pay answers as if the user had cancelled (status 6001), unless a test has set the answer
 * of the next call with {@link #setNextResultForTest(String)}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** Blocking like the SDK's call (callers run it on a worker thread); returns the raw result string. */
	public String pay(String payInfo) {
		return takeResult();
	}

	/** For tests only: the result string of the next pay call; later calls answer cancelled again. */
	public static synchronized void setNextResultForTest(String result) {
		nextResult = result;
	}

	private static synchronized String takeResult() {
		String result = nextResult != null ? nextResult : CANCELLED;
		nextResult = null;
		return result;
	}
}
