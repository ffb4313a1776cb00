package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.fragment.TransferPatientAllDoctorFragment;

/**
 * 查找医生：承载 TransferPatientAllDoctorFragment。调用方只给服务类型或科室其中之一（都可为空），
 * 原样作为参数 "serviceType"、"department" 交给 fragment；没有调用方提供 "patient"。
 */
public class SearchDoctorActivity extends BaseActivity {
	Toolbar mToolbar;

	public static void start(Activity activity, String serviceType, String department) {
		Intent intent = new Intent(activity, SearchDoctorActivity.class);
		intent.putExtra("serviceType", serviceType);
		intent.putExtra("department", department);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		String serviceType = getIntent().getStringExtra("serviceType");
		String department = getIntent().getStringExtra("department");
		// 标题：服务类型，否则科室，都为空时保留清单中的标题
		if (!TextUtils.isEmpty(serviceType)) {
			setTitle(serviceType);
		} else if (!TextUtils.isEmpty(department)) {
			setTitle(department);
		}
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// After a recreation the fragment manager restores the fragment with its arguments.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putString("serviceType", serviceType);
			args.putString("department", department);
			TransferPatientAllDoctorFragment fragment = new TransferPatientAllDoctorFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, fragment).commit();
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
