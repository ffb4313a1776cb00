/*
 * First step of an upload: four buttons each pick a record type and open
 * UploadReportConfirmActivity with that type as an int. The activity handles all four clicks
 * itself, and the toolbar's up arrow finishes it.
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
 * 上传资料：选择上传的记录类型（0 病历记录，1 检验记录，2 检查记录，3 其它记录），
 * 再进入 UploadReportConfirmActivity 选图上传。
 */
public class UploadReportActivity extends BaseActivity implements View.OnClickListener {
	Toolbar mToolbar;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, UploadReportActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_report);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Each button must be in activity_upload_report, since a missing id makes findViewById
		// return null and this line throw.
		findViewById(R.id.btn_medical_record).setOnClickListener(this);
		findViewById(R.id.btn_test_record).setOnClickListener(this);
		findViewById(R.id.btn_check_record).setOnClickListener(this);
		findViewById(R.id.btn_other_record).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The int passed must match the numbering in the class comment; for example,
		// btn_check_record sends 2 and btn_other_record sends 3. Clicks from other views do
		// nothing.
		switch (v.getId()) {
		case R.id.btn_medical_record:
			UploadReportConfirmActivity.start(this, 0);
			break;
		case R.id.btn_test_record:
			UploadReportConfirmActivity.start(this, 1);
			break;
		case R.id.btn_check_record:
			UploadReportConfirmActivity.start(this, 2);
			break;
		case R.id.btn_other_record:
			UploadReportConfirmActivity.start(this, 3);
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
