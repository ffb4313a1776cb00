/*
 * submitWithCode drives the phone, code and password form shared by the register and reset screens
 * through to submission. dialogMessage reads the text of the dialog currently showing.
 */
package com.milevan.medex.patient;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Steps the account tests share: the code form and the message of the last dialog. */
abstract class AccountTestBase extends StandInTestBase {

	/** Register / reset form: asks for a code, reads it from the stand-in's SMS, fills in and submits. */
	void submitWithCode(Activity a, String phone, String pw) {
		View form = view(a);
		type(form, R.id.et_reg_phone, phone);
		click(form, R.id.btn_request_ver_code);
		waitFor(() -> lastLog("SMS " + phone) != null);
		String sms = lastLog("SMS " + phone);
		// The last six characters of the SMS log line are the code; for example, a line ending in
		// 482913 gives 482913.
		type(form, R.id.et_vercode, sms.substring(sms.length() - 6));
		type(form, R.id.et_reg_pw1, pw);
		type(form, R.id.et_reg_pw2, pw);
		click(form, R.id.btn_reg);
	}

	/** The message of the dialog shown last, or "" when none is showing. */
	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed dialog, or one without a message view, also gives "".
		View m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
		return m instanceof TextView ? ((TextView) m).getText().toString() : "";
	}
}
