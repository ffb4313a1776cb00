package com.milevan.medex.patient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milevan.medex.patient.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: following started screens, typing, the code form, dialogs. */
abstract class AccountTestBase extends StandInTestBase {

	/** Builds the screen that the given one started last, checking that it is of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks and runs the main looper (ButterKnife ignores a second click before it runs). */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		waitFor(() -> true);
	}

	/** Types id and password on the login screen and presses 登录. */
	static void logInAs(LoginActivity login, String id, String pw) {
		type(login, R.id.tv_userid, id);
		type(login, R.id.tv_pw, pw);
		click(login, R.id.btn_login);
	}

	/** Register / reset form: asks for a code, reads it from the stand-in's SMS, fills in and submits. */
	void submitWithCode(Activity a, String phone, String pw) {
		type(a, R.id.et_reg_phone, phone);
		click(a, R.id.btn_request_ver_code);
		waitFor(() -> lastLog("SMS " + phone) != null);
		String sms = lastLog("SMS " + phone);
		type(a, R.id.et_vercode, sms.substring(sms.length() - 6));
		type(a, R.id.et_reg_pw1, pw);
		type(a, R.id.et_reg_pw2, pw);
		click(a, R.id.btn_reg);
	}

	/** The message of the dialog shown last, or "" when none is showing. */
	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		View m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
		return m instanceof TextView ? ((TextView) m).getText().toString() : "";
	}

	/** Waits for a dialog with this message and presses its positive button. */
	static void confirm(String message) {
		waitFor(() -> message.equals(dialogMessage()));
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		waitFor(() -> true);
	}

	/** The first shown TextView under v that holds the text, or null. */
	static TextView find(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}
}
