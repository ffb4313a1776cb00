package com.milevan.medex.patient;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.milevan.medex.patient.activity.SearchDoctorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests of doctors, orders and payment share: following screens, texts, alerts. */
abstract class ScreenTestBase extends StandInTestBase {

	/** Builds the screen that the activity started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** Clicks and runs the main looper (ButterKnife ignores a second click before it runs). */
	static void click(View root, int id) {
		root.findViewById(id).performClick();
		waitFor(() -> true);
	}

	static View view(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The row of the list that shows a text containing the given one, scrolling the list to it. */
	static View row(ListView lv, String containing) {
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < lv.getChildCount(); i++) {
				if (contains(lv.getChildAt(i), containing)) {
					found[0] = lv.getChildAt(i);
					return true;
				}
			}
			if (lv.getChildCount() > 0) {
				lv.setSelection((lv.getFirstVisiblePosition() + lv.getChildCount()) % lv.getCount());
			}
			return false;
		});
		return found[0];
	}

	static boolean contains(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (contains(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The showing alert (not a progress dialog) with this message, or null. */
	static Dialog alert(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView m = (TextView) d.findViewById(android.R.id.message);
			if (d.isShowing() && !(d instanceof ProgressDialog) && m != null && message.equals(m.getText().toString())) {
				return d;
			}
		}
		return null;
	}

	/** Waits for the alert, checks it and closes it, so that the same message can be seen again. */
	static void seeAlert(String message) {
		waitFor(() -> alert(message) != null);
		alert(message).dismiss();
	}

	/** Waits for the alert and presses its positive button. */
	static void confirm(String message) {
		waitFor(() -> alert(message) != null);
		alert(message).findViewById(android.R.id.button1).performClick();
		waitFor(() -> true);
	}

	static void seeToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		return shadowOf(pay).getNextStartedActivity();
	}
}
