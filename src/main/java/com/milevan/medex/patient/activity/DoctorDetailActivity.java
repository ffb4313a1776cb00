/*
 * Shows one doctor's profile and lets a logged-in patient book or pay that doctor. On creation it
 * reads the doctor, patient and serviceType extras, fills the header and asks the server for the
 * doctor's services. The service whose category name equals serviceType becomes product, and only
 * then does the action bar become visible. Quick pay collects and checks form input in a dialog,
 * stores the amount and description in fields, and calls NetworkHelper.quickPay. The success
 * callback reads those fields to open the payment page. A separate Alipay path runs PayTask off
 * the main thread and hands the status string back through mHandler.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.alipay.AlipayUtils;
import com.milevan.medex.patient.alipay.PayResult;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.Patient;
import com.milevan.medex.patient.model.Product;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetDoctorServicesResponse;
import com.milevan.medex.patient.util.NetworkHelper;
import com.telvilor.utils.ImeUtil;
import com.telvilor.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 医生专家信息和预约页面
 */

public class DoctorDetailActivity extends BaseActivity implements NetworkHelper.OnNetOperateResponseListener{

    /**
     * Quick pay passes its code to NetworkHelper.quickPay, and OnNetOperateSuccess acts only on
     * that code; order uses the other code to launch the time-selection screen for a result.
     */
    public static final int REQUEST_CODE_QUICK_PAY = 100;
    public static final int REQUEST_CODE_SELECT_SERVICE = 101;

    /**
     * Values held in selectedService; 0 means no service has been chosen yet, and the pay button
     * refuses to continue in that case.
     */
    private static final int SERVICE_SHOUSHU = 1;
    private static final int SERVICE_HUIZHEN = 2;
    private static final int SERVICE_OTHER = 3;

    //快捷支付和产品支付标志
    private static final int FLAG_PAY_WITH_ALIPAY = 1;//支付宝支付标志
    private static final int FLAG_PAY_WITH_WECHAT = 2;//微信支付标志

    //标题栏
    @Bind(R.id.toolbar) Toolbar mToolbar;

    //主刀医生描述信息
    @Bind(R.id.tv_title) TextView titleTv;
    @Bind(R.id.tv_department) TextView departmentTv;
    @Bind(R.id.tv_specialty) TextView specialtyTv;
    @Bind(R.id.layout_action) LinearLayout actionLayout;

    //主刀医生列表数据
    @Bind(R.id.img_avatar) ImageView avatarImg;
    @Bind(R.id.tv_name) TextView nameTv;
    @Bind(R.id.tv_hospital) TextView hospitalTv;

    /**
     * Set by the services response to the first product whose category name equals serviceType; it
     * stays null when none matches and is passed as is to the order screens.
     */
    Product product;
    Doctor doctor;
    Patient patient;

    /**
     * Comes from the launching intent and is used three ways: as the toolbar subtitle, as the key
     * for matching a product, and as the switch value in order. The pay button declares a local of
     * the same name, so it never changes this field.
     */
    String serviceType;

    /**
     * Built anew by each showQuickPayDialog call, so earlier input is dropped.
     */
    AlertDialog quickPayDialog;

    private int rate = BaseApplication.getInstance().getRate();

    /**
     * goodsName, goodsDesc and moneyToPay are read by OnNetOperateSuccess to open the payment
     * page. The pay button overwrites goodsDesc and moneyToPay just before it sends the order, so
     * they always describe the latest submitted form.
     */
    private String goodsName = "易转诊快捷支付";
    private String goodsDesc = "易转诊快捷支付";
    private int moneyToPay = 0;

    /**
     * Created on first use by showCancelableProgressDialog and reused afterwards rather than
     * rebuilt.
     */
    ProgressDialog dialog;

