/*
 * Keeps a static list of activities so the app can close them all at once. add and remove each log
 * the activity's class name and the new count at error level. finishAll finishes every listed
 * activity that is not already finishing.
 */
package com.telvilor.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * @ClassName: ActivityCollector
 * @Description:activity管理类
 */

public class ActivityCollector {
	private static ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * Duplicates are allowed, and each remove call takes out only the first matching entry.
	 */
	public static void add(Activity activity) {
		activities.add(activity);
		android.util.Log.e("add", activity.getClass().getName());
		android.util.Log.e("count", activities.size() + "");
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
		android.util.Log.e("remove", activity.getClass().getName());
		android.util.Log.e("count", activities.size() + "");
	}

	public static void finishAll() {
		// The list is not cleared here; entries leave it only through remove.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
