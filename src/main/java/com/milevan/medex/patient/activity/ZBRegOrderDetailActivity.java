/*
 * Shows one registration order received in the intent extra "order" and lets the user cancel it
 * while it can still be cancelled. onCreate fills the order fields once. Every onResume logs in
 * again with the stored account to get a fresh token and to fill in the patient name, ID and
 * phone. A cancel goes through a confirmation dialog to requestCancelOrder. If no token is held
 * yet, that method first calls login(1), and the login callback then retries the cancellation. The
 * token field is the only state the login and cancel requests share, and a successful cancellation
 * closes the activity.
 */
package com.milevan.medex.patient.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ZBRegOrder;
import com.milevan.medex.patient.model.ZBUser;
import com.milevan.medex.patient.request.ZBGetRequest;
import com.milevan.medex.patient.response.ZBCancelOrderResponse;
import com.milevan.medex.patient.response.ZBLoginResponse;
import com.milevan.medex.patient.util.MD5Util;

/**
 * 挂号记录详情
 */
public class ZBRegOrderDetailActivity extends BaseActivity {

    Toolbar mToolbar;

    TextView hospitalTv;
    TextView departmentTv;
    TextView doctorNameTv;
    TextView timeTv;
    TextView pwTv;
    TextView feeTv;
    TextView patientNameTv, idTv, phoneTv;
    Button submitBtn;

