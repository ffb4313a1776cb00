/*
 * Message center screen: start opens it with no extras, and FragmentHostActivity puts a new
 * MessageFragment under its toolbar on first creation.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.milevan.medex.patient.fragment.MessageFragment;

/**
 * 消息中心：承载 MessageFragment（消息列表）。
 */
public class MessageActivity extends FragmentHostActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, MessageActivity.class);
		activity.startActivity(intent);
	}

	@Override
	Fragment createFragment() {
		return new MessageFragment();
	}
}
