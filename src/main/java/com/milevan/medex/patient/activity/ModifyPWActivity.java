/*
 * Lets the signed-in patient change their password. onCreate binds the form, and initData then
 * fills the account field from the application's user id, or closes the screen if there is none.
 * Pressing submit runs checkInput, and only if every field passes does submitModification post the
 * old and new passwords, each hashed together with the account, on the shared request queue.
 * Result code 0 logs the user out and forces a new login through a dialog that cannot be
 * dismissed. Other codes and network errors show an error dialog and leave the form as it was.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Patient;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetPatientListResponse;
import com.milevan.medex.patient.util.MD5Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.List;

public class ModifyPWActivity extends BaseActivity implements View.OnClickListener {
    MaterialEditText accountTv;
    MaterialEditText oldPwTv;
    MaterialEditText newPwTv1;
    MaterialEditText newPwTv2;
    ActionBarDrawerToggle mDrawerToggle;
    Toolbar mToolbar;
    Button submitBtn;
    BaseApplication mApplication;
    RequestQueue mQueue;
    String userId;

    /**
     * Opens this screen with no extras; the account comes from the application, not from the
     * intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyPWActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initView must run before initData, because initData writes the user id into accountTv.
        initView();
        initData();
    }

    private void initView() {
        accountTv = (MaterialEditText) findViewById(R.id.tv_account);
        oldPwTv = (MaterialEditText) findViewById(R.id.tv_old_pw);
        newPwTv1 = (MaterialEditText) findViewById(R.id.tv_new_pw1);
        newPwTv2 = (MaterialEditText) findViewById(R.id.tv_new_pw2);
        submitBtn = (Button) findViewById(R.id.btn_modify_submit);
        submitBtn.setOnClickListener(this);
    }

    private void initData() {
        mApplication = BaseApplication.getInstance();
        mQueue = mApplication.getRequestQueue();
        userId = mApplication.getUserid();
        // An empty user id shows a toast and finishes the activity. onCreate still returns
        // normally, and the window then closes.
        if (!TextUtils.isEmpty(userId)){
            accountTv.setText(userId);
        }else{
            showLongToast("数据异常!");
            finish();
        }
    }

    /**
     * Checks every field instead of stopping at the first problem, so all errors are shown at
     * once, and returns true only if none were found. Example: an empty old password with new
     * passwords "abc" and "abd" marks both oldPwTv and newPwTv2 and returns false.
     */
    private boolean checkInput(){
        boolean result = true;
        if (TextUtils.isEmpty(accountTv.getText().toString())){
            accountTv.setError("帐号不能为空");
            result = false;
        }
        if (TextUtils.isEmpty(oldPwTv.getText().toString())){
            oldPwTv.setError("原密码不能为空");
            result = false;
        }
        // The match check runs only when both new fields are filled. If the first new field is
        // empty, the second is checked only for emptiness.
        if (TextUtils.isEmpty(newPwTv1.getText().toString())){
            newPwTv1.setError("新密码不能为空");
            result = false;
            if (TextUtils.isEmpty(newPwTv2.getText().toString())){
                newPwTv2.setError("新密码不能为空");
                result = false;
            }
        }else{
            if (TextUtils.isEmpty(newPwTv2.getText().toString())) {
                newPwTv2.setError("新密码不能为空");
                result = false;
            }else if (!newPwTv2.getText().toString().equals(newPwTv1.getText().toString())){
                newPwTv2.setError("两次输入的密码不一致");
                result = false;
            }
        }

        return result;
    }

    private void submitModification(){
        // The progress dialog is hidden again in both the response and the error listener.
        showProgressDialog(true, "提交修改中，请稍候...");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "mbl_patient_modify_password");
        params.put("userid", userId);
        // Each password is sent as MD5Util.md5 of the account field's text followed by the
        // password, so the same password under a different account gives a different value.
        params.put("password", MD5Util.md5(accountTv.getText().toString() + oldPwTv.getText().toString()));
        params.put("newpw", MD5Util.md5(accountTv.getText().toString() + newPwTv1.getText().toString()));
        params.put("token", mApplication.getToken());
        // The reply is parsed as GetPatientListResponse, but only its status and code are read.
        GsonPostRequest<GetPatientListResponse> request = new GsonPostRequest<>(params, GetPatientListResponse.class,
                new Response.Listener<GetPatientListResponse>() {
                    @Override
                    public void onResponse(GetPatientListResponse response) {
                        showProgressDialog(false, null);
                        // When isOperationSuccess rejects the status, this callback shows nothing
                        // further after closing the progress dialog.
                        if (isOperationSuccess(response.getStatus())) {
                            ResponseData<List<Patient>> data = response.getData();
                            switch (data.getCode()) {
                                case 0:
                                    // The session is cleared before the dialog appears. Because
                                    // the dialog cannot be cancelled, its button, which opens
                                    // LoginActivity and finishes this screen, is the only way out.
                                    app.logout();
                                    new AlertDialog.Builder(ModifyPWActivity.this).setMessage("修改密码成功，请使用新密码重新登录。")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LoginActivity.start(ModifyPWActivity.this);
                                                    finish();
                                                }
                                            }).setCancelable(false)
                                            .create().show();
                                    break;
                                default:
                                    // Any nonzero code is shown in the message, and the form stays
                                    // filled so the user can try again.
                                    new AlertDialog.Builder(ModifyPWActivity.this).setMessage("修改密码失败,错误" + data.getCode())
                                            .setPositiveButton("确定", null)
                                            .create().show();
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgressDialog(false, null);
                // A network failure always shows the same fixed error text, whatever the cause.
                new AlertDialog.Builder(ModifyPWActivity.this).setMessage("修改密码失败失败,错误000")
                        .setPositiveButton("确定", null)
                        .create().show();
            }
        });

        mQueue.add(request);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the submit button is registered with this listener; the request is sent only
            // after checkInput passes.
            case R.id.btn_modify_submit:
                if (checkInput()) {
                    submitModification();
                }
                break;
        }

    }
}
