/*
 * Adds shared helpers on top of StandInTestBase for the doctor, order and payment tests. row and
 * tap scroll the list while they wait, because a ListView only has child views for the rows on
 * screen, and tap turns the found child back into an adapter position.
 */
package com.milevan.medex.patient;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.milevan.medex.patient.activity.SearchDoctorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the screen tests of doctors, orders and payment share: list rows, the doctor search, paying. */
abstract class ScreenTestBase extends StandInTestBase {

	/** The row of the list that shows a text containing the given one, scrolling the list to it. */
	static View row(ListView lv, String containing) {
		// A one-element array carries the row out of the lambda, whose captured locals must be
		// effectively final.
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < lv.getChildCount(); i++) {
				if (shows(lv.getChildAt(i), containing)) {
					found[0] = lv.getChildAt(i);
					return true;
				}
			}
			if (lv.getChildCount() > 0) {
				// Each miss jumps past the visible rows, wrapping to the top through % getCount,
				// so the list is paged until waitFor times out.
				lv.setSelection((lv.getFirstVisiblePosition() + lv.getChildCount()) % lv.getCount());
			}
			return false;
		});
		return found[0];
	}

	/** The doctor search as the home screen opens it. */
	static SearchDoctorActivity search(String serviceType, String department) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class)
				.putExtra("serviceType", serviceType).putExtra("department", department);
		return Robolectric.buildActivity(SearchDoctorActivity.class, intent).setup().get();
	}

	/** Taps the doctor of that name in the list. */
	static void tap(ListView lv, String name) {
		View row = row(lv, name);
		// The adapter position is the first visible position plus the row's index among the
		// children.
		lv.performItemClick(row, lv.getFirstVisiblePosition() + lv.indexOfChild(row), 0);
	}

	/**
	 * Pays on the payment screen with WeChat, installed first, up to the WeChat stand-in's answer;
	 * returns the intent of the result screen that the WeChat SDK stand-in then starts.
	 */
	static Intent payWithWechat(Activity pay) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		click(view(pay), R.id.layout_wechat);
		click(view(pay), R.id.btn_pay);
		// peek waits without consuming; getNextStartedActivity then takes the intent off the
		// queue.
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		return shadowOf(pay).getNextStartedActivity();
	}
}