    /**
     * Deserialized from the intent. It stays null if the extra is missing, and in that case the
     * views are never initialised.
     */
    ZBRegOrder order;
    /**
     * Session token from the last successful login. An empty or null value means
     * requestCancelOrder must log in first.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb_reg_order_detail);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        order = (ZBRegOrder) getIntent().getSerializableExtra("order");

        // Without an order there is nothing to show, so only a toast appears and the activity
        // stays open with its layout unfilled.
        if (order == null) {
            showShortToast("参数异常");
        } else {
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the token and patient fields are refreshed
        // each time the screen returns. Target 0 means only the patient info is filled.
        login(0);
    }


    private void initView() {
        hospitalTv = (TextView) findViewById(R.id.tv_hospital);
        departmentTv = (TextView) findViewById(R.id.tv_department);
        doctorNameTv = (TextView) findViewById(R.id.tv_doctor);
        timeTv = (TextView) findViewById(R.id.tv_time);
        pwTv = (TextView) findViewById(R.id.tv_pw);
        feeTv = (TextView) findViewById(R.id.tv_fee);
        patientNameTv = (TextView) findViewById(R.id.tv_patient_name);
        idTv = (TextView) findViewById(R.id.tv_patient_id);
        phoneTv = (TextView) findViewById(R.id.tv_patient_phone);
        submitBtn = (Button) findViewById(R.id.btn_submit);

        hospitalTv.setText("预约医院：" + order.getYymc());
        departmentTv.setText("预约科室：" + order.getKsmc());
        doctorNameTv.setText("预约医生：" + order.getYsxm());
        timeTv.setText("就诊时间：" + order.getJzrq());
        feeTv.setText("挂号费：" + order.getGhf() + "元" + "  (以医院现场为准)");
        // Html.fromHtml renders the pickup password in red. The value is inserted into the markup
        // as-is.
        pwTv.setText(Html.fromHtml("取号密码：<font color=\"#fd3737\">" + order.getQhmm() + "</font>"));

        // The button reflects order state ddzt. Only state 0 with qhzt "0" enables it as a cancel
        // action. qhzt "1" and "2", and states 1 to 3, disable it and show a status label instead.
        // Any other value leaves the button as the layout defines it, with no listener attached.
        switch (order.getDdzt()) {
            case 0:
                String qhzt = order.getQhzt();
                if ("0".equals(qhzt)) {
                    submitBtn.setEnabled(true);
                    submitBtn.setText("取消预约");
                    submitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OnClickCancelOrderButton();
                        }
                    });
                } else if ("1".equals(qhzt)) {
                    submitBtn.setEnabled(false);
                    submitBtn.setText("违约未取");
                } else if ("2".equals(qhzt)) {
                    submitBtn.setEnabled(false);
                    submitBtn.setText("已就诊");
                }
                break;
            case 1:
                submitBtn.setEnabled(false);
                submitBtn.setText("已锁定");
                break;
            case 2:
                submitBtn.setEnabled(false);
                submitBtn.setText("预定失败");
                break;
            case 3:
                submitBtn.setEnabled(false);
                submitBtn.setText("已退号");
                break;
        }

    }

    // 点击取消预约
    private void OnClickCancelOrderButton() {
        new AlertDialog.Builder(this)
                .setTitle("取消预约")
                .setMessage("确定取消预约？\n\n取消预约将会降低您在浙江省预约诊疗服务平台上的账号的信誉度。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCancelOrder();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();

    }


    private void setPatientInfo(ZBUser user) {
        patientNameTv.setText("患者姓名：" + user.getName());
        idTv.setText("身份证号：" + user.getId());
        phoneTv.setText("手机号码：" + user.getPhone());
    }


    /**
     * The target decides what follows a successful login: 0 fills the patient info, and 1
     * continues a pending cancellation. Both the success and the error callbacks hide the progress
     * dialog shown here.
     */
    private void login(final int target) {
        showProgressDialog(true, "登录浙江智慧网络医院中...");
        String url = "https://m.guahao.zjol.com.cn/user/login?yhid=%s&yhmm=%s";
        url = String.format(url, app.getZbAccount(), app.getZbPassword());
        // Only the part before '?' is logged, which keeps the account password in the query string
        // out of the log.
        Log.e("url", url.substring(0, url.indexOf('?')));

        ZBGetRequest<ZBLoginResponse> request = new ZBGetRequest<>(
                url,
                ZBLoginResponse.class,
                new Response.Listener<ZBLoginResponse>() {
                    @Override
                    public void onResponse(ZBLoginResponse response) {
                        // Hidden first: a cancellation that the login starts shows its own dialog.
                        showProgressDialog(false, null);
                        try {
                            switch (response.getCode()) {
                                case 200:
                                    ZBUser user = response.getBody();
                                    token = user.getTOKEN();
                                    // An empty token is treated as malformed data. The thrown
                                    // exception lands in the catch below and shows the data-error
                                    // toast instead of going on.
                                    if (TextUtils.isEmpty(token)) throw new Exception();

                                    // For target 1, requestCancelOrder now finds a non-empty token
                                    // and sends the cancel request instead of logging in again.
                                    // Because of this, the retry cannot loop.
                                    if (target == 0)
                                        setPatientInfo(user);
                                    else if (target == 1)
                                        requestCancelOrder();

                                    setPatientInfo(user);
                                    break;
                                default:
                                    showShortToast("登录浙江智慧网络医院失败：" + response.getCode());
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("登录浙江智慧网络医院失败：数据异常");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgressDialog(false, null);
                        error.printStackTrace();
                        showShortToast("登录浙江智慧网络医院失败：网络错误");
                    }
                }
        );
        BaseApplication.getInstance().getRequestQueue().add(request);

    }

    /**
     * Makes sure a session exists before cancelling. With no token it hands over to login(1),
     * whose success callback calls back into this method. With a token it sends the signed cancel
     * request built from this order's ddid, pickup password and yyid.
     */
    private void requestCancelOrder() {
        if (TextUtils.isEmpty(token)) {
            login(1);
        } else {
            showProgressDialog(true, "申请取消预约中...");
            // Seconds since the epoch; for example, 1500123 ms becomes "1500". The same string
            // goes into both the sign and the time parameter, so the two always agree.
            String currentTimeSecs = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign is the MD5 of the organization id, the time and the sign key, concatenated
            // in that order.
            String sign = MD5Util.md5("YOUR_ORGANIZATION_ID" + currentTimeSecs + "YOUR_SIGN_KEY");

            String url = "http://m.guahao.zjol.com.cn/auth/order/cancel?TOKEN=%s&organization=%s&time=%s&sign=%s&ddid=%s&qhmm=%s&yyid=%s";
            url = String.format(url, token, "YOUR_ORGANIZATION_ID", currentTimeSecs, sign, String.valueOf(order.getDdid()), order.getQhmm(), order.getYyid());
            Log.e("url", url.substring(0, url.indexOf('?')));

            ZBGetRequest<ZBCancelOrderResponse> request = new ZBGetRequest<>(
                    url,
                    ZBCancelOrderResponse.class,
                    new Response.Listener<ZBCancelOrderResponse>() {
                        @Override
                        public void onResponse(ZBCancelOrderResponse response) {
                            showProgressDialog(false, null);

                            try {
                                switch (response.getCode()) {
                                    case 200:
                                        String code = response.getBody().getCode();
                                        // An HTTP-level 200 is not enough on its own: the body
                                        // code must be "0" for the cancellation to count. Any
                                        // other body code is shown in the toast.
                                        if ("0".equals(code)) {
                                            showShortToast("取消预约成功");
                                            // When this screen was opened from the record list,
                                            // that list logs in again on resume and reloads, so
                                            // the cancelled order's new state appears there.
                                            finish();
                                        } else {
                                            showShortToast("取消预约失败：" + code);
                                        }
                                        break;
                                    default:
                                        showShortToast("取消预约失败：" + response.getCode());
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showShortToast("取消预约失败：数据异常");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showProgressDialog(false, null);
                            error.printStackTrace();
                            showShortToast("取消预约失败：网络错误");
                        }
                    });
            BaseApplication.getInstance().getRequestQueue().add(request);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow enabled in onCreate simply closes this screen.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
