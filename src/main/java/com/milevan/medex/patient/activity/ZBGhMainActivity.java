/*
 * Lets the user narrow a booking search step by step: region, then hospital, then department, then
 * doctor. Each step opens a ZBSearchFilterActivity and waits for its result. Each selector first
 * checks that the ids of the earlier steps are set, and otherwise shows a dialog naming the
 * missing step. onActivityResult stores the chosen name and id. A new region clears hospital and
 * department, a new hospital clears department, and setView redraws the labels with prompts for
 * any cleared step.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevan.medex.patient.R;

public class ZBGhMainActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_region)
    TextView regionTv;
    @Bind(R.id.tv_hospital)
    TextView hospitalTv;
    @Bind(R.id.tv_department)
    TextView departmentTv;
    @Bind(R.id.tv_doctor)
    TextView doctorTv;

    /**
     * Names are shown in labels and passed to the next search, while ids drive the order checks.
     * Null and empty string both count as unset for TextUtils.isEmpty.
     */
    private String region;//区域名字
    private String hospital;//医院名称
    private String department;//科室名称
    private String doctor;//医生姓名
    private String regionId;//区域ID
    private String hospitalId;//医院ID
    private String departmentId;//科室ID

    @OnClick(R.id.layout_region)
    void selectRegion() {
        ZBSearchFilterActivity.startForSearchRegion(this);
    }

    @OnClick(R.id.layout_hospital)
    void selectHospital() {
        if(TextUtils.isEmpty(regionId)){
            showCancelableDialog("请先选择地区");
        }else{
            // The search gets both the region name and the region id.
            ZBSearchFilterActivity.startForSearchHospital(this, region,regionId);
        }
    }

    @OnClick(R.id.layout_department)
    void selectDepartment(){
        if(TextUtils.isEmpty(regionId)){
            showCancelableDialog("请先选择地区");
        }else if(TextUtils.isEmpty(hospitalId)){
            showCancelableDialog("请先选择医院");
        }else {
            ZBSearchFilterActivity.startForSearchDepartment(this, hospital, hospitalId);
        }

    }

    @OnClick(R.id.layout_doctor)
    void selectDoctor(){
        if(TextUtils.isEmpty(regionId)){
            showCancelableDialog("请先选择地区");
        }else if(TextUtils.isEmpty(hospitalId)){
            showCancelableDialog("请先选择医院");
        }else if(TextUtils.isEmpty(departmentId)){
            showCancelableDialog("请先选择科室");
        }else {
            // The search gets the hospital and department names but only the department id.
            ZBSearchFilterActivity.startForSearchDoctor(this, hospital, department, departmentId);
        }
    }

    @OnClick(R.id.btn_gh)
    void goGh(){
        // The book button does exactly what the doctor row does, checks included.
        selectDoctor();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ZBGhMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb_gh_main);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search changes nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case ZBSearchFilterActivity.REQUEST_CODE_GET_CITIES://搜索地区
                        region = data.getStringExtra("region");
                        String regionIdTemp = data.getStringExtra("regionId");
                        // Picking the same region again keeps the hospital and department, and
                        // only a different id resets them. For example, choosing region A again
                        // leaves hospital H in place, while choosing region B clears H and its
                        // department. The name is stored either way, but the label is only redrawn
                        // when the id changed.
                        if(!TextUtils.equals(regionIdTemp,regionId)){
                            regionId = regionIdTemp;
                            hospital="";
                            hospitalId="";
                            department="";
                            departmentId="";
                            setView();
                        }

                        break;
                    case ZBSearchFilterActivity.REQUEST_CODE_GET_HOSPITALS://搜索医院
                        hospital = data.getStringExtra("hospital");
                        String hospitalIdTemp = data.getStringExtra("hospitalId");
                        // The hospital name and label follow the same rule: the later step is only
                        // cleared, and the labels redrawn, when the id differs.
                        if(!TextUtils.equals(hospitalIdTemp,hospitalId)){
                            hospitalId = hospitalIdTemp;
                            department="";
                            departmentId="";
                            setView();
                        }
                        break;
                    case ZBSearchFilterActivity.REQUEST_CODE_GET_DEPARTMENTS:
                        // The department has no later step to clear. Its label is set directly
                        // here without calling setView.
                        department = data.getStringExtra("department");
                        departmentId = data.getStringExtra("departmentId");
                        departmentTv.setText(department);
                        break;
                }

                break;
            case Activity.RESULT_CANCELED:
                break;
        }

    }

    /**
     * An empty value shows the prompt text for its step, which is how a cleared step appears reset
     * to the user.
     */
    private void setView() {
        if(!TextUtils.isEmpty(region)) {
            regionTv.setText(region);
        }else{
            regionTv.setText("选择地区");
        }
        if(!TextUtils.isEmpty(hospital)){
            hospitalTv.setText(hospital);
        }else {
            hospitalTv.setText("选择医院");
        }
        if(!TextUtils.isEmpty(department)){
            departmentTv.setText(department);
        }else{
            departmentTv.setText("选择科室");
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
