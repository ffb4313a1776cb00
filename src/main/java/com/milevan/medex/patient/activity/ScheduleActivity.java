/*
 * Schedule screen: start opens it without extras, and FragmentHostActivity adds a new
 * ScheduleFragment beneath the toolbar on first creation.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.milevan.medex.patient.fragment.ScheduleFragment;

/**
 * 我的日程：承载 ScheduleFragment（日历与当天日程）。
 */
public class ScheduleActivity extends FragmentHostActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ScheduleActivity.class);
		activity.startActivity(intent);
	}

	@Override
	Fragment createFragment() {
		return new ScheduleFragment();
	}
}
