/*
 * Shows an order-confirmation screen for a doctor's service in one of two modes, fills it from
 * intent extras and from patient data held by the application, checks the patient's name and ID
 * number, and posts the order to the server. A caller enters through one of the two static start
 * methods, which pick the mode. onCreate then reads the extras for that mode, and initView fills
 * the labels. When the submit button is tapped, checkInput copies and validates the form, and the
 * matching submit method builds a parameter map, queues a Volley POST and reacts to the response
 * code. parsePatientId derives birth date and gender from an 18-character ID number; the live text
 * watcher, the prefill path and validation all share it.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.Product;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.model.ServiceSlot;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.SubmitServiceOrderResponse;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderConfirmActivity extends BaseActivity {
    /**
     * These two values are the only modes that onCreate, initView and submit act on.
     */
    private static final int ACTIVITY_FLAG_DAILY_SERVICE = 100;
    private static final int ACTIVITY_FALG_WEEKLY_SERVICE = 101;
    /**
     * Each start method sets the mode and also puts it in the intent as "activityFlag", from which
     * onCreate takes it again, so a screen recreated after its process was killed keeps its mode.
     * onCreate, initView and submit all read it. Any value other than the two flags leaves the
     * screen unfilled and makes submit do nothing.
     */
    private static int activityFlag = 0;
    /**
     * Read once while the activity object is constructed, before onCreate runs. Both the price and
     * the deposit shown are divided by it.
     */
    private int rate = app.getRate();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_time)
    TextView timeTv;
    @Bind(R.id.et_patient_id)
    EditText patientIdEt;
    @Bind(R.id.tv_patient_birth)
    TextView patientBirthTv;
    @Bind(R.id.tv_expert_name)
    TextView expertNameTv;
    @Bind(R.id.et_invitationCode)
    EditText invitationCodeEt;
    @Bind(R.id.tv_expert_department)
    TextView expertDepartmentTv;
    @Bind(R.id.et_disease)
    EditText diseaseEt;
    @Bind(R.id.tv_hospital)
    TextView hospitalTv;
    @Bind(R.id.et_patient_name)
    EditText patientNameEt;
    @Bind(R.id.tv_price)
    TextView priceTv;
    @Bind(R.id.et_require)
    EditText requireEt;
    @Bind(R.id.tv_booking_price)
    TextView bookingPriceTv;
    @Bind(R.id.tv_patient_gender)
    TextView patientGenderTv;
    @Bind(R.id.tv_service_type)
    TextView serviceTypeTv;


    /**
     * Filled from the intent extras in onCreate. selectedDailyService and selectedNo are set only
     * in daily mode, and only daily-mode code reads them.
     */
    Doctor hostDoctor;
    Product product;
    ServiceSlot selectedDailyService;
    String selectedNo;
    /**
     * Patient values sent with the order. checkInput overwrites patientName, patientId, symptoms,
     * requires and invitationCode from the form on every submit. patientBirth and patientGender
     * are written only by parsePatientId.
     */
    String patientName;
    String patientId;
    String patientBirth;
    String patientGender;
    String symptoms;
    String requires;
    String invitationCode;

    @OnClick(R.id.btn_submit)
    void submit() {
        // Nothing is sent unless checkInput accepts the form; when it refuses, it has already
        // shown the reason in a dialog.
        if (checkInput()) {
            switch (activityFlag) {
                case ACTIVITY_FLAG_DAILY_SERVICE:
                    submitDailyServiceOrder();
                    break;

                case ACTIVITY_FALG_WEEKLY_SERVICE:
                    submitWeeklyServiceOrder();
                    break;
            }
        }
    }

    public static void startForDailyService(Activity activity, Doctor doctor, Product product,
                                            ServiceSlot selectedService, String selectedNo) {
        // This must be set before the intent is filled, because the intent carries it to onCreate.
        activityFlag = ACTIVITY_FLAG_DAILY_SERVICE;
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        intent.putExtra("hostDoctor", doctor);
        intent.putExtra("product", product);
        intent.putExtra("selectedService", selectedService);
        intent.putExtra("selectedNo", selectedNo);
        intent.putExtra("activityFlag", activityFlag);

        activity.startActivity(intent);
    }

    /**
     * Puts no slot or number into the intent, so onCreate leaves selectedDailyService and
     * selectedNo null in this mode.
     */
    public static void startForWeeklyService(Activity activity, Doctor doctor, Product product) {
        activityFlag = ACTIVITY_FALG_WEEKLY_SERVICE;
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        intent.putExtra("hostDoctor", doctor);
        intent.putExtra("product", product);
        intent.putExtra("activityFlag", activityFlag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When the extra is absent, the current static value is kept as the fallback.
        activityFlag = getIntent().getIntExtra("activityFlag", activityFlag);

        switch (activityFlag) {
            case ACTIVITY_FLAG_DAILY_SERVICE:
                hostDoctor = (Doctor) getIntent().getSerializableExtra("hostDoctor");
                product = (Product) getIntent().getSerializableExtra("product");
                selectedDailyService = (ServiceSlot) getIntent().getSerializableExtra("selectedService");
                selectedNo = getIntent().getStringExtra("selectedNo");
                break;

            case ACTIVITY_FALG_WEEKLY_SERVICE:
                hostDoctor = (Doctor) getIntent().getSerializableExtra("hostDoctor");
                product = (Product) getIntent().getSerializableExtra("product");
                break;

        }
        // initView reads the fields loaded just above, so it must run after the switch.
        initView();
    }

    private void initView() {
        switch (activityFlag) {
            case ACTIVITY_FLAG_DAILY_SERVICE:
                serviceTypeTv.setText("服务类型：" + "特需门诊");
                expertNameTv.setText("专家姓名：" + hostDoctor.getName());
                expertDepartmentTv.setText("专家科室：" + hostDoctor.getReferDepartments());
                hospitalTv.setText("所属医院：" + hostDoctor.getReferHospital());
                timeTv.setText("所选时间：" + selectedDailyService.getStartTime() + " - " + selectedDailyService.getEndTime());
                // The shown price is the product's score total divided by rate; weekly mode uses
                // the same expression.
                priceTv.setText("价格：" + product.getScore_total_mark() / rate + "金币");
                // Daily mode shows the chosen slot and hides the deposit label; weekly mode hides
                // the time and shows the deposit instead.
                bookingPriceTv.setVisibility(View.GONE);
                break;

            case ACTIVITY_FALG_WEEKLY_SERVICE:
                serviceTypeTv.setText("服务类型：" + product.getPcname());
                expertNameTv.setText("专家姓名：" + hostDoctor.getName());
                expertDepartmentTv.setText("专家科室：" + hostDoctor.getReferDepartments());
                hospitalTv.setText("所属医院：" + hostDoctor.getReferHospital());
                timeTv.setVisibility(View.GONE);
                priceTv.setText("价格：" + product.getScore_total_mark() / rate + "金币");
                bookingPriceTv.setText("定金：" + product.getBooking_price() / rate + "金币");
                break;
        }

        // A name already stored in the application is shown, locked against editing and copied
        // into patientName.
        if (!TextUtils.isEmpty(app.getPatientName())) {
            patientNameEt.setText(app.getPatientName());
            patientNameEt.setEnabled(false);
            patientName = app.getPatientName();
        }

        // A stored ID number is shown and locked in the same way. Because the watcher is not
        // attached in this branch, the number is parsed here so the birth and gender labels are
        // filled at once.
        if (!TextUtils.isEmpty(app.getIdentityId())) {
            patientIdEt.setText(app.getIdentityId());
            patientIdEt.setEnabled(false);
            patientId = app.getIdentityId();
            parsePatientId(app.getIdentityId());
        } else {
            // With no stored number, the birth and gender labels follow the user's typing: each
            // edit re-parses the whole field.
            patientIdEt.addTextChangedListener(new TextWatcher() {
                private CharSequence temp;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    this.temp = s;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // temp holds the field's current text from onTextChanged. While that text does
                    // not match the pattern, parsePatientId clears both labels.
                    String idStr = temp.toString();
                    parsePatientId(idStr);
                }
            });
        }
    }

    /**
     * Returns true and fills patientBirth, patientGender and their labels only when the whole
     * string is 17 digits followed by a digit or an X in either case. Example: for
     * "123456199001010032", year is chars 6–9 "1990", month "01" and day "01", giving
     * "1990-01-01". The digit at index 16 is "3", which is odd, so the gender is 男.
     */
    private boolean parsePatientId(String id) {
        boolean result;
        String regex = "^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X|x)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(id);
        if (m.matches()) {
            String year = id.substring(6, 10);
            String month = id.substring(10, 12);
            String day = id.substring(12, 14);
            // Index 16 is the last digit of the three-digit group, not the final check character,
            // so the parse never meets an X.
            int gender = Integer.parseInt(id.substring(16, 17));
            patientBirth = new StringBuilder(year).append("-").append(month).append("-").append(day).toString();
            patientBirthTv.setText("出生日期：" + patientBirth);
            if (gender % 2 == 0) {
                patientGender = "女";
            } else {
                patientGender = "男";
            }

            patientGenderTv.setText("患者性别：" + patientGender);
            result = true;
        } else {
            // On any mismatch the stored values become empty strings and the labels keep only
            // their prefixes, so an earlier valid parse does not linger.
            patientBirth = "";
            patientGender = "";
            patientBirthTv.setText("出生日期：");
            patientGenderTv.setText("患者性别：");
            result = false;
        }

        return result;
    }


    /**
     * Copies every form field, trimmed, into its member, then stops at the first failing check in
     * order: empty name, empty ID number, then ID format. Only the first failure gets a dialog.
     * Symptoms, requirements and invitation code may be empty.
     */
    private boolean checkInput() {
        boolean result = false;
        patientName = patientNameEt.getText().toString().trim();
        patientId = patientIdEt.getText().toString().trim();
        symptoms = diseaseEt.getText().toString().trim();
        requires = requireEt.getText().toString().trim();
        invitationCode = invitationCodeEt.getText().toString().trim();

        if (TextUtils.isEmpty(patientName)) {
            showCancelableDialog("请输入患者姓名");
        } else if (TextUtils.isEmpty(patientId)) {
            showCancelableDialog("请输入患者身份证号码");
        } else if (!parsePatientId(patientId)) {
            showCancelableDialog("请输入正确的身份证号码！");
        } else {
            result = true;
        }

        return result;
    }


    /**
     * Sends the order for the chosen daily slot. The response is handled on Volley's callback, so
     * this method returns as soon as the request is queued.
     */
    private void submitDailyServiceOrder() {
        showProgressDialog(true, "提交订单中，请稍候...");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "mbl_submit_service_order");
        // patientId carries the logged-in user's id, while the ID number typed into the form is
        // sent as identityNo.
        params.put("patientId", BaseApplication.getInstance().getUserid());
        params.put("requester", app.getUserid());
        params.put("requester_type", "患者");
        params.put("hostId", hostDoctor.getAccountId());
        params.put("serviceId", product.getProductId());
        params.put("shiftId", selectedDailyService.getId());
        params.put("serviceType", "特需门诊");
        // The date is the first ten characters of the slot's start time; a shorter start time
        // would make substring throw here.
        params.put("date", selectedDailyService.getStartTime().substring(0, 10));
        params.put("token", BaseApplication.getInstance().getToken());
        params.put("selectedNumber", selectedNo);
        params.put("patientName", patientName);
        params.put("identityNo", patientId);
        params.put("birthdate", patientBirth);
        params.put("gender", patientGender);
        params.put("symptoms", symptoms);
        params.put("remark", requires);
        params.put("invitationCode", invitationCode);

        GsonPostRequest<SubmitServiceOrderResponse> request = new GsonPostRequest<SubmitServiceOrderResponse>(params, SubmitServiceOrderResponse.class, new Response.Listener<SubmitServiceOrderResponse>() {
            @Override
            public void onResponse(SubmitServiceOrderResponse response) {
                // The progress dialog is closed before any branch, so it is hidden whatever the
                // outcome.
                showProgressDialog(false, null);
                // The data code is read only when isOperationSuccess accepts the status; otherwise
                // this listener does nothing more.
                if (isOperationSuccess(response.getStatus())) {
                    ResponseData<String> data = response.getData();
                    // 601 sends the user to log in again, and 503 means an unfinished order with
                    // this expert already exists. Codes other than the four listed are ignored
                    // without a message.
                    switch (data.getCode()) {
                        case 601:
                            startLoginSinceTokenExpire();
                            break;

                        case 503:
                            showLongToast("提交失败，您尚有该专家未完成的订单。");
                            break;

                        case 0:
                            String orderId = data.getInformation();
                            // Under code 0, an empty order id is reported as bad data and the
                            // screen stays open.
                            if (!TextUtils.isEmpty(orderId)) {
                                // The name and ID number are saved to the application only when
                                // none is stored yet, so a later visit finds them prefilled and
                                // locked by initView.
                                if (TextUtils.isEmpty(app.getPatientName())) {
                                    app.setPatientName(patientName);
                                }

                                if (TextUtils.isEmpty(app.getIdentityId())) {
                                    app.setIdentityId(patientId);
                                }
                                showLongToast("提交订单成功,请及时支付以免订单作废 ");
                                // The order centre is opened before finish closes this screen, so
                                // going back does not return to the submitted form.
                                OrderCenterActivity.start(OrderConfirmActivity.this);
                                finish();

                            } else {
                                showLongToast("数据异常");
                            }
                            break;

                        case 401:
                            showLongToast("提交失败");
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including a timeout, gets the same generic network-error
                // toast once the dialog is closed.
                showProgressDialog(false, null);
                error.printStackTrace();
                showLongToast("网络错误");
            }
        });

        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Uses the same request and response handling as the daily order, but sends no shift, date or
     * selected number. serviceType is the product's pcname value rather than a fixed string.
     */
    private void submitWeeklyServiceOrder() {
        showProgressDialog(true, "提交订单中，请稍候...");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "mbl_submit_service_order");
        params.put("patientId", BaseApplication.getInstance().getUserid());
        params.put("requester", app.getUserid());
        params.put("requester_type", "患者");
        params.put("hostId", hostDoctor.getAccountId());
        params.put("serviceId", product.getProductId());
        params.put("serviceType", product.getPcname());
        params.put("token", BaseApplication.getInstance().getToken());
        params.put("patientName", patientName);
        params.put("identityNo", patientId);
        params.put("birthdate", patientBirth);
        params.put("gender", patientGender);
        params.put("symptoms", symptoms);
        params.put("remark", requires);
        params.put("invitationCode", invitationCode);

        GsonPostRequest<SubmitServiceOrderResponse> request = new GsonPostRequest<SubmitServiceOrderResponse>(params, SubmitServiceOrderResponse.class, new Response.Listener<SubmitServiceOrderResponse>() {
            @Override
            public void onResponse(SubmitServiceOrderResponse response) {
                showProgressDialog(false, null);
                // Responses are checked and handled exactly as in the daily order: code 0 with an
                // order id saves patient data and opens the order centre.
                if (isOperationSuccess(response.getStatus())) {
                    ResponseData<String> data = response.getData();
                    switch (data.getCode()) {
                        case 601:
                            startLoginSinceTokenExpire();
                            break;

                        case 503:
                            showLongToast("提交失败，您尚有该专家未完成的订单。");
                            break;

                        case 0:
                            String orderId = data.getInformation();
                            if (!TextUtils.isEmpty(orderId)) {
                                if (TextUtils.isEmpty(app.getPatientName())) {
                                    app.setPatientName(patientName);
                                }

                                if (TextUtils.isEmpty(app.getIdentityId())) {
                                    app.setIdentityId(patientId);
                                }

                                showLongToast("提交订单成功,请及时支付以免订单作废 ");
                                OrderCenterActivity.start(OrderConfirmActivity.this);
                                finish();

                            } else {
                                showLongToast("数据异常");
                            }
                            break;

                        case 401:
                            showLongToast("提交失败");
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in the daily order, the dialog is closed first so the user can retry after
                // the toast.
                showProgressDialog(false, null);
                error.printStackTrace();
                showLongToast("网络错误");
            }
        });

        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. The call still falls through to super, and the
        // result of that call is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
