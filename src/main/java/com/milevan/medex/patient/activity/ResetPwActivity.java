/*
 * Resets a patient's password in two network steps. The user first requests an SMS verification
 * code, at most once a minute. Submitting checks the phone, code and matching passwords locally,
 * then asks the server to validate the code, and only after that succeeds posts the new password.
 * Both NetworkHelper calls report back through the listener callbacks, told apart by request code.
 * Back and the toolbar home button share exitConfirm.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.RegisterResponse;
import com.telvilor.utils.Log;
import com.milevan.medex.patient.util.MD5Util;
import com.milevan.medex.patient.util.NetworkHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重置密码页面
 *
 */
public class ResetPwActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {

    /**
     * Request codes tag each NetworkHelper call so that onPreExecute, OnNetOperateSuccess and
     * OnNetOperateError can tell which step finished.
     */
    public final static int REQUEST_CODE_REQUEST_VER_CODE = 1;
    private final static int REQUEST_CODE_VALIDATE_VER_CODE = 2;

    /**
     * Time of the last successful code request; starting at 0 means the first tap is never
     * throttled.
     */
    private long lastGetVerTimeMillis;

    @Bind(R.id.et_reg_phone)
    EditText phoneEt;
    @Bind(R.id.et_vercode)
    EditText verCodeEt;
    @Bind(R.id.et_reg_pw1)
    EditText pw1Et;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_reg_pw2)
    EditText pw2Et;

    /**
     * Filled by submitReg just before validation and read by OnNetOperateSuccess, so the values
     * reset are those that passed checkInput even if the fields are edited while waiting.
     */
    private String tempPhoneNum = "";
    private String tempPassword = "";

    /**
     * Set once a code request succeeds; it makes exitConfirm ask before closing.
     */
    private boolean verCodeRequestedFlag;

    @OnClick(R.id.btn_request_ver_code)
    void requestVerCode() {
        // A new request is allowed only when more than 60000 ms have passed since the last
        // successful one.
        if (System.currentTimeMillis() - lastGetVerTimeMillis > 60000) {
            String phoneNum = phoneEt.getText().toString().trim();
            if (checkPhoneNum(phoneNum)) {
                NetworkHelper.requestVerCode(REQUEST_CODE_REQUEST_VER_CODE, phoneNum, this);
            }
        } else {
            // Remaining wait in whole seconds, truncated: a request stamped 45500 ms ago leaves
            // 14500 ms, shown as 14.
            int sec = (int) ((lastGetVerTimeMillis + 60000 - System.currentTimeMillis()) / 1000);
            showDialog("还需" + sec + "秒后才可再次获取验证码");
        }
    }

    @OnClick(R.id.btn_reg)
    void submitReg() {
        String phoneNum = phoneEt.getText().toString().trim();
        String verCode = verCodeEt.getText().toString().trim();
        // Passwords are not trimmed, so leading or trailing spaces stay part of the password and
        // of the equality check.
        String pw1 = pw1Et.getText().toString();
        String pw2 = pw2Et.getText().toString();


        if (checkInput(phoneNum, verCode, pw1, pw2)) {
            tempPhoneNum = phoneNum;
            tempPassword = pw1;
            // The reset itself waits for the server to confirm the code in OnNetOperateSuccess.
            NetworkHelper.validateVerCode(REQUEST_CODE_VALIDATE_VER_CODE, phoneNum, verCode, this);
        }
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, ResetPwActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_pw);
        // Must follow setContentView so the bound views exist; the toolbar is used just after.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 检查手机号码格式
     *
     * @param phoneNum 手机号码
     * @return 匹配返回true, 否则false
     */
    private boolean checkPhoneNum(String phoneNum) {
        boolean canNext = false;
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(ResetPwActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        } else {
            // Accepts exactly eleven digits with a leading 1; matches() needs the whole string to
            // fit, so 13800000000 passes while 1380000000 (ten digits) or 23800000000 fails.
            Pattern p = Pattern.compile("[1]{1}[0-9]{10}");
            Matcher m = p.matcher(phoneNum);
            if (!m.matches()) {
                Toast.makeText(ResetPwActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            } else {
                canNext = true;
            }
        }

        return canNext;
    }

    /**
     * 检查输入
     *
     * @return true: 可以提交  false: 部分输入不符合要求
     */
    private boolean checkInput(String phoneStr, String verStr, String pw1Str, String pw2Str) {
        // Checks stop at the first failure, in the order phone empty, phone format, code empty,
        // either password empty, passwords differ, so only one message is shown.
        boolean canSubmit = false;

        if (TextUtils.isEmpty(phoneStr)) {
            super.showLongToast("手机号码不能为空!");
        } else {
            Pattern p = Pattern.compile("[1]{1}[0-9]{10}");
            Matcher m = p.matcher(phoneStr);
            if (!m.matches()) {
                super.showLongToast("手机号码格式错误!");
            } else {
                if (TextUtils.isEmpty(verStr)) {
                    super.showLongToast("验证码不能为空!");
                } else {
                    if (TextUtils.isEmpty(pw1Str) || TextUtils.isEmpty(pw2Str)) {
                        super.showLongToast("密码不能为空!");
                    } else if (!pw1Str.equals(pw2Str)) {
                        super.showLongToast("两次密码不一致!");
                    } else {
                        canSubmit = true;
                    }
                }
            }
        }

        return canSubmit;
    }

    /**
     * 重置密码
     *
     * @param userId   user id
     * @param password 密码
     */
    private void resetPw(String userId, String password) {
        // Both listeners below dismiss this dialog.
        showProgressDialog(true, "提交中，请稍候...");

        Map<String, String> params = new HashMap<>();
        params.put("method", "mbl_reset_patient_password");
        params.put("userid", userId);
        // The password is sent as the MD5 of the user id and password joined, e.g. id 13800000000
        // with password abc hashes the string 13800000000abc.
        params.put("password", MD5Util.md5(userId + password));

        Log.e("userid", userId);

        GsonPostRequest<RegisterResponse> request = new GsonPostRequest<>(
                params,
                RegisterResponse.class, new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                showProgressDialog(false, null);
                // When the status is not a success, the dialog is closed and nothing else is
                // shown.
                if (isOperationSuccess(response.getStatus())) {
                    ResponseData<Doctor> responseData = response.getData();
                    // Only code 0 counts as a reset and closes the page; every other code, 501
                    // included, shows the same failure hint with the server code.
                    switch (responseData.getCode()) {
                        case 0:
                            ResetPwActivity.this.showLongToast("重置密码成功！");
                            finish();
                            break;
                        case 501:
                            ResetPwActivity.this.showNetOperateFailHint("重置密码失败", "", responseData.getCode());
                            break;
                        default:
                            ResetPwActivity.this.showNetOperateFailHint("重置密码失败", "", responseData.getCode());
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ResetPwActivity.this.showProgressDialog(false, null);
                // Transport failures pass the local code -400 where a server code would go.
                ResetPwActivity.this.showNetOperateFailHint("重置密码失败", "网络异常", -400, "请检查您的网络连接后再试。");
            }
        });

        // The request is only queued here; the listeners above run when it completes.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onPreExecute(int requestCode) {
        // Other request codes are ignored and show no dialog.
        switch (requestCode) {
            case REQUEST_CODE_REQUEST_VER_CODE:
                showProgressDialog(true, "申请验证码中...");
                break;
            case REQUEST_CODE_VALIDATE_VER_CODE:
                showProgressDialog(true, "提交中，请稍候...");
                break;
        }
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_CODE_REQUEST_VER_CODE:
                // Stamping the time only on success means a failed request does not start the
                // 60-second wait.
                showProgressDialog(false, null);
                verCodeRequestedFlag = true;
                ResetPwActivity.this.showLongToast("验证码请求已发送，请耐心等待短信通知。");
                lastGetVerTimeMillis = System.currentTimeMillis();
                break;

            case REQUEST_CODE_VALIDATE_VER_CODE:
                // The progress dialog is not closed in this branch; resetPw shows its own and its
                // listeners close it.
                resetPw(tempPhoneNum, tempPassword);
                break;
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String message) {
        // The dialog is dismissed for every request code before the matching hint is chosen.
        showProgressDialog(false, null);
        switch (requestCode) {
            case REQUEST_CODE_REQUEST_VER_CODE:
                showNetOperateFailHint("申请验证码失败", message, errorCode);
                break;
            case REQUEST_CODE_VALIDATE_VER_CODE:
                showNetOperateFailHint("重置密码失败", message, errorCode);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so leaving always goes through exitConfirm.
        exitConfirm();
    }

    private void exitConfirm() {
        // Without a sent code the page closes at once; with one, a non-cancelable dialog requires
        // an explicit choice, and the negative button only closes the dialog.
        if (verCodeRequestedFlag) {
            new AlertDialog.Builder(ResetPwActivity.this).
                    setMessage("验证码短信可能略有延迟，确定放弃注册？").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ResetPwActivity.this.finish();
                        }
                    }).setNegativeButton("取消", null).setCancelable(false).
                    create().show();
        } else {
            ResetPwActivity.this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitConfirm();
                break;
            default:
                break;
        }
        // The superclass result is returned even for home, after exitConfirm has already handled
        // it.
        return super.onOptionsItemSelected(item);
    }
}
