/*
 * Hosts a new UserInfoFragment inside FragmentHostActivity's toolbar layout; it has no start
 * helper and no extras.
 */
package com.milevan.medex.patient.activity;

import android.support.v4.app.Fragment;

import com.milevan.medex.patient.fragment.UserInfoFragment;

/**
 * 我的信息：承载 UserInfoFragment（当前用户的五页资料）。
 */
public class PatientInfoActivity extends FragmentHostActivity {

	@Override
	Fragment createFragment() {
		return new UserInfoFragment();
	}
}
