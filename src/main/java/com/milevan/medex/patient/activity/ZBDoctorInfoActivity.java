/*
 * Shows one doctor's profile and a per-department list of bookable half-day slots. A tap on a slot
 * leads either to account binding or to number selection. onCreate reads the doctor id from the
 * launching intent, then starts two independent loads. The profile comes through NetworkHelper and
 * is answered in the OnNetOperate callbacks, while the schedule comes from a Volley request whose
 * JSON is turned into maps. The adapter shares the scheduleData list, so the schedule response
 * refills that list in place and then notifies the adapter. The doctor object set by the profile
 * callback is what gets passed on when a slot is booked.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ZBDoctorInfo;
import com.milevan.medex.patient.model.ZBRegistrationDetail;
import com.milevan.medex.patient.model.ZBSingleDayRegistration;
import com.milevan.medex.patient.request.ZBStringRequest;
import com.milevan.medex.patient.util.NetworkHelper;
import com.milevan.medex.patient.widget.ZBExpertRegScheduleAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvilor.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZBDoctorInfoActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener, ZBExpertRegScheduleAdapter.OnClickOrderButtonListener{
    /**
     * Tag for the profile request. OnNetOperateSuccess matches on it to know that the result is a
     * List of ZBDoctorInfo.
     */
    private final static int REQUEST_CODE_GET_DOCTOR_INFO = 100;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_name)
    TextView nameTv;
    @Bind(R.id.tv_department)
    TextView departmentTv;
    @Bind(R.id.tv_hospital)
    TextView hospitalTv;
    ZBDoctorInfo doctor;
    ZBExpertRegScheduleAdapter adapter;
    /**
     * Shared with the adapter. Each element maps "departmentname" to a String and "schedule" to an
     * ArrayList of ZBSingleDayRegistration. Replace its contents rather than the reference, or the
     * adapter keeps showing the old list.
     */
    ArrayList<Map> scheduleData = new ArrayList<>();
    String doctorId;
    /**
     * The id travels under the "doctorId" extra, which onCreate reads back.
     */
    public static void start(Activity activity, String doctorId) {
        Intent intent = new Intent(activity, ZBDoctorInfoActivity.class);
        intent.putExtra("doctorId", doctorId);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb_doctor_info);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        doctorId = getIntent().getStringExtra("doctorId");
        // If the id is absent or empty, the screen shows a toast and closes without sending any
        // request.
        if(TextUtils.isEmpty(doctorId)){
            showShortToast("参数异常");
            finish();
        }else{
            // Profile and schedule are requested side by side, and neither waits for the other.
            NetworkHelper.getGhDoctorInfo(REQUEST_CODE_GET_DOCTOR_INFO, doctorId, this);
            initView();
        }

    }
    /**
     * The adapter must exist before getExpertSchedule runs, because the schedule response calls
     * notifyDataSetChanged on it.
     */
    private void initView(){
        adapter = new ZBExpertRegScheduleAdapter(this, scheduleData, this);
        lv.setAdapter(adapter);
        getExpertSchedule();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the call still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPreExecute(int requestCode) {
        // Nothing is done before any request, whatever its code.
        switch (requestCode){
            default:
                break;
        }

    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // The dialog is hidden on every success. The schedule load shows and hides its own dialog
        // separately.
        dismissProgressDialog();
        switch (requestCode){
            case REQUEST_CODE_GET_DOCTOR_INFO:
                // Only the first doctor in the result list is used. An empty list makes get(0)
                // throw.
                doctor = ((List<ZBDoctorInfo>) result).get(0);
                if(doctor!=null){
                    // The name and the value from getYsxb are joined by two spaces. departmentTv
                    // is not set by this screen's code.
                    nameTv.setText(doctor.getYsxm()+"  "+doctor.getYsxb());
                    titleTv.setText(doctor.getYszc());
                    hospitalTv.setText(doctor.getYymc());
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        // Any failed profile load, whatever its code, shows the hint and then closes the screen.
        dismissProgressDialog();
        showNetOperateFailHint("加载失败", errorMsg, errorCode, "请稍后再试");
        finish();
    }

    @Override
    public void OnClickOrderButton(ZBRegistrationDetail regDetail) {
        // Booking needs both a stored account and a password. If either is empty, the user is
        // offered the binding screen instead, and the negative button just dismisses the dialog.
        if(TextUtils.isEmpty(app.getZbAccount())||TextUtils.isEmpty(app.getZbPassword())){
            new AlertDialog.Builder(this)
                    .setMessage("您尚未绑定浙江省预约诊疗服务平台账号，请在设置中进行绑定。")
                    .setPositiveButton("现在绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZBAccountBindActivity.start(ZBDoctorInfoActivity.this);
                        }
                    })
                    .setNegativeButton("先不绑定", null)
                    .create()
                    .show();
        }else{
            // Hands on both the doctor from the profile load and the tapped slot.
            ZBSelectNumberActivity.start(this,doctor,regDetail);
        }

    }

    /**
     * Fetches this doctor's schedule and parses it in the response callback. The expected shape is
     * a body object holding "pblb", which maps each department name to an array of days. Each day
     * has "date", "week" and an "info" array whose entries may carry "swh" and "xwh" objects. A
     * response without a body shows a toast and leaves the list as it was.
     */
    private void getExpertSchedule(){
        showProgressDialog(true, "获取专家排班数据中...");
        String url = "https://m.guahao.zjol.com.cn/mobile/schedule/" + doctorId;
        Log.e("url", url);
        final Gson gson = new Gson();
        ZBStringRequest request = new ZBStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showProgressDialog(false, null);
                Log.e("response", response);
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);
                JsonObject obj = element.getAsJsonObject();
                JsonObject body = obj.getAsJsonObject("body");
                if (body != null) {
                    JsonObject departmentObj = body.getAsJsonObject("pblb");
                    Set<Map.Entry<String, JsonElement>> entries = departmentObj.entrySet();
                    // This local list shadows the field. It is built completely and only copied
                    // into the field at the end, so an exception midway through parsing leaves the
                    // old data on screen.
                    ArrayList<Map> scheduleData = new ArrayList<Map>();
                    for (Map.Entry<String, JsonElement> entry : entries) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String departmentName = entry.getKey();
                        map.put("departmentname", departmentName);
                        System.out.println(departmentName);
                        JsonElement departmentSchedule = entry.getValue();
                        // Each department value must be a JSON array of day objects. Each day
                        // needs "date", "week" and "info", or the getAs calls throw.
                        JsonArray departmentDailySchedules = departmentSchedule.getAsJsonArray();
                        int size = departmentDailySchedules.size();
                        ArrayList<ZBSingleDayRegistration> departmentScheduleData = new ArrayList<ZBSingleDayRegistration>();
                        for (int i = 0; i < size; i++) {
                            ZBSingleDayRegistration dailyInfo = new ZBSingleDayRegistration();
                            JsonObject singleDaySchedule = departmentDailySchedules.get(i).getAsJsonObject();
                            dailyInfo.setDate(singleDaySchedule.get("date").getAsString());
                            dailyInfo.setWeek(singleDaySchedule.get("week").getAsString());
                            JsonArray infoArray = singleDaySchedule.get("info").getAsJsonArray();
                            // only the first entry of "info" is read
                            int j = 0;
                            // A day whose info array is empty is skipped, so a department's list
                            // can be shorter than the server's array. For example, three days
                            // where the second has info [] yield two entries.
                            if (j < infoArray.size()) {
                                JsonObject halfDayInfo = infoArray.get(j).getAsJsonObject();
                                JsonElement sw = halfDayInfo.get("swh");
                                JsonElement xw = halfDayInfo.get("xwh");
                                // Either half-day may be absent. The matching setter is then not
                                // called, and that slot keeps the new object's default.
                                if (sw != null) {
                                    ZBRegistrationDetail swDetail = gson.fromJson(sw, ZBRegistrationDetail.class);
                                    dailyInfo.setSwh(swDetail);
                                }
                                if (xw != null) {
                                    ZBRegistrationDetail xwDetail = gson.fromJson(xw, ZBRegistrationDetail.class);
                                    dailyInfo.setXwh(xwDetail);
                                }
                                departmentScheduleData.add(dailyInfo);
                            }
                        }
                        map.put("schedule", departmentScheduleData);
                        scheduleData.add(map);
                    }
                    // The list is cleared and refilled in place so that the adapter, which holds
                    // this same list, sees the new rows.
                    ZBDoctorInfoActivity.this.scheduleData.clear();
                    ZBDoctorInfoActivity.this.scheduleData.addAll(scheduleData);
                    adapter.notifyDataSetChanged();
                } else {
                    showShortToast("暂无排班信息");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, whatever its cause, gets the same network-error toast.
                showProgressDialog(false, null);
                showShortToast("获取专家排班信息失败：" + "网络错误");
            }
        });
        // The request is only queued here. The listeners run later, so the progress dialog stays
        // up until one of them hides it.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
