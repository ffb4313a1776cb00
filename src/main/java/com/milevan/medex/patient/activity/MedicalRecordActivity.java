/*
 * Fetches the signed-in user's medical records from the server and shows one page per record in a
 * swipeable pager with a tab strip. onCreate sets up the toolbar, then getMedicalRecords posts a
 * request on the shared request queue. Only when the callback gets code 0 with a non-empty list
 * does initView build the pager, so the pager has no adapter until then. Each page's button opens
 * MedicalRecordPicture for that record's id and date. Code 601 sends the user back to log in;
 * other codes, network errors and exceptions in the callback are only logged or ignored.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.MedicalRecord;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetPatientMedicalRecordsResponse;
import com.milevan.medex.patient.response.json.MedicalRecordData;
import com.telvilor.utils.Log;
import com.milevan.medex.patient.widget.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;

public class MedicalRecordActivity extends BaseActivity implements
        View.OnClickListener {

    Toolbar mToolbar;

    MyPageAdapter pageAdapter;

    /**
     * Read from the application singleton when the activity object is built; it supplies the user
     * id and token for the request.
     */
    BaseApplication mApplication = BaseApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initData();
    }

    private void initData() {
        getMedicalRecords();
    }

    /**
     * Called only from the success callback with a non-empty list. The adapter keeps that list, so
     * pages and tab titles follow its order.
     */
    private void initView(List<MedicalRecord> mds) {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pageAdapter = new MyPageAdapter(mds);
        pager.setAdapter(pageAdapter);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
    }

    private void getMedicalRecords() {
        // The user id is sent both as the record owner and as the requester, along with the
        // session token, so the request asks for the user's own records.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("method", "mbl_get_user_medical_records");
        Log.i("getMedicalRecords userid", mApplication.getUserid());
        params.put("userid", mApplication.getUserid());
        params.put("requester", mApplication.getUserid());
        params.put("token", mApplication.getToken());

        GsonPostRequest<GetPatientMedicalRecordsResponse> request = new GsonPostRequest<GetPatientMedicalRecordsResponse>(
                params,
                GetPatientMedicalRecordsResponse.class,
                new Response.Listener<GetPatientMedicalRecordsResponse>() {
                    @Override
                    public void onResponse(GetPatientMedicalRecordsResponse response) {
                        try {
                            // The outer status is checked first, and the inner code is read only
                            // when it passes. Codes other than 0 and 601 fall through the switch
                            // with no feedback to the user.
                            if (isOperationSuccess(response.getStatus())) {

                                ResponseData<MedicalRecordData> data = response
                                        .getData();
                                switch (data.getCode()) {
                                    case 0:
                                        MedicalRecordData m = data
                                                .getInformation();
                                        List<MedicalRecord> mds = m.getRecords();
                                        // An empty list shows a short toast and leaves the pager
                                        // without an adapter, instead of building one with zero
                                        // pages.
                                        if (mds.size() > 0) {
                                            initView(mds);
                                        } else {
                                            Toast.makeText(MedicalRecordActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case 601:
                                        startLoginSinceTokenExpire();
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while reading the response, such as a null data or
                            // record list, is caught and printed here, so the screen simply stays
                            // empty.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure is only logged; the user sees no message and the
                // pager stays empty.
                Log.e("Error", error.toString());
            }
        });

        // The request is sent asynchronously. Volley delivers the listeners on the main thread,
        // which is what lets initView touch views.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Builds each page's view on demand from the record list instead of using fragments. Pages are
     * inflated in instantiateItem and removed again in destroyItem.
     */
    private class MyPageAdapter extends PagerAdapter {

        /**
         * Reassigned to the current record every time a page is built. The click handler below
         * reads from mds by position rather than from this field.
         */
        MedicalRecord md;
        MedicalClick medical;
        List<MedicalRecord> mds;

        public MyPageAdapter(List<MedicalRecord> mds) {
            super();
            this.mds = mds;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Context context = container.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            LinearLayout medicalRecordLayout = (LinearLayout) inflater.inflate(
                    R.layout.fragment_medical_record, container, false);

            TextView tvType = (TextView) medicalRecordLayout
                    .findViewById(R.id.tv_record_type);
            TextView tvTime = (TextView) medicalRecordLayout
                    .findViewById(R.id.tv_record_time);
            TextView tvNoter = (TextView) medicalRecordLayout
                    .findViewById(R.id.tv_record_noter);
            TextView tvContent = (TextView) medicalRecordLayout
                    .findViewById(R.id.tv_record_content);

            Button checkcase = (Button) medicalRecordLayout
                    .findViewById(R.id.checkcase);

            md = mds.get(position);

            tvType.setText("记录类型：" + md.getType());
            // Only the first 10 characters of the time string are shown, so every record's
            // time_str must be at least that long or substring throws. For example, a 19-character
            // date-time string is cut to its first 10 characters.
            tvTime.setText("记录时间：" + md.getTime_str().substring(0, 10));
            tvNoter.setText("记录人：" + md.getChronicler());
            tvContent.setText("记录内容：" + md.getContent());

            checkcase.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Uses the position captured for this page, so the click opens the pictures of
                    // the record the page shows. The first argument is a fixed type label and the
                    // last argument is empty.
                    MedicalRecordPicture.start(MedicalRecordActivity.this, "病历记录", mds
                            .get(position).getTime_str()
                            .substring(0, 10),
                            mds.get(position).getMedical_recordId(), "");
                }
            });

            // The page must be added to the container here and also returned, because
            // isViewFromObject matches pages by identity against the returned object.
            container.addView(medicalRecordLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return medicalRecordLayout;
        }

        @Override
        public int getCount() {
            return mds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so a plain identity
            // check is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the same 10-character prefix of the time string, with the same
            // length requirement.
            return mds.get(position).getTime_str().subSequence(0, 10);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public interface MedicalClick {
        void click(String s, String o);
    }

    @Override
    public void onClick(View v) {
    }
}
