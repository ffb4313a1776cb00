/*
 * Runs patient sign-up in three server steps tied together by integer request codes.
 * requestVerCode asks the server to text a code to the phone. submitReg checks the form and then
 * asks the server to validate that code. Only when validation succeeds does registTask post the
 * registration itself. NetworkHelper reports the first two steps through the listener callbacks
 * below, which switch on the request code, while the phone and password wait in temporary fields.
 * A successful registration returns RESULT_OK with the user ID to the screen that called start.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.RegisterResponse;
import com.milevan.medex.patient.util.MD5Util;
import com.milevan.medex.patient.util.NetworkHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener{
    /**
     * start passes this code to startActivityForResult, so the caller can match the result set
     * after a successful registration.
     */
    public static final int REQUEST_CODE_REGISTER = 100;

    /**
     * NetworkHelper echoes these codes back to the callbacks to tell the two server steps apart,
     * so they must stay distinct.
     */
    private static final int REQUEST_CODE_VALIDATE_VER_CODE = 2;
    public static final int REQUEST_CODE_REQUEST_VER_CODE = 1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.et_reg_phone)
    EditText phoneEt;

    @Bind(R.id.et_vercode)
    EditText verCodeEt;

    @Bind(R.id.et_reg_pw1)
    EditText pw1Et;

    @Bind(R.id.et_reg_pw2)
    EditText pw2Et;

    @Bind(R.id.tv_license)
    TextView licenseTv;

    /**
     * Time of the last successful code request. It starts at 0, so the first request is never
     * throttled, and failed requests leave it unchanged.
     */
    private long lastGetVerTimeMillis;

    // 临时存放，验证码校验成功后用于注册
    private String tempPhoneNum = "";
    private String tempPassword = "";

    /**
     * Set only in OnNetOperateSuccess and never cleared; exitConfirm reads it.
     */
    private boolean verCodeRequestedFlag;   //如果为true，说明至少已经申请过一次验证码

    @OnClick(R.id.btn_request_ver_code)
    void requestVerCode() {

        // Allows one request per 60 seconds. Otherwise the remaining wait is shown, truncated to
        // whole seconds: a click 15.5 s after the last request gives (60000 - 15500) / 1000 = 44.
        if ((System.currentTimeMillis() - lastGetVerTimeMillis) > 60000) {
            String phone = phoneEt.getText().toString().trim();
            if (checkPhoneNum(phone)) {
                NetworkHelper.requestVerCode(REQUEST_CODE_REQUEST_VER_CODE, phone, this);
            }
        } else {
            int sec = (int)((lastGetVerTimeMillis + 60000 - System.currentTimeMillis()) / 1000);
            showDialog("还需" + sec + "秒后才可再次获取验证码");
        }
    }

    @OnClick(R.id.btn_reg)
    void submitReg() {
        // The phone and code are trimmed, but the passwords are taken exactly as typed, so leading
        // or trailing spaces count toward the password and the match check.
        String phone = phoneEt.getText().toString().trim();
        String ver = verCodeEt.getText().toString().trim();
        String p1 = pw1Et.getText().toString();
        String p2 = pw2Et.getText().toString();

        if (checkInput(phone, ver, p1, p2)) {
            // Saved before validation because the success callback passes these fields, not the
            // current text, to registTask. Edits made while the check is in flight are not used.
            tempPhoneNum = phone;
            tempPassword = p1;
            NetworkHelper.validateVerCode(REQUEST_CODE_VALIDATE_VER_CODE, phone, ver, this);
        }
    }

    @OnClick(R.id.tv_license)
    void goLicense() {
        LicenseActivity.start(this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        licenseTv.setText(Html.fromHtml("注册代表接受我们的<u>服务与隐私协议</u>"));
    }

    /**
     * matches requires the whole string to fit: a 1 followed by exactly ten digits. So 13800000000
     * passes, while 1380000000 (ten digits) or 23800000000 fail.
     */
    private boolean checkPhoneNum(String phone) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        } else {
            Pattern p = Pattern.compile("[1]{1}[0-9]{10}");
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }

        return result;
    }


    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty phone,
     * phone format (same pattern as checkPhoneNum), empty code, either password empty, then
     * mismatch.
     */
    private boolean checkInput(String phone, String ver, String p1, String p2) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            super.showLongToast("手机号码不能为空!");
        } else {
            Pattern p=Pattern.compile("[1]{1}[0-9]{10}");
            Matcher m=p.matcher(phone);
            if (!m.matches()) {
                super.showLongToast("手机号码格式错误!");
            } else if (TextUtils.isEmpty(ver)) {
                super.showLongToast("验证码不能为空!");
            } else if (TextUtils.isEmpty(p1) || TextUtils.isEmpty(p2)) {
                super.showLongToast("密码不能为空!");
            } else if (!p1.equals(p2)) {
                super.showLongToast("两次密码不一致!");
            } else {
                result = true;
            }
        }
        return result;
    }



    private void registTask(final String userId, String password) {
        showProgressDialog(true, "注册中，请稍候...");
        Map<String,String> params = new HashMap<>();
        params.put("method", "mbl_patient_register");
        params.put("userid", userId);
        // The hash covers the user ID followed by the password. For example, user 13800000000 with
        // password abc hashes the string 13800000000abc, so the same password gives different
        // values for different users.
        params.put("password", MD5Util.md5(userId + password));     //密码与userId组合后再MD5编码

        GsonPostRequest<RegisterResponse> request = new GsonPostRequest<>(params,
                RegisterResponse.class, new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                showProgressDialog(false, null);

                // If the status check fails, nothing happens beyond closing the dialog. Otherwise
                // the inner code picks the outcome: 0 is success and 501 is reported as an
                // existing user.
                if (isOperationSuccess(response.getStatus())) {
                    ResponseData<Doctor> data = response.getData();

                    switch (data.getCode()) {
                        case 0:
                            MobclickAgent.onEvent(RegisterActivity.this, "Register");
                            showLongToast("注册成功！");
                            // Carries the registered number back to the caller along with
                            // RESULT_OK.
                            Intent intent = new Intent();
                            intent.putExtra("userid", userId);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 501:
                            showNetOperateFailHint("注册失败", "用户已存在", data.getCode());
                            break;
                        default:
                            showNetOperateFailHint("注册失败", "", data.getCode());
                            break;
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showProgressDialog(false, null);
                // Transport failures are reported with the fixed code -400 and a hint to check the
                // connection.
                showNetOperateFailHint("注册失败", "网络异常", -400, "请检查您的网络连接后再试。");
            }
        });
        // Sets a 15 s timeout with zero retries and no backoff, so Volley never resends the
        // registration on its own.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    // Callbacks

    @Override
    public void onPreExecute(int requestCode) {
        // Only the two known codes show a dialog. The validate step uses the registration message
        // because it begins registration from the user's view.
        switch (requestCode) {
            case REQUEST_CODE_REQUEST_VER_CODE:
                showProgressDialog(true, "申请验证码中...");
                break;
            case REQUEST_CODE_VALIDATE_VER_CODE:
                showProgressDialog(true, "注册中，请稍候...");
                break;
        }
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_CODE_REQUEST_VER_CODE:
                showProgressDialog(false, null);
                verCodeRequestedFlag = true;
                showLongToast("验证码请求已发送，请耐心等待短信通知。");
                lastGetVerTimeMillis = System.currentTimeMillis();
                break;
            case REQUEST_CODE_VALIDATE_VER_CODE:
                // The dialog opened in onPreExecute is left showing here. registTask shows it
                // again with the same message, and its own callbacks close it.
                registTask (tempPhoneNum, tempPassword);
                break;
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // Closed before the switch, so the dialog is dismissed for any request code.
        showProgressDialog(false, null);
        switch (requestCode) {
            case REQUEST_CODE_REQUEST_VER_CODE:
                showNetOperateFailHint("申请验证码失败", errorMsg, errorCode);
                break;
            case REQUEST_CODE_VALIDATE_VER_CODE:
                showNetOperateFailHint("注册失败", errorMsg, errorCode);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitConfirm();
    }

    private void exitConfirm() {
        // Once a code has been requested, leaving needs explicit confirmation in a non-cancelable
        // dialog, which tapping outside or pressing back cannot dismiss. Otherwise the screen
        // simply finishes.
        if (verCodeRequestedFlag) {
            new AlertDialog.Builder(this)
                    .setMessage("验证码短信可能略有延迟，确定放弃注册？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same confirmation path as the back key, and the item still
        // falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                exitConfirm();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
