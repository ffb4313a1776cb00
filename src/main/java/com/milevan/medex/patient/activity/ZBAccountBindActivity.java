/*
 * Binds an external account: it checks the entered account and password with NetworkHelper.ZBLogin
 * and, on success, stores both on app. The account field is prefilled from app.getIdentityId(),
 * and the submit handler checks both fields, keeps the trimmed values in account and pw, and sends
 * the password as an MD5 hash. The listener callbacks show a progress dialog and then either a
 * success dialog that closes the screen or a toast with the error.
 */
package com.milevan.medex.patient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.util.MD5Util;
import com.milevan.medex.patient.util.NetworkHelper;
import com.milevan.medex.patient.util.UITools;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ZBAccountBindActivity extends BaseActivity implements
		NetworkHelper.OnNetOperateResponseListener {
	Toolbar mToolbar;
	MaterialEditText accountEt, pwEt;
	Button submitBtn;
	/**
	 * Set on each submit and read again in OnNetOperateSuccess, so the values stored there are the
	 * ones that were sent.
	 */
	String account, pw;

	public static void start(Context context) {
		Intent intent = new Intent(context, ZBAccountBindActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zb_account_bind);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initView();
	}

	private void initView() {
		accountEt = (MaterialEditText) findViewById(R.id.et_account);
		pwEt = (MaterialEditText) findViewById(R.id.et_pw);
		submitBtn = (Button) findViewById(R.id.btn_submit);

		String identityId = app.getIdentityId();
		if (!TextUtils.isEmpty(identityId)) {
			accountEt.setText(identityId);
		}

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				account = accountEt.getText().toString().trim();
				pw = pwEt.getText().toString().trim();
				// Only the first empty field gets an error, and no request is sent until both are
				// filled.
				if (TextUtils.isEmpty(account)) {
					accountEt.setError("账号不能为空");
				} else if (TextUtils.isEmpty(pw)) {
					pwEt.setError("密码不能为空");
				} else {
					// The callbacks never check request code 0; every reply is handled the same
					// way.
					NetworkHelper.ZBLogin(0, account, MD5Util.md5(pw),
							ZBAccountBindActivity.this);
				}
			}
		});
	}

	@Override
	public void onPreExecute(int requestCode) {
		showProgressDialog(true, "验证账号中，请稍候...");
	}

	@Override
	public void OnNetOperateSuccess(int requestCode, Object result) {
		showProgressDialog(false, null);
		UITools.hidInput(ZBAccountBindActivity.this, pwEt.getWindowToken());
		app.setZbAccount(account);
		// The hash is computed again from pw, so it matches what was sent to ZBLogin.
		app.setZbPassword(MD5Util.md5(pw));
		new AlertDialog.Builder(ZBAccountBindActivity.this).setMessage("绑定成功！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).create().show();
	}

	@Override
	public void OnNetOperateError(int requestCode, int errorCode,
			String errorMsg) {
		showProgressDialog(false, null);
		String errorHint = "验证账号失败：%s(%s)";
		// The message comes first and the code follows in parentheses, so message "x" with code
		// 500 ends in "x(500)".
		errorHint = String.format(errorHint, errorMsg, errorCode);
		showLongToast(errorHint);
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
