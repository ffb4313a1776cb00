/*
 * Lists the user's registration orders and lets each one be cancelled or opened in detail. Each
 * onResume logs in with the stored account, keeps the returned token, and uses it to fetch the
 * order list into listData, the list shared with the adapter. The adapter reports taps back
 * through two listener interfaces. A cancel tap goes through a confirmation dialog to
 * requestCancelOrder, and a row tap opens ZBRegOrderDetailActivity with the order as a
 * serializable extra. After a successful cancellation, the whole login-and-fetch sequence runs
 * again to refresh the list.
 */
package com.milevan.medex.patient.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ZBRegOrder;
import com.milevan.medex.patient.model.ZBUser;
import com.milevan.medex.patient.request.ZBGetRequest;
import com.milevan.medex.patient.response.ZBCancelOrderResponse;
import com.milevan.medex.patient.response.ZBGetOrderListResponse;
import com.milevan.medex.patient.response.ZBLoginResponse;
import com.milevan.medex.patient.response.json.ZBRegOrderListData;
import com.milevan.medex.patient.util.MD5Util;
import com.milevan.medex.patient.widget.ZBOrderListAdapter;

import java.util.ArrayList;

/**
 * 挂号记录
 */
public class ZBRegRecordActivity extends BaseActivity implements
        View.OnClickListener,
        ZBOrderListAdapter.OnClickCancelOrderButtonListener,
        ZBOrderListAdapter.OnOrderClickListener {

    Toolbar mToolbar;
    ListView lv;
    /**
     * Handed to the adapter by reference and only ever cleared and refilled, never replaced, so
     * the adapter always sees the same list instance.
     */
    private ArrayList<ZBRegOrder> listData = new ArrayList<>();
    ZBOrderListAdapter adapter;

    /**
     * Set by every successful login before the list is fetched. Cancel requests read it without
     * checking, relying on orders appearing only after a login has succeeded.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb_order_center);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from the detail screen after a cancellation shows
        // the updated state.
        initData();
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.lv);
        adapter = new ZBOrderListAdapter(this, listData, this, this);
        lv.setAdapter(adapter);
    }

    private void initData() {
        login();
    }

    private void login() {
        showProgressDialog(true, "登录浙江智慧网络医院中...");
        String url = "https://m.guahao.zjol.com.cn/user/login?yhid=%s&yhmm=%s";
        url = String.format(url, app.getZbAccount(), app.getZbPassword());
        // Only the path before '?' is logged, which keeps the password in the query string out of
        // the log.
        Log.e("url", url.substring(0, url.indexOf('?')));

        ZBGetRequest<ZBLoginResponse> request = new ZBGetRequest<>(
                url,
                ZBLoginResponse.class,
                new Response.Listener<ZBLoginResponse>() {
                    @Override
                    public void onResponse(ZBLoginResponse response) {
                        showProgressDialog(false, null);

                        try {
                            switch (response.getCode()) {
                                case 200:
                                    ZBUser user = response.getBody();
                                    token = user.getTOKEN();
                                    // The list fetch is chained here so that it always uses the
                                    // token this login just returned.
                                    getRegRecord(user.getTOKEN());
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

    private void getRegRecord(String token) {
        showProgressDialog(true, "获取挂号记录中...");
        // Seconds since the epoch as a string; for example, 1500123 ms gives "1500". It feeds both
        // the sign and the time parameter, so the two match.
        String currentTimeSecs = String.valueOf(System.currentTimeMillis() / 1000);
        // MD5 over the organization id, the time and the sign key, concatenated in that order.
        String sign = MD5Util.md5("YOUR_ORGANIZATION_ID" + currentTimeSecs + "YOUR_SIGN_KEY");

        String url = "http://m.guahao.zjol.com.cn/auth/user/orderList?TOKEN=%s&organization=%s&time=%s&sign=%s";
        url = String.format(url, token, "YOUR_ORGANIZATION_ID", currentTimeSecs, sign);
        Log.e("url", url.substring(0, url.indexOf('?')));

        ZBGetRequest<ZBGetOrderListResponse> request = new ZBGetRequest<>(
                url,
                ZBGetOrderListResponse.class,
                new Response.Listener<ZBGetOrderListResponse>() {
                    @Override
                    public void onResponse(ZBGetOrderListResponse response) {
                        showProgressDialog(false, null);

                        try {
                            switch (response.getCode()) {
                                case 200:
                                    ZBRegOrderListData data = response.getBody();

                                    // Clearing and then adding keeps the adapter's list instance.
                                    // If getDdlb() returns null, addAll throws after the clear has
                                    // run, and the catch shows the data-error toast.
                                    listData.clear();
                                    listData.addAll(data.getDdlb());
                                    adapter.notifyDataSetChanged();
                                    break;
                                default:
                                    showShortToast("获取挂号记录失败：" + response.getCode());
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("获取挂号记录失败：数据异常");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgressDialog(false, null);
                        error.printStackTrace();
                        showShortToast("获取挂号记录失败：网络错误");
                    }
                });
        BaseApplication.getInstance().getRequestQueue().add(request);

    }

    /**
     * Sends the signed cancel request for one order, identified by ddid, pickup password qhmm and
     * yyid. It uses the token from the latest login.
     */
    private void requestCancelOrder(final ZBRegOrder order) {
        showProgressDialog(true, "申请取消预约中...");
        String currentTimeSecs = String.valueOf(System.currentTimeMillis() / 1000);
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
                                    // A 200 response alone is not success; the body code must also
                                    // be "0".
                                    if ("0".equals(code)) {
                                        showShortToast("取消预约成功");
                                        // Logging in again restarts the full refresh: first a new
                                        // token, then a fresh order list that shows the cancelled
                                        // order's new state.
                                        login();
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


    @Override
    public void onClick(View v) {

        // The switch has no cases, so clicks delivered here do nothing.
        switch (v.getId()) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding any items gives an empty options menu, so only the up
        // arrow acts.
        return true;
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

    // 点击取消预约
    @Override
    public void OnClickCancelOrderButton(final ZBRegOrder order) {
        // Cancellation needs explicit confirmation. The negative button passes a null listener, so
        // it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("取消预约")
                .setMessage("确定取消预约？ \n\n取消预约将会降低您在浙江省预约诊疗服务平台上的账号的信誉度。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCancelOrder(order);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();


    }

    @Override
    public void OnOrderClick(ZBRegOrder order) {
        // The order travels as a Serializable extra under "order", the key the detail screen
        // reads. That screen logs in on its own, so no token is passed.
        Intent intent = new Intent(this, ZBRegOrderDetailActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

}
