/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (no registry serves that SDK).
 * The update check contacts nothing and finds no update, so nothing is shown.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
