/*
 * A menu screen that sends the patient on to one of four record views. onCreate sets up the
 * toolbar with an up arrow and registers this activity as the click listener for four buttons.
 * onClick maps each button id to the screen it opens, and the up arrow finishes the activity.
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
 * 健康档案：进入病历记录、检验记录、检查记录和图集。
 */
public class CaseHistoryActivity extends BaseActivity implements View.OnClickListener {
	Toolbar mToolbar;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, CaseHistoryActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_history);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		findViewById(R.id.btn_medical_record).setOnClickListener(this);
		findViewById(R.id.btn_test_record).setOnClickListener(this);
		findViewById(R.id.btn_check_record).setOnClickListener(this);
		// All four ids must exist in activity_case_history, because findViewById returns null for
		// a missing id and onCreate would then throw.
		findViewById(R.id.btn_gallery).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case do nothing. Three targets are started with plain intents, while the
		// gallery goes through its own start helper.
		switch (v.getId()) {
		case R.id.btn_medical_record:
			startActivity(new Intent(this, MedicalRecordActivity.class));
			break;
		case R.id.btn_test_record:
			startActivity(new Intent(this, TestRecordActivity.class));
			break;
		case R.id.btn_check_record:
			startActivity(new Intent(this, CheckRecordActivity.class));
			break;
		case R.id.btn_gallery:
			CaseHistoryGalleryActivity.start(this);
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
