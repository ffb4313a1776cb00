/*
 * Lists the current user's orders and lets them complete, pay or cancel one, with two toggle
 * buttons switching a single ListView between general orders and quick orders. General orders come
 * from a direct Volley request in getOrderListData, run on every onResume and again after a
 * completion or cancellation succeeds. Quick orders and cancellation go through NetworkHelper,
 * whose results return through the OnNetOperateResponseListener callbacks, told apart by the
 * request codes below. Row buttons reach onButtonClick and onButtonCancelClick through
 * OrderCenterListAdapter.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Order;
import com.milevan.medex.patient.model.QuickOrder;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetOrderListResponse;
import com.milevan.medex.patient.response.RequestCompleteOrderResponse;
import com.milevan.medex.patient.util.NetworkHelper;
import com.milevan.medex.patient.widget.OrderCenterListAdapter;
import com.milevan.medex.patient.widget.QuickOrderListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderCenterActivity extends BaseActivity implements OrderCenterListAdapter.OnButtonClickListener,NetworkHelper.OnNetOperateResponseListener {
    public static int REQUEST_CODE_PAY = 100;
    /**
     * Request codes passed to NetworkHelper and handed back to the callbacks, which use them to
     * pick the dialog text and result handling, so the two must stay distinct.
     */
    private static final int QUEST_ORDER_LIST_DATA = 218;
    private static final int QUEST_ORDER_CANCEL_ORDER = 219;
    Toolbar mToolbar;
    ListView lv;
    /**
     * Adapter for general orders; it is recreated over the same listData each time the general
     * button is pressed.
     */
    OrderCenterListAdapter adapter;
    ArrayList<Order> listData = new ArrayList<>();
    Button general_order;
    Button quick_order;
    /**
     * Backs quickAdapter; refilled only when a quick-order fetch succeeds.
     */
    ArrayList<QuickOrder>quicklistData = new ArrayList<>();
    QuickOrderListAdapter quickAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrderCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {

        lv = (ListView) findViewById(R.id.lv);
        general_order = (Button)this.findViewById(R.id.general_order);
        // The general tab starts selected, matching the general adapter set just below.
        general_order.setSelected(true);
        quick_order = (Button)this.findViewById(R.id.quick_order);
        adapter = new OrderCenterListAdapter(this, listData, this);
        lv.setAdapter(adapter);
        //set title button color
        general_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                general_order.setSelected(true);
                quick_order.setSelected(false);
                // Reattaching an adapter over listData restores the general list from what was
                // last fetched, without a new request.
                adapter = new OrderCenterListAdapter(OrderCenterActivity.this, listData, OrderCenterActivity.this);
                lv.setAdapter(adapter);
            }
        });
        quick_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quick_order.setSelected(true);
                general_order.setSelected(false);

                // Each press of the quick button fetches again; the ListView switches to the quick
                // list only once the success callback arrives, so the button highlight can change
                // before the list does.
                NetworkHelper.getQuickOrderListData(QUEST_ORDER_LIST_DATA, OrderCenterActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from PayOrderActivity. listData and the
        // general adapter are refreshed even while the quick list is on screen, and the result
        // shows up when the general button is pressed.
        getOrderListData();
    }

    private void getOrderListData() {
        showProgressDialog(true, "获取数据中，请稍候...");
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "mbl_get_order_list");
        params.put("requester", BaseApplication.getInstance().getUserid());
        params.put("type","患者");
        params.put("userid", BaseApplication.getInstance().getUserid());
        params.put("token", BaseApplication.getInstance().getToken());

        GsonPostRequest<GetOrderListResponse> request = new GsonPostRequest<GetOrderListResponse>(
                params,
                GetOrderListResponse.class,
                new Response.Listener<GetOrderListResponse>() {

                    @Override
                    public void onResponse(GetOrderListResponse response) {
                        showProgressDialog(false, null);
                        // A rejected status only dismisses the progress dialog; the list is left
                        // as it was.
                        if (isOperationSuccess(response.getStatus())) {
                            ResponseData<ArrayList<Order>> data = response.getData();
                            // Codes other than 0, 401 and 601 are ignored without any message.
                            switch (data.getCode()) {

                                case 0:
                                    // A null list leaves the shown data unchanged.
                                    ArrayList<Order> orders = data.getInformation();
                                    if (orders != null) {
                                        listData.clear();
                                        listData.addAll(orders);
                                        adapter.notifyDataSetInvalidated();
                                        // An empty list still replaces the old contents, so the
                                        // screen is cleared and a short no-records toast is shown.
                                        if (orders.size() == 0) {
                                            showShortToast("无记录");
                                        }
                                    }
                                    break;

                                case 401:
                                    showLongToast("获取订单信息失败");
                                    break;

                                case 601:
                                    startLoginSinceTokenExpire();
                                    break;


                            }
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgressDialog(false, null);
                error.printStackTrace();
                showLongToast("网络错误");
            }
        }
        );

        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Asks the server to mark orderId as complete; on code 0 it shows a success toast and calls
     * getOrderListData, which opens its own progress dialog and reloads the list.
     */
    private void completeOrder(String orderId) {
        showProgressDialog(true, "申请完成订单中，请稍候...");
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "mbl_complete_order");
        params.put("requester", BaseApplication.getInstance().getUserid());
        params.put("userid", BaseApplication.getInstance().getUserid());
        params.put("token", BaseApplication.getInstance().getToken());
        params.put("orderId", orderId);

        GsonPostRequest<RequestCompleteOrderResponse> request = new GsonPostRequest<RequestCompleteOrderResponse>(
                params,
                RequestCompleteOrderResponse.class,
                new Response.Listener<RequestCompleteOrderResponse>() {

                    @Override
                    public void onResponse(RequestCompleteOrderResponse response) {
                        showProgressDialog(false, null);
                        if (isOperationSuccess(response.getStatus())) {
                            // Only the code is read from this data; the information part is not
                            // used.
                            ResponseData<ArrayList<Order>> data = response.getData();
                            switch (data.getCode()) {

                                case 0:
                                    showShortToast("确认完成订单成功");
                                    getOrderListData();
                                    break;

                                case 401:
                                    showLongToast("确认完成订单失败");
                                    break;

                                case 601:
                                    startLoginSinceTokenExpire();
                                    break;
                            }
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgressDialog(false, null);
                error.printStackTrace();
                showLongToast("网络错误");
            }
        }
        );

        BaseApplication.getInstance().getRequestQueue().add(request);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so this activity contributes nothing to the
        // options menu.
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

    @Override
    public void onButtonClick(Order order) {
        // Only the exact paid-status string leads to the completion dialog; every other status,
        // including null, opens PayOrderActivity for the order.
        String orderStatus = order.getStatus();
        // Declared final so the dialog's click listener can capture it.
        final String orderId = order.getOrderId();
        if ("已支付".equals(orderStatus)) {
            new AlertDialog.Builder(this).setMessage("确认完成该订单？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    completeOrder(orderId);
                }
            }).setNegativeButton("取消", null).create().show();

        } else {
            PayOrderActivity.start(OrderCenterActivity.this, order);
        }
    }

    @Override
    public void onButtonCancelClick(final String orderId) {
        // A null or empty orderId does nothing; otherwise the cancel request is sent only after
        // the positive button is confirmed.
        if (!TextUtils.isEmpty(orderId)) {
            new AlertDialog.Builder(this).setMessage("确定取消订单!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            NetworkHelper.canCelOrder(QUEST_ORDER_CANCEL_ORDER, orderId, OrderCenterActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                }).show();
        }
    }

    @Override
    public void onPreExecute(int requestCode) {
        // Shows a progress dialog whose text depends on the request; other codes show none.
        switch (requestCode) {
            case QUEST_ORDER_LIST_DATA:
                showProgressDialog(true, "获取数据中，请稍候...");
                break;
            case QUEST_ORDER_CANCEL_ORDER:
                showProgressDialog(true, "取消订单中，请稍候...");
                break;
        }
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case QUEST_ORDER_LIST_DATA:
                showProgressDialog(false, null);
                // The result for this code is cast to a raw ArrayList and copied in, so
                // NetworkHelper must deliver a list of QuickOrder here or the cast and copy fail.
                ArrayList<QuickOrder> array = (ArrayList) result;
                quicklistData.clear();
                quicklistData.addAll(array);
                quickAdapter = new QuickOrderListAdapter(this,quicklistData);
                quickAdapter.notifyDataSetInvalidated();
                // Replaces the general adapter on the ListView; pressing the general button is
                // what switches it back.
                lv.setAdapter(quickAdapter);
                break;
            case QUEST_ORDER_CANCEL_ORDER:
                showProgressDialog(false,null);
                new AlertDialog.Builder(this).setMessage("订单取消成功!").setPositiveButton("确定", null).create().show();
                // After a successful cancel the general list is always reloaded, whichever tab is
                // showing.
                getOrderListData();
                break;
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        showProgressDialog(false, null);
        // The message is picked by errorCode, and for 401 by the request that failed. Codes other
        // than 401 and 601 only dismiss the dialog.
        switch (errorCode){
            case 401:
                // The error code is appended to the message, so a failed cancel returns 401 and
                // shows the cancel-failure text followed by 401.
                Toast.makeText(this, (requestCode == QUEST_ORDER_LIST_DATA ? "获取订单信息失败" : "订单取消失败")+errorCode,Toast.LENGTH_LONG).show();
                break;
            case 601:
                startLoginSinceTokenExpire();
                break;
        }
    }
}
