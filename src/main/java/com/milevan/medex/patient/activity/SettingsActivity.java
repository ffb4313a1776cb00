/*
 * Settings screen with two buttons. One opens ZBAccountBindActivity and the other
 * ModifyPWActivity, each through its static start helper, while the toolbar's up arrow finishes
 * the screen.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.milevan.medex.patient.R;

/**
 * 设置：绑定挂号账号（"请在设置中进行绑定"）和修改密码。
 */
public class SettingsActivity extends BaseActivity {
	Toolbar mToolbar;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The anonymous listeners pass SettingsActivity.this because inside them this refers to
		// the listener, not to an Activity.
		findViewById(R.id.btn_bind_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZBAccountBindActivity.start(SettingsActivity.this);
			}
		});
		findViewById(R.id.btn_modify_pw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModifyPWActivity.start(SettingsActivity.this);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Items other than home are left entirely to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
