/*
 * Static helpers that hide the soft keyboard and read screen metrics from the application's
 * resources.
 */
package com.milevan.medex.patient.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.milevan.medex.patient.application.BaseApplication;

public class UITools {

	/** 收起软键盘 */
	public static void hidInput(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static int dp2px(int dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5 px.
		return (int) (dp * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayHeightPixels() {
		// Values are in pixels and follow the current orientation.
		return BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDisplayWidthtPixels() {
		return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
}
