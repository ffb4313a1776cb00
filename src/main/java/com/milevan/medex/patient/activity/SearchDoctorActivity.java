/*
 * Reads the two intent extras twice: once before the base onCreate to pick a title, and again in
 * createFragment to pass them to the fragment as arguments.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.milevan.medex.patient.fragment.TransferPatientAllDoctorFragment;

/**
 * 查找医生：承载 TransferPatientAllDoctorFragment。调用方只给服务类型或科室其中之一（都可为空），
 * 原样作为参数 "serviceType"、"department" 交给 fragment；没有调用方提供 "patient"。
 */
public class SearchDoctorActivity extends FragmentHostActivity {

	public static void start(Activity activity, String serviceType, String department) {
		Intent intent = new Intent(activity, SearchDoctorActivity.class);
		intent.putExtra("serviceType", serviceType);
		intent.putExtra("department", department);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String serviceType = getIntent().getStringExtra("serviceType");
		String department = getIntent().getStringExtra("department");
		// 标题：服务类型，否则科室，都为空时保留清单中的标题
		if (!TextUtils.isEmpty(serviceType)) {
			setTitle(serviceType);
		} else if (!TextUtils.isEmpty(department)) {
			setTitle(department);
		}
		// super.onCreate runs after setTitle, so FragmentHostActivity's toolbar setup starts with
		// the chosen title. It also calls createFragment on a first start.
		super.onCreate(savedInstanceState);
	}

	@Override
	Fragment createFragment() {
		Bundle args = new Bundle();
		// The extras are copied as they are, null included. For example, start(a, "",
		// "Cardiology") gets the title Cardiology and passes both values unchanged.
		args.putString("serviceType", getIntent().getStringExtra("serviceType"));
		args.putString("department", getIntent().getStringExtra("department"));
		Fragment fragment = new TransferPatientAllDoctorFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