    /**
     * The extra keys must match the ones onCreate reads; doctor and patient are read back with
     * getSerializableExtra, so they travel as Serializable values.
     */
    public static void start(Activity activity, Doctor doctor, Patient patient, String serviceType) {
        Intent intent = new Intent(activity, DoctorDetailActivity.class);
        intent.putExtra("doctor", doctor);
        intent.putExtra("patient", patient);
        intent.putExtra("serviceType", serviceType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since binding looks the views up in
        // it.
        setContentView(R.layout.activity_doctor_detail);
        ButterKnife.bind(this);
        // Installing the toolbar first is what makes getSupportActionBar return it on the next
        // line.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        patient = (Patient) getIntent().getSerializableExtra("patient");
        serviceType = getIntent().getStringExtra("serviceType");
        // Nothing below can render without a doctor, so the page closes.
        if(doctor == null) {
            showLongToast("数据异常");
            finish();
        }else {
            getSupportActionBar().setTitle("预约服务专家");
            getSupportActionBar().setSubtitle(serviceType);
            initView();
        }
    }

    /**
     * Fills the header from doctor and then starts the service request. Glide loads the large head
     * picture with the default avatar as a placeholder; when there is no head picture or its large
     * URL is empty, the default avatar is set directly.
     */
    private void initView() {

        if(doctor.getHeadPic() != null
                && !TextUtils.isEmpty(doctor.getHeadPic().getLarge())) {
            Glide.with(this).load(doctor.getHeadPic().getLarge())
                    .placeholder(R.drawable.ic_transfer_patient_default_avatar)
                    .animate(android.R.anim.fade_in)
                    .into(avatarImg);
        }else {
            avatarImg.setImageResource(R.drawable.ic_transfer_patient_default_avatar);
        }
        nameTv.setText(doctor.getName());
        titleTv.setText(doctor.getDoctorTitle());
        departmentTv.setText(doctor.getReferDepartments());
        hospitalTv.setText(doctor.getReferHospital());
        specialtyTv.setText("专长：" + doctor.getSpecialties());

        getDocotrServices();
    }

    /**
     * 通过网络获取医生可提供的服务
     */
    private void getDocotrServices() {
        // The progress dialog stays up until either the response listener or the error listener
        // hides it.
        showProgressDialog(true, "加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "mbl_get_host_services");
        params.put("userid", doctor.getAccountId());
        params.put("requester", BaseApplication.getInstance().getUserid());
        params.put("token", BaseApplication.getInstance().getToken());

        // Posts the parameter map and parses the reply into GetDoctorServicesResponse; both
        // listeners run when Volley delivers the result on the main thread.
        GsonPostRequest<GetDoctorServicesResponse> request = new GsonPostRequest<>(params,
                GetDoctorServicesResponse.class, new Response.Listener<GetDoctorServicesResponse>() {
            @Override
            public void onResponse(GetDoctorServicesResponse response) {
                showProgressDialog(false, null);
                // The payload code is examined only when the base class accepts the response
                // status; otherwise nothing further happens here.
                if(isOperationSuccess(response.getStatus())) {
                    ResponseData<List<Product>> data = response.getData();
                    // Code 0 carries the product list, 401 shows a failure toast and 601 means the
                    // token expired and sends the user to log in again. Any other code is silently
                    // ignored.
                    switch (data.getCode()) {
                        case 0 :
                            List<Product> products = data.getInformation();
                            if(products != null) {
                                // The first match wins and ends the loop. For example, if
                                // serviceType equals the category name of the second of three
                                // products, product becomes that second entry and the third is
                                // never looked at.
                                for (Product p : products) {
                                    String type = p.getPcname();
                                    if (TextUtils.equals(serviceType, type)) {
                                        product = p;
                                        actionLayout.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                // A null product list shows no message. Any other list with no
                                // match, an empty one included, shows this dialog.
                                if (product == null) {
                                    showDialog("该专家暂时不提供服务");
                                }
                            }
                            break;
                        case 401 :
                            showLongToast("获取医生服务失败");
                            break;
                        case 601 :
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
                showLongToast("获取医生服务失败：网络错误，请稍后再试");
            }
        });
        // Queuing the request starts it; nothing else in this method waits for the reply.
        BaseApplication.getInstance().getRequestQueue().add(request);

    }

    @OnClick(R.id.btn_quick_poy)
    void quickPay() {
        // Without a login, the user is offered the login screen instead of the payment form.
        if(app.isLogin()) {
            showQuickPayDialog();
        }else {
            new AlertDialog.Builder(this).setMessage("您尚未登录，无法进行快捷支付操作。")
                    .setPositiveButton("现在登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.start(DoctorDetailActivity.this);
                        }
                    }).setNegativeButton("取消", null).create().show();
        }
    }

    @OnClick(R.id.layout_introduction)
    void checkIntroduction() {
        // The dialog is created before its view so the close button's listener can capture it as a
        // final local.
        final AlertDialog introDialog = new AlertDialog.Builder(this).create();
        LinearLayout introView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_doctor_intro, null);
        ImageButton closeBtn = (ImageButton) introView.findViewById(R.id.btn_close);
        TextView introTv = (TextView)introView.findViewById(R.id.tv_intro);
        // The doctor's remark fills the dialog text.
        introTv.setText(doctor.getRemark());
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introDialog.dismiss();
            }
        });
        introDialog.setView(introView);
        introDialog.show();
    }

