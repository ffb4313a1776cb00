/*
 * Base for screens made of a toolbar and one fragment. Subclasses supply the fragment through
 * createFragment, which onCreate adds to fragment_container on a first start only. The toolbar's
 * up arrow finishes the activity.
 */
package com.milevan.medex.patient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.milevan.medex.patient.R;

/**
 * 承载一个 fragment 的界面：Toolbar（带返回）加 fragment_container。
 */
abstract class FragmentHostActivity extends BaseActivity {
	Toolbar mToolbar;

	/**
	 * Called from onCreate after the layout is set, so a subclass may read its intent here. It is
	 * not called when the activity is recreated from saved state.
	 */
	abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// After a recreation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, createFragment()).commit();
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
