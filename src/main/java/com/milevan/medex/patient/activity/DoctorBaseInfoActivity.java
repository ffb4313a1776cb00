/*
 * Shows a doctor's profile, passed in through an Intent extra, as twelve text fields. start puts
 * the Doctor under the key "doctor". onCreate sets up the toolbar, then initView fills the
 * TextView array in a fixed order, and then initData reads the extra back and writes each string
 * from getDocotrInfo into the view at the same index. When the extra is missing, the screen closes
 * and shows a long toast.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.Doctor;

public class DoctorBaseInfoActivity extends BaseActivity{

    Toolbar mToolbar;
    /**
     * Slot i shows element i of getDocotrInfo, so the order of the ids in initView must match the
     * order of that array.
     */
    TextView[] tv=new TextView[12];
    Doctor doctor;

    public static void start(Activity activity,Doctor doctor) {
        Intent intent = new Intent(activity, DoctorBaseInfoActivity.class);
        // The key must match the one initData reads with getSerializableExtra, or the screen finds
        // no doctor and closes.
        intent.putExtra("doctor",doctor);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_base_info);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initView must run before initData, because showDoctorInfo writes into the tv array that
        // initView fills.
        initView();
        initData();
    }

    private void initView() {
        tv[0]= (TextView) findViewById(R.id.tv_name);
        tv[1]= (TextView) findViewById(R.id.tv_type);
        tv[2]= (TextView) findViewById(R.id.tv_gender);
        tv[3]= (TextView) findViewById(R.id.tv_hospital);
        tv[4]= (TextView) findViewById(R.id.tv_department);
        tv[5]= (TextView) findViewById(R.id.tv_school);
        tv[6]= (TextView) findViewById(R.id.tv_edu);
        tv[7]= (TextView) findViewById(R.id.tv_doctor_position);
        tv[8]= (TextView) findViewById(R.id.tv_doctor_title);
        tv[9]= (TextView) findViewById(R.id.tv_academic_position);
        tv[10]= (TextView) findViewById(R.id.tv_specialties);
        tv[11]= (TextView) findViewById(R.id.tv_remark);
    }

    private void initData() {
        doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        if (doctor != null) {
            showDoctorInfo(doctor);
        } else {
            // finish only schedules the close, so the toast on the next line is still shown.
            finish();
            showLongToast("医生信息异常");
        }
    }

    private void showDoctorInfo(Doctor doctor) {
        String[] items = doctor.getDocotrInfo();
        // The loop runs over all 12 views, so items must hold at least 12 entries; any further
        // entries are ignored.
        for(int i=0;i<tv.length;i++){
            tv[i].setText(items[i]);
        }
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
