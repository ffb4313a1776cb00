/*
 * Shows the patient's personal center, a hub whose rows and buttons each open another screen.
 * ButterKnife binds the toolbar and routes clicks to the annotated methods once onCreate has set
 * the layout. Most handlers start their destination directly or through its static start helper.
 * Two are exceptions: the hotline handler confirms before handing a number to the dialer, and the
 * registration-record handler checks the Zb credentials held by app and offers the binding screen
 * when they are missing.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevan.medex.patient.R;

public class PersonalCenterActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @OnClick(R.id.btn_my_info)
    void goMyInfo() {
        Intent intent = new Intent(this, PatientInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_hotline)
    void callHotLine() {
        // Confirms first, then uses ACTION_DIAL, which opens the dialer with the number filled in
        // rather than placing the call. The resolveActivity check skips startActivity on devices
        // with no app to handle the intent, where it would throw.
        new AlertDialog.Builder(this)
                .setMessage("确认拨打服务热线 400-555-0123 ?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0123"));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @OnClick(R.id.layout_health_record)
    void goHealthRecord() {
        CaseHistoryActivity.start(this);
    }

    @OnClick(R.id.layout_gh_record)
    void goGhRecord() {
        // Both account and password must be non-empty to open the record list. If either is
        // missing, for example an account set with a blank password, the user is offered
        // ZBAccountBindActivity instead, and the negative button just closes the dialog.
        if (TextUtils.isEmpty(app.getZbAccount()) || TextUtils.isEmpty(app.getZbPassword())) {
            new AlertDialog.Builder(this)
                    .setMessage("您尚未绑定浙江省预约诊疗服务平台账号，请在设置中进行绑定。")
                    .setPositiveButton("现在绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZBAccountBindActivity.start(PersonalCenterActivity.this);
                        }
                    })
                    .setNegativeButton("先不绑定", null)
                    .create()
                    .show();
        } else {
            startActivity(new Intent(this, ZBRegRecordActivity.class));
        }
    }

    @OnClick(R.id.layout_order_center)
    void goOrderCenter() {
        startActivity(new Intent(this, OrderCenterActivity.class));
    }

    @OnClick(R.id.layout_my_schedule)
    void goMySchedule() {
        ScheduleActivity.start(this);
    }

    @OnClick(R.id.layout_message_center)
    void goMessageCenter() {
        MessageActivity.start(this);
    }

    @OnClick(R.id.layout_my_doctor)
    void goMyDoctor() {
        MyDoctorActivity.start(this);
    }

    @OnClick(R.id.btn_upload)
    void goUploadCaseHistory() {
        UploadReportActivity.start(this);
    }

    /**
     * Uses plain startActivity, so no result comes back to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // bind must follow setContentView because it finds views in the inflated layout.
        // setSupportActionBar must come before getSupportActionBar so the up arrow is enabled on
        // this toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen. Every item, including home, still falls through to the
        // superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
