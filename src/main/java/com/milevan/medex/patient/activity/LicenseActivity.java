/*
 * Shows the static service and privacy text: onCreate inflates the layout and installs its toolbar
 * with an up arrow, and pressing that arrow finishes the activity.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.milevan.medex.patient.R;

/**
 * 服务与隐私协议：显示 R.string.license_text（res/values/texts.xml，布局中引用）。
 */
public class LicenseActivity extends BaseActivity {
	Toolbar mToolbar;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, LicenseActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// The home case only finishes; every item still reaches the superclass handler, and its
		// result is returned.
		return super.onOptionsItemSelected(item);
	}
}
