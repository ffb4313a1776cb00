/*
 * Shows four service rows that share one row layout, so each row's image, name text and order
 * button are looked up under the same ids inside that row. Tapping a row opens an introduction
 * dialog that showServiceIntroduce fills in by switching on the row's id. An order button, on a
 * row or in the dialog, opens SearchDoctorActivity with that service's label and an empty second
 * argument. The dialog also has a consult button that asks for confirmation before it opens the
 * phone dialer. ButterKnife.bind must run before initView, because ButterKnife assigns
 * shipinLayout while the other three rows are found by hand.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milevan.medex.patient.R;

public class ServiceTypeActivity extends BaseActivity {

    /**
     * These three rows are assigned by findViewById in initView, while shipinLayout below is
     * injected by the generated binder.
     */
    RelativeLayout menzhenLayout, zhudaoLayout, huizhenLayout;
    @Bind(R.id.layout_shipin)
    RelativeLayout shipinLayout;
    ImageView menzhenImg, zhudaoImg, huizhenImg, shipinImg;
    TextView menzhenTv, zhudaoTv, huizhenTv, shipinTv;
    /**
     * Each button is the btn_order inside its own row, so every lookup has to be scoped to that
     * row.
     */
    Button orderMenzhenBtn, orderZhudaoBtn, orderHuizhenBtn, orderShipinBtn;
    Toolbar mToolbar;

    /**
     * Starts the screen with no extras, so it needs no input from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ServiceTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type);
        // Fills shipinLayout, and initView dereferences it, so this call must stay before
        // initView.
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Turns on the up arrow, whose android.R.id.home click onOptionsItemSelected handles by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
        initData();
    }

    private void initView() {
        menzhenLayout = (RelativeLayout) findViewById(R.id.layout_menzhen);
        zhudaoLayout = (RelativeLayout) findViewById(R.id.layout_zhudao);
        huizhenLayout = (RelativeLayout) findViewById(R.id.layout_huizhen);
        // The lookup runs on the row rather than the activity because btn_order, img and
        // tv_service_name repeat in every row, and an activity-wide lookup would return only the
        // first match.
        orderMenzhenBtn = (Button) menzhenLayout.findViewById(R.id.btn_order);
        orderZhudaoBtn = (Button) zhudaoLayout.findViewById(R.id.btn_order);
        orderHuizhenBtn = (Button) huizhenLayout.findViewById(R.id.btn_order);
        orderShipinBtn = (Button) shipinLayout.findViewById(R.id.btn_order);
        menzhenImg = (ImageView) menzhenLayout.findViewById(R.id.img);
        zhudaoImg = (ImageView) zhudaoLayout.findViewById(R.id.img);
        huizhenImg = (ImageView) huizhenLayout.findViewById(R.id.img);
        shipinImg = (ImageView) shipinLayout.findViewById(R.id.img);
        menzhenTv = (TextView) menzhenLayout.findViewById(R.id.tv_service_name);
        zhudaoTv = (TextView) zhudaoLayout.findViewById(R.id.tv_service_name);
        huizhenTv = (TextView) huizhenLayout.findViewById(R.id.tv_service_name);
        shipinTv = (TextView) shipinLayout.findViewById(R.id.tv_service_name);
        menzhenImg.setImageResource(R.drawable.ic_menzhen);
        zhudaoImg.setImageResource(R.drawable.ic_zhudao);
        huizhenImg.setImageResource(R.drawable.ic_huizhen);
        shipinImg.setImageResource(R.drawable.ic_shipin);
        // These display names are repeated as serviceName in showServiceIntroduce, so a change has
        // to be made in both places.
        menzhenTv.setText("示例健康特需门诊服务");
        zhudaoTv.setText("示例健康专家主刀服务");
        huizhenTv.setText("示例健康专家会诊服务");
        shipinTv.setText("示例健康视频会诊服务");
        // Each row passes itself as v, which lets showServiceIntroduce pick the texts by the row's
        // id.
        menzhenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceIntroduce(v);
            }
        });
        zhudaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceIntroduce(v);
            }
        });
        huizhenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceIntroduce(v);
            }
        });
        shipinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceIntroduce(v);
            }
        });
        // The label passed here is shorter than the displayed name. The same four labels appear
        // again in the dialog's order handler, so keep them in step.
        orderMenzhenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDoctorActivity.start(ServiceTypeActivity.this, "特需门诊", "");
            }
        });
        orderZhudaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDoctorActivity.start(ServiceTypeActivity.this, "专家主刀", "");
            }
        });
        orderHuizhenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDoctorActivity.start(ServiceTypeActivity.this, "专家会诊", "");
            }
        });
        orderShipinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDoctorActivity.start(ServiceTypeActivity.this, "视频会诊", "");
            }
        });
    }

    /**
     * Empty, and called after initView, so nothing is loaded beyond the fixed texts set there.
     */
    private void initData() {

    }

    /**
     * Builds a new dialog on each call from the tapped row's id. If the id matches no case, the
     * dialog shows blank texts and its order button does nothing.
     */
    private void showServiceIntroduce(final View view) {
        // 服务名
        String serviceName = "";
        // 服务介绍
        String serviceIntroduce = "";
        // 时间范围
        String timeRange = "";
        // 服务范围
        String serviceRange = "";
        // 注意事项
        String attentionItems = "";
        // For example, a tap on layout_huizhen takes the huizhen string resources and the second
        // time-range text, then the dialog below shows them.
        switch (view.getId()) {
            case R.id.layout_menzhen: {
                serviceName = "示例健康特需门诊服务";
                serviceIntroduce = getResources().getString(R.string.service_introduce_menzhen);
                // Only this case has its own time-range text, and the other three cases share a
                // single one.
                timeRange = "次日起第二天至第八天之内";
                serviceRange = getResources().getString(R.string.service_range_menzhen);
                attentionItems = getResources().getString(R.string.service_attentions_menzhen);
                break;
            }
            case R.id.layout_huizhen: {
                serviceName = "示例健康专家会诊服务";
                serviceIntroduce = getResources().getString(R.string.service_introduce_huizhen);
                timeRange = "次周及顺延四周内";
                serviceRange = getResources().getString(R.string.service_range_huizhen);
                attentionItems = getResources().getString(R.string.service_attentions_huizhen);
                break;
            }
            case R.id.layout_zhudao: {
                serviceName = "示例健康专家主刀服务";
                serviceIntroduce = getResources().getString(R.string.service_introduce_zhudao);
                timeRange = "次周及顺延四周内";
                serviceRange = getResources().getString(R.string.service_range_zhudao);
                attentionItems = getResources().getString(R.string.service_attentions_zhudao);
                break;
            }
            case R.id.layout_shipin: {
                serviceName = "示例健康视频会诊服务";
                serviceIntroduce = getResources().getString(R.string.service_introduce_shipin);
                timeRange = "次周及顺延四周内";
                serviceRange = getResources().getString(R.string.service_range_shipin);
                attentionItems = getResources().getString(R.string.service_attentions_shipin);
                break;
            }
            default:
                break;
        }
        // Nothing is cached, so repeated taps inflate and show a fresh dialog each time.
        final AlertDialog introDialog = new AlertDialog
                .Builder(ServiceTypeActivity.this).create();
        // With a null parent, the root's layout params are not applied, and the dialog sizes the
        // view once setView attaches it.
        RelativeLayout introView = (RelativeLayout) LayoutInflater.
                from(ServiceTypeActivity.this).inflate(R.layout.dialog_service_intro, null);
        ImageButton closeBtn = (ImageButton) introView.findViewById(R.id.btn_close);
        TextView serviceNameTv = (TextView) introView.findViewById(R.id.tv_service_name);
        TextView serviceIntroduceTv = (TextView) introView.findViewById(R.id.tv_service_introduce);
        TextView timeRangeTv = (TextView) introView.findViewById(R.id.tv_time_range);
        TextView serviceRangeTv = (TextView) introView.findViewById(R.id.tv_service_range);
        TextView attentionItemsTv = (TextView) introView.findViewById(R.id.tv_attention_item);
        serviceNameTv.setText(serviceName);
        serviceIntroduceTv.setText(serviceIntroduce);
        timeRangeTv.setText(timeRange);
        serviceRangeTv.setText(serviceRange);
        attentionItemsTv.setText(attentionItems);

        // This btn_order belongs to the dialog layout, apart from the row buttons that share the
        // id.
        Button orderBtn = (Button) introView.findViewById(R.id.btn_order);
        Button consultBtn = (Button) introView.findViewById(R.id.btn_consult);
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches on the captured row view, not v, because v is the dialog's own button
                // and its id would match no case.
                switch (view.getId()) {
                    case R.id.layout_menzhen: {
                        // Dismisses first so the dialog is not still open over this screen when
                        // the user comes back from the search screen.
                        introDialog.dismiss();
                        SearchDoctorActivity.start(ServiceTypeActivity.this, "特需门诊", "");
                        break;
                    }
                    case R.id.layout_huizhen: {
                        introDialog.dismiss();
                        SearchDoctorActivity.start(ServiceTypeActivity.this, "专家会诊", "");
                        break;
                    }
                    case R.id.layout_zhudao: {
                        introDialog.dismiss();
                        SearchDoctorActivity.start(ServiceTypeActivity.this, "专家主刀", "");
                        break;
                    }
                    case R.id.layout_shipin: {
                        introDialog.dismiss();
                        SearchDoctorActivity.start(ServiceTypeActivity.this, "视频会诊", "");
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        consultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second confirmation dialog opens on top of the introduction dialog, which
                // stays open underneath it.
                new AlertDialog.Builder(ServiceTypeActivity.this).setMessage("确认拨打服务热线 400-000-0000 ?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                                // resolveActivity returns null when no app can handle dialing, and
                                // then the tap does nothing instead of throwing.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introDialog.dismiss();
            }
        });
        // The view has to be set before show() so the dialog displays this content.
        introDialog.setView(introView);
        // The back key dismisses the dialog the same way the close button does.
        introDialog.setCancelable(true);
        introDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen. Every id, the up arrow included, still goes through
        // super, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
