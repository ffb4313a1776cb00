/*
 * Shows the signed-in patient's responsibility doctors in a list and opens a doctor's detail
 * screen when a row is tapped. onCreate binds the views, initView attaches the adapter over the
 * shared listData, and getPatientInfo then posts a user-info request on the application's Volley
 * queue. On result code 0, setPatientDoctors refills listData in place and notifies the adapter.
 * The list is loaded once per creation, not on resume.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.Patient;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetPatientInfoResponse;
import com.milevan.medex.patient.widget.TransferPatientAllDoctorListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDoctorActivity extends BaseActivity {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Handed to the adapter once in initView and only mutated in place afterwards, so assigning a
     * new list here would leave the adapter showing the old one.
     */
    ArrayList<Doctor> listData = new ArrayList<>();
    TransferPatientAllDoctorListAdapter adapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyDoctorActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        // Must run after setContentView and before initView, because initView dereferences lv and
        // mToolbar, which stay null until bound.
        ButterKnife.bind(this);
        initView();
        getPatientInfo();
    }

    private void initView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new TransferPatientAllDoctorListAdapter(this, listData, null);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is used directly as an index into listData, the same list
                // the adapter was given.
                DoctorBaseInfoActivity.start(MyDoctorActivity.this, listData.get(i));

            }
        });
    }

    private void getPatientInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "mbl_get_user_info");
        params.put("userid", app.getUserid());
        // userid and requester are both the current user, so the request asks for the caller's own
        // record.
        params.put("requester", app.getUserid());
        params.put("token", app.getToken());
        params.put("type", "patient");
        GsonPostRequest<GetPatientInfoResponse> request = new GsonPostRequest<GetPatientInfoResponse>(
                params,
                GetPatientInfoResponse.class,
                new Response.Listener<GetPatientInfoResponse>() {

                    @Override
                    public void onResponse(GetPatientInfoResponse response) {
                        // Any exception while handling the response, such as a null data object,
                        // is caught and shown as a generic data-error toast rather than escaping
                        // the Volley callback.
                        try {
                            // When isOperationSuccess rejects the status, nothing is shown and the
                            // list keeps its current contents.
                            if (isOperationSuccess(response.getStatus())) {
                                ResponseData<Patient> data = response.getData();
                                // Code 0 fills the list, 601 sends the user to log in again, and
                                // every other code shows a failure toast.
                                switch (data.getCode()) {

                                    case 0:
                                        Patient p = data.getInformation();
                                        setPatientDoctors(p);
                                        break;

                                    case 601:
                                        startLoginSinceTokenExpire();
                                        break;

                                    default:
                                        showLongToast("获取用户责任医生信息失败");
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            showLongToast("数据异常");
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLongToast("获取用户责任医生信息失败," + "错误000");
            }
        }
        );

        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Always clears listData before adding, so a null patient, a null doctor array or an empty
     * array all end with an empty list; null entries are skipped, e.g. doctors [A, null, B] leave
     * listData as [A, B].
     */
    private void setPatientDoctors(Patient p) {
        if (p != null) {
            Doctor[] doctors = p.getResponsibilityDoctorDetail();
            listData.clear();
            if (doctors != null && doctors.length > 0) {
                for (Doctor d : doctors) {
                    if (d != null) {
                        listData.add(d);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            listData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the activity but still falls through to the superclass handler.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
