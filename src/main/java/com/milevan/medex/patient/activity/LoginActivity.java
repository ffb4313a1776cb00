/*
 * Signs a patient in. login checks the entered id and password, hashes the id and password with
 * MD5Util.md5, and sends the request through NetworkHelper with this activity as listener. The
 * callbacks show a progress dialog before the request and dismiss it on success or error. On
 * success the Patient and token go to app.login and the screen closes. The register and
 * reset-password buttons open those screens. An OK result for
 * RegisterActivity.REQUEST_CODE_REGISTER fills in the new user id.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.Patient;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.util.MD5Util;
import com.milevan.medex.patient.util.NetworkHelper;

public class LoginActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener {

    /**
     * NetworkHelper echoes this code back in every callback, and since this screen sends only one
     * kind of request, the callbacks never check it.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    @Bind(R.id.tv_userid)
    EditText userIdEt;

    @Bind(R.id.tv_pw)
    EditText pwEt;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @OnClick(R.id.btn_login)
    void login() {
        // The user id is trimmed but the password is not, so " bob " becomes "bob", while spaces
        // in the password count.
        String userid = userIdEt.getText().toString().trim();
        String pw = pwEt.getText().toString();
        if (checkInput(userid, pw)) {
            // The digest covers userid followed by pw, so "bob" and "123" hash "bob123", and the
            // same password gives a different digest for another user id.
            NetworkHelper.login(REQUEST_CODE_LOGIN, userid,
                    MD5Util.md5(userid + pw), LoginActivity.this);
        }
    }

    @OnClick(R.id.btn_reg)
    void goReg(){
        RegisterActivity.start(LoginActivity.this);
    }

    @OnClick(R.id.btn_forgot_pw)
    void goFindPw(){
        ResetPwActivity.start(LoginActivity.this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // bind must follow setContentView and come before mToolbar is used, because it fills the
        // annotated fields from the layout.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        // A user id already held by app is filled in and focus moves to the password, so a
        // returning user only types the password.
        if (!TextUtils.isEmpty(app.getUserid())) {
            userIdEt.setText(app.getUserid());
            pwEt.requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RegisterActivity.REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            String userid = data.getStringExtra("userid");
            // An empty id from registration leaves the fields as they are.
            if (!TextUtils.isEmpty(userid)) {
                userIdEt.setText(userid);
                pwEt.requestFocus();
            }
        }
    }

    private boolean checkInput(String userid, String pw) {
        boolean isValid = false;
        // The id is checked first, so only one toast appears even when both fields are empty, and
        // the result is true only when both are non-empty.
        if (TextUtils.isEmpty(userid)) {
            showShortToast("用户名不能为空!");
        } else if (TextUtils.isEmpty(pw)) {
            showShortToast("密码不能为空!");
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onPreExecute(int requestCode) {
        showProgressDialog("登录中，请稍候…");
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        dismissProgressDialog();
        // The unchecked cast relies on NetworkHelper delivering a ResponseData of Patient for the
        // login request.
        ResponseData<Patient> data = (ResponseData<Patient>) result;
        Patient user = data.getInformation();
        String token = data.getToken();
        // A login counts only when the patient, its account id and the token are all present;
        // otherwise the same failure hint is shown with error code 0.
        if (user != null && !TextUtils.isEmpty(user.getAccountId())
                && !TextUtils.isEmpty(token)
                ) {
            app.login(user, token);
            showLongToast("登陆成功");
            finish();
        } else {
            showNetOperateFailHint("登录失败", "登录异常", 0);
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String msg) {
        // The dialog is dismissed here as well as on success, so it does not stay up after a
        // failed request.
        dismissProgressDialog();
        showNetOperateFailHint("登录失败", msg, errorCode);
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