    @OnClick(R.id.btn_order)
    void order() {
        if(!app.isLogin()) {//用户未登录，需提醒尽快登录并且启动登录界面
            // Same login prompt as quickPay.
            new AlertDialog.Builder(this).setMessage("您尚未登录，无法进行快捷支付操作。")
                    .setPositiveButton("现在登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.start(DoctorDetailActivity.this);
                        }
                    }).setNegativeButton("取消", null).create().show();
        }else {//用户已经登录则根据服务类型不同进行不同操作
            // The special clinic service goes to a time-selection screen started for a result,
            // carrying doctor and product; every other service type goes straight to the
            // weekly-service order confirmation.
            switch (serviceType) {
                case "特需门诊" :
                    Intent intent = new Intent(this, SelectDailyServiceTimeActivity.class);
                    intent.putExtra("hostDoctor", doctor);
                    intent.putExtra("product", product);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_SERVICE);
                    break;
                default:
                    OrderConfirmActivity.startForWeeklyService(this, doctor, product);
                    break;
            }

        }
    }

    @OnClick(R.id.btn_hotline)
    void callHotline() {
        new AlertDialog.Builder(this).setMessage("确认拨打服务热线 400-123-4567 ?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //直接跳转到拨号界面
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-123-4567"));
                        // The dial intent is started only if some app can handle it, so on a
                        // device without a dialer the confirm button does nothing.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Reset at the start of each quick pay dialog and updated only by the radio listeners, so a
     * previous choice never carries over.
     */
    private int selectedService = 0;
    private void showQuickPayDialog() {
        selectedService = 0;
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_quick_pay, null);
        ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.btn_close);
        final EditText patientNameEt = (EditText) contentView.findViewById(R.id.tv_patient_name);
        final EditText contactEt = (EditText) contentView.findViewById(R.id.tv_contact_name);
        final EditText contactPhoneEt = (EditText) contentView.findViewById(R.id.tv_contact_phone);
        final EditText customServiceEt = (EditText) contentView.findViewById(R.id.et_other_service);
        final EditText moneyEt = (EditText) contentView.findViewById(R.id.et_money);
        final EditText invitationCodeEt = (EditText) contentView.findViewById(R.id.et_invitation_code);
        final RadioButton shoushuRdb = (RadioButton) contentView.findViewById(R.id.rdb_shoushu);
        final RadioButton huizhenRdb = (RadioButton) contentView.findViewById(R.id.rdb_huizhen);
        final RadioButton otherRdb = (RadioButton) contentView.findViewById(R.id.rdb_other);
        RelativeLayout shoushuLayout = (RelativeLayout) contentView.findViewById(R.id.layout_shoushu);
        RelativeLayout huizhenLayout = (RelativeLayout) contentView.findViewById(R.id.layout_huizhen);
        RelativeLayout otherLayout = (RelativeLayout) contentView.findViewById(R.id.layout_other);
        Button payBtn = (Button)contentView.findViewById(R.id.btn_quick_pay);

        // Pre-fills the patient name stored in the application when there is one.
        if(!TextUtils.isEmpty(app.getPatientName())) {
            Log.e("patientName", app.getPatientName());
            patientNameEt.setText(app.getPatientName());
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickPayDialog.dismiss();
            }
        });

        // Each row forwards a tap anywhere on it to its radio button, which then runs that
        // button's checked listener.
        shoushuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoushuRdb.setChecked(true);
            }
        });

        huizhenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huizhenRdb.setChecked(true);
            }
        });

        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherRdb.setChecked(true);
            }
        });

        // Giving the custom service field focus also selects the other option, so typing a service
        // name implies that choice.
        customServiceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    otherRdb.setChecked(true);
                }
            }
        });

        // The three buttons keep a single selection by hand: checking one unchecks the other two,
        // whose listeners then see false and do nothing. Hiding the keyboard and clearing focus
        // from the custom field means a later tap on that field gains focus again and re-selects
        // the other option.
        shoushuRdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    huizhenRdb.setChecked(false);
                    otherRdb.setChecked(false);

                    ImeUtil.hideIme(DoctorDetailActivity.this);

                    customServiceEt.clearFocus();

                    selectedService = SERVICE_SHOUSHU;//选择了手术
                }
            }
        });

        huizhenRdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    shoushuRdb.setChecked(false);
                    otherRdb.setChecked(false);

                    ImeUtil.hideIme(DoctorDetailActivity.this);

                    customServiceEt.clearFocus();

                    selectedService = SERVICE_HUIZHEN;//选择了会诊
                }
            }
        });

        // Unlike the other two, this branch leaves the keyboard and focus alone, since the user is
        // expected to type a custom service name.
        otherRdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    shoushuRdb.setChecked(false);
                    huizhenRdb.setChecked(false);

                    selectedService = SERVICE_OTHER;//选择了其他服务
                }
            }
        });

        // Checks run in a fixed order: patient name, phone, service, then amount. The first
        // failure shows a dialog and returns, so no request is sent. The contact name and
        // invitation code are optional and may be empty.
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查患者姓名
                String patientName = patientNameEt.getText().toString().trim();
                if(TextUtils.isEmpty(patientName)) {
                    showDialog("请输入患者姓名");
                    return;
                }

                //独取预约专家资料
                String expertName = doctor.getName();

                //读取联系人
                String contactName = contactEt.getText().toString().trim();

                //检查并读取联系人电话
                String contactPhone = contactPhoneEt.getText().toString().trim();
                if(TextUtils.isEmpty(contactPhone)) {
                    showDialog("请输入联系人手机");
                    return ;
                }else {
                    // matches needs the whole string to be a 1 followed by exactly ten digits. For
                    // example, 12345678901 passes, while 1234567890 (ten digits) and +12345678901
                    // fail.
                    Pattern p = Pattern.compile("[1]{1}[0-9]{10}");
                    Matcher m = p.matcher(contactPhone);
                    if(!m.matches()) {
                        showDialog("手机号码格式有误！");
                        return;
                    }
                }

                //检查预约的服务
                String serviceType = "";
                if(selectedService == 0) {
                    showDialog("请选择一项服务");
                    return ;
                }else {
                    if(selectedService == SERVICE_SHOUSHU) {
                        serviceType = "预约手术";
                    }else if(selectedService == SERVICE_HUIZHEN) {
                        serviceType = "预约会诊";
                    }else if(selectedService == SERVICE_OTHER) {
                        // For the other option, an empty custom service field stops submission
                        // here.
                        serviceType = customServiceEt.getText().toString().trim();
                        if(TextUtils.isEmpty(serviceType)) {
                            showDialog("请输入服务名称");
                            return;
                        }
                    }
                }

                //检查并获取金额
                String amountStr = moneyEt.getText().toString().trim();
                if(TextUtils.isEmpty(amountStr)) {
                    showDialog("请输入金额");
                    return;
                }

                int amount;
                // Only whole numbers parse. 12.5 or a value beyond the int range throws and shows
                // the amount error, while 0 or -3 parse but are rejected just below.
                try {
                    amount = Integer.parseInt(amountStr);
                }catch (Exception e) {
                    showDialog("输入的金额有误");
                    return;
                }

                if(amount <= 0) {
                    showDialog("输入的金额必须大于0元");
                    return;
                }

                //读取可能的邀请码
                String invitationCodeStr = invitationCodeEt.getText().toString().trim();

                // Stored before the request because OnNetOperateSuccess reads these fields, not
                // the form, when it opens the payment page.
                moneyToPay = amount;
                goodsDesc = "易转诊快捷支付 / 预约专家：" + expertName + " / 患者姓名：" + patientName;
                //run to here means all prepared done
                //to make order
                NetworkHelper.quickPay(REQUEST_CODE_QUICK_PAY, expertName, patientName, serviceType, contactName,
                        contactPhone, amount, invitationCodeStr, DoctorDetailActivity.this);
            }
        });
        // A new dialog each time: setView does not replace the content of a dialog already shown.
        quickPayDialog = new AlertDialog.Builder(this).create();
        // The content view must be set before show so the dialog is displayed with the form.
        quickPayDialog.setView(contentView);
        quickPayDialog.setCancelable(true);
        quickPayDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this page.
        switch (item.getItemId()) {
            case android.R.id.home :
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPreExecute(int requestCode) {
        //在网络操作开始前进行页面显示操作
        showProgressDialog("提交订单中...");
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        // The result is read as the order id String. Request codes other than quick pay only hide
        // the progress.
        dismissProgressDialog();
        String orderId = (String)result;
        switch (requestCode) {
            case REQUEST_CODE_QUICK_PAY:
                // quickPayDialog is set here because quick pay requests are only sent from its pay
                // button.
                quickPayDialog.dismiss();
                PayOrderActivity.startForQuickPay(this, goodsName, goodsDesc, moneyToPay, orderId);
                break;
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
        dismissProgressDialog();
        // 601 is treated as an expired token, as in the services request; every other code shows
        // the server message with its code.
        switch (errorCode) {
            case 601:
                startLoginSinceTokenExpire();
                break;
            default:
                showNetOperateFailHint("提交订单失败", errorMsg, errorCode);
                break;
        }
    }

    /**
     * Converts the amount to text (50 becomes "50"), builds the order info string and signs it,
     * and URL-encodes the signature. PayTask.pay then runs on a new thread because it blocks while
     * the payment runs, and its result string goes back to mHandler.
     */
    private void payWithAlipay(String goodsName, String goodsDesc, int moneyToPay, String orderId) {
        String price = String.valueOf(moneyToPay);
        String orderInfo = AlipayUtils.getOrderInfo(goodsName, goodsDesc, price, orderId);

        String sign = AlipayUtils.sign(orderInfo);
        try {
            // If the encoding failed, the unencoded signature would be used as it is.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The final string is the order info followed by the quoted signature and the sign type,
        // joined with ampersands.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtils.getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(DoctorDetailActivity.this);
                // 调用支付接口
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = FLAG_PAY_WITH_ALIPAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler binds to the looper of the thread that builds the activity, so the result
     * arrives on the main thread even though the payment ran on a worker thread. It first hides
     * the cancelable progress dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            showCancelableProgressDialog(false, null);
            switch (msg.what) {
                case FLAG_PAY_WITH_ALIPAY:
                    // The status string decides the outcome. 9000 (success) and 8000 (pending
                    // confirmation) close the quick pay dialog. 4000, 6001 and 6002 each show
                    // their own message, and any other value shows the generic failure message. In
                    // all these failure cases the form stays open for another try.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        quickPayDialog.dismiss();
                        showDialog("支付成功，稍后您将会收到支付结果短信通知。如有疑问，可以咨询示例健康服务热线 400-123-4567");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            quickPayDialog.dismiss();
                            showDialog("支付结果确认中，稍后您将会收到支付结果短信通知");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "4000")) {
                                showDialog("支付失败，请稍后再试。");
                            }else if(TextUtils.equals(resultStatus, "6001")) {
                                showDialog("您已取消支付。");
                            }else if(TextUtils.equals(resultStatus, "6002")) {
                                showDialog("网络连接出错，请检查您的网络连接后再试。");
                            }else {
                                showDialog("支付失败，请稍后再试。");
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 封装一个可取消的progress dialog
     * @param whetherShow
     * @param message
     */
    public void showCancelableProgressDialog(boolean whetherShow, String message) {
        // Creates one dialog on the first show and reuses it after that, updating the message each
        // time. It is never shown while the activity is finishing, and false only dismisses it,
        // keeping the instance for reuse. Back can cancel it, and the dimming behind it is turned
        // off.
        if (whetherShow) {
            if (dialog == null) {
                if(!isFinishing()) {
                    dialog = new ProgressDialog(this);
                    dialog.setMessage(message);
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(true);//允许点击返回键取消
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.show();
                }
            } else {
                dialog.setMessage(message);
                if(!isFinishing()) {
                    dialog.show();
                }
            }
        } else {
            if (dialog != null)
                dialog.dismiss();
        }
    }
}
