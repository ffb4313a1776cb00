/*
 * Shows a doctor's profile passed in through start(), loads that doctor's service products from
 * the server and reveals one row per returned product type. Each row keeps its Product as a view
 * tag, which the order buttons read. Ordering routes to OrderConfirmActivity, or for the menzhen
 * row to SelectDailyServiceTimeActivity for a result. A logged-in user can instead fill a
 * quick-pay form: its pay button validates the input, stores the amount and description in fields
 * and submits through NetworkHelper, whose callbacks on this activity open PayOrderActivity with
 * the returned order id. An Alipay path runs payment on a worker thread and reports the result
 * status through mHandler.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
 *医生详情页面， 选择服务，确认订单等前置部分
 */
public class DoctorDetialHotActivity extends BaseActivity implements
NetworkHelper.OnNetOperateResponseListener {

	/**
	 * Passed to NetworkHelper.quickPay and matched again in OnNetOperateSuccess.
	 * REQUEST_CODE_SELECT_SERVICE goes with startActivityForResult for the service-time screen.
	 */
	public static final int REQUEST_CODE_QUICK_PAY = 100;
	public static final int REQUEST_CODE_SELECT_SERVICE = 101;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.img_avatar)
	ImageView avatarImg;
	@Bind(R.id.layout_shipin)
	RelativeLayout shipinLayout;
	@Bind(R.id.tv_title)
	TextView titleTv;
	@Bind(R.id.tv_department)
	TextView departmentTv;
	@Bind(R.id.tv_hospital)
	TextView hospitalTv;
	@Bind(R.id.layout_huizhen)
	RelativeLayout huizhenLayout;
	@Bind(R.id.layout_menzhen)
	RelativeLayout menzhenLayout;
	@Bind(R.id.layout_zhudao)
	RelativeLayout zhudaoLayout;
	@Bind(R.id.tv_name)
	TextView nameTv;
	@Bind(R.id.tv_specialty)
	TextView specialtyTv;


	/**
	 * Created anew on every showQuickPayDialog call. The close button, OnNetOperateSuccess and the
	 * payment handler all dismiss this latest instance.
	 */
	AlertDialog quickPayDialog;
	/**
	 * Read from the launching Intent in onCreate, which finishes the activity when it is missing,
	 * so the other methods assume it is set.
	 */
	Doctor doctor;
	Patient patient;
	String serviceType;
	ProgressDialog dialog;
	Intent intent;

	private static final int FLAG_PAY_WITH_ALIPAY = 1;
	private static final int FLAG_PAY_WITH_WECHAT = 2;

	private int rate = BaseApplication.getInstance().getRate();
	private String goodsName = "易转诊快捷支付";
	/**
	 * goodsDesc and moneyToPay are overwritten by the quick-pay button just before
	 * NetworkHelper.quickPay and read back in OnNetOperateSuccess, so the payment screen gets the
	 * values of the last submitted form.
	 */
	private String goodsDesc = "易转诊快捷支付";
	private int moneyToPay = 0;

	/**
	 * Reads the Product stored as this row's tag by the service-list response; the tag stays null
	 * until that response assigns a product to the row. The huizhen and shipin buttons follow the
	 * same path.
	 */
	@OnClick(R.id.btn_order_zhudao)
	void Orderzhudao() {
		Product product = (Product) zhudaoLayout.getTag();
		OrderConfirmActivity.startForWeeklyService(this, doctor, product);
	}

	@OnClick(R.id.btn_order_huizhen)
	void OrderHuizhen() {
		Product product = (Product) huizhenLayout.getTag();
		OrderConfirmActivity.startForWeeklyService(this, doctor, product);
	}

	@OnClick(R.id.btn_order_shipin)
	void OrderShipin() {
		Product product = (Product) shipinLayout.getTag();
		OrderConfirmActivity.startForWeeklyService(this, doctor, product);
	}

	/**
	 * Unlike the other order buttons, this one goes to SelectDailyServiceTimeActivity and waits
	 * for a result under REQUEST_CODE_SELECT_SERVICE, passing the doctor as hostDoctor together
	 * with the row's Product.
	 */
	@OnClick(R.id.btn_order_menzhen)
	void OrderMenzhen() {
		Product product = (Product) menzhenLayout.getTag();
		intent = new Intent(this, SelectDailyServiceTimeActivity.class);
		intent.putExtra("hostDoctor", doctor);
		intent.putExtra("product", product);
		startActivityForResult(intent, REQUEST_CODE_SELECT_SERVICE);
	}

	/**
	 * Only logged-in users get the form; others are offered LoginActivity through a dialog, and
	 * nothing reopens the form after login.
	 */
	@OnClick(R.id.btn_quick_poy)
	void quickPay() {
		if (app.isLogin()) {
			showQuickPayDialog();
		} else {
			new AlertDialog.Builder(this)
			.setMessage("您尚未登录，无法进行快捷支付操作。")
			.setPositiveButton(
					"现在登录",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoginActivity.start(DoctorDetialHotActivity.this);
						}
					}).setNegativeButton("取消", null).create().show();
		}
	}

	/**
	 * Builds a fresh dialog on each tap showing doctor.getRemark(). The close button dismisses
	 * that same instance, which is why the local is final.
	 */
	@OnClick(R.id.layout_introduction)
	void checkIntroduction() {
		final AlertDialog introDialog = new AlertDialog.Builder(this).create();
		LinearLayout introView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.dialog_doctor_intro, null);
		ImageButton closeBtn = (ImageButton) introView
				.findViewById(R.id.btn_close);
		TextView introTv = (TextView) introView.findViewById(R.id.tv_intro);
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

	/**
	 * The extras keys here must match the ones onCreate reads; doctor and patient travel as
	 * Serializable extras.
	 */
	public static void start(Activity activity, Doctor doctor, Patient patient,String serviceType) {
		Intent intent = new Intent(activity, DoctorDetialHotActivity.class);
		intent.putExtra("doctor", doctor);
		intent.putExtra("patient", patient);
		intent.putExtra("serviceType", serviceType);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detail_hot);
		ButterKnife.bind(this);
		// The toolbar field must already be bound before it becomes the action bar, so
		// ButterKnife.bind has to run first.
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		doctor = (Doctor) getIntent().getSerializableExtra("doctor");
		patient = (Patient) getIntent().getSerializableExtra("patient");
		serviceType = getIntent().getStringExtra("serviceType");

		// Without a doctor nothing can be shown or ordered, so the activity shows an error toast
		// and closes. serviceType is optional and only becomes a subtitle.
		if (doctor == null) {
			showLongToast("数据异常");
			finish();
		} else {
			if (serviceType != null) {
				getSupportActionBar().setSubtitle(serviceType);
			}
			getSupportActionBar().setTitle("预约服务专家");
			initView();
		}
	}

	/**
	 * Falls back to the default avatar both when there is no head picture object and when its
	 * large URL is empty. Glide shows the same drawable as a placeholder while loading.
	 */
	private void initView() {
		if (doctor.getHeadPic() != null
				&& !TextUtils.isEmpty(doctor.getHeadPic().getLarge())) {
			Glide.with(this).load(doctor.getHeadPic().getLarge())
			.placeholder(R.drawable.ic_transfer_patient_default_avatar)
			.animate(android.R.anim.fade_in).into(avatarImg);
		} else {
			avatarImg
			.setImageResource(R.drawable.ic_transfer_patient_default_avatar);
		}
		nameTv.setText(doctor.getName());
		titleTv.setText(doctor.getDoctorTitle());
		departmentTv.setText(doctor.getReferDepartments());
		hospitalTv.setText(doctor.getReferHospital());
		specialtyTv.setText("专长：" + doctor.getSpecialties());
		getDocotrServices();
	}

	/**
	 * Posts method mbl_get_host_services for the doctor's account id, with the current user id and
	 * token. The progress dialog opened here is closed in both listeners.
	 */
	private void getDocotrServices() {
		showProgressDialog(true, "加载中...");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_host_services");
		params.put("userid", doctor.getAccountId());
		params.put("requester", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		GsonPostRequest<GetDoctorServicesResponse> request = new GsonPostRequest<GetDoctorServicesResponse>(
				params, GetDoctorServicesResponse.class,
				new Response.Listener<GetDoctorServicesResponse>() {

					@Override
					public void onResponse(GetDoctorServicesResponse response) {
						showProgressDialog(false, null);
						// Only rows whose product type appears in the response are made visible
						// here. A type matched by no case is ignored, and a later product of the
						// same type replaces the earlier tag.
						if (isOperationSuccess(response.getStatus())) {
							ResponseData<List<Product>> data = response
									.getData();
							// Code 0 carries the product list; 401 only shows a failure toast; 601
							// sends the user to log in again through startLoginSinceTokenExpire.
							// Any other code does nothing.
							switch (data.getCode()) {
							case 0:
								List<Product> products = data.getInformation();
								if (products != null) {
									for (Product p : products) {
										String type = p.getPcname();
										// Matching is by the exact category name string of each
										// product.
										switch (type) {
										case "专家主刀":
											zhudaoLayout.setVisibility(View.VISIBLE);
											zhudaoLayout.setTag(p);
											break;
										case "专家会诊":
											huizhenLayout.setVisibility(View.VISIBLE);
											huizhenLayout.setTag(p);
											break;
										case "视频会诊":
											shipinLayout.setVisibility(View.VISIBLE);
											shipinLayout.setTag(p);
											break;
										case "特需门诊":
											menzhenLayout.setVisibility(View.VISIBLE);
											menzhenLayout.setTag(p);
											break;
										}
									}
								}
								break;

							case 401:
								showLongToast("获取医生服务失败");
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
						// Closes the progress dialog before reporting, as the success path does.
						showProgressDialog(false, null);
						error.printStackTrace();
						showLongToast("获取医生服务失败：网络错误，请稍后再试");
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Values stored in selectedService. 0 means no choice has been made yet, and the pay button
	 * then asks for one.
	 */
	private static final int SERVICE_SHOUSHU = 1;
	private static final int SERVICE_HUIZHEN = 2;
	private static final int SERVICE_OTHER = 3;
	private int selectedService = 0;

	/**
	 * Inflates a fresh form each time, so field contents and radio states never carry over from an
	 * earlier dialog; only the patient name is prefilled from app.
	 */
	private void showQuickPayDialog() {
		selectedService = 0;

		RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.dialog_quick_pay, null);
		ImageButton closeBtn = (ImageButton) contentView
				.findViewById(R.id.btn_close);

		final EditText patientNameEt = (EditText) contentView
				.findViewById(R.id.tv_patient_name);
		final EditText contactEt = (EditText) contentView.findViewById(R.id.tv_contact_name);
		final EditText contactPhoneEt = (EditText) contentView
				.findViewById(R.id.tv_contact_phone);
		final EditText customServiceEt = (EditText) contentView
				.findViewById(R.id.et_other_service);
		final EditText moneyEt = (EditText) contentView.findViewById(R.id.et_money);
		final EditText invitationCodeEt = (EditText) contentView
				.findViewById(R.id.et_invitation_code);

		final RadioButton shoushuRdb = (RadioButton) contentView.findViewById(R.id.rdb_shoushu);
		final RadioButton huizhenRdb = (RadioButton) contentView.findViewById(R.id.rdb_huizhen);
		final RadioButton otherRdb = (RadioButton) contentView.findViewById(R.id.rdb_other);

		RelativeLayout shoushuLayout = (RelativeLayout) contentView
				.findViewById(R.id.layout_shoushu);
		RelativeLayout huizhenLayout = (RelativeLayout) contentView
				.findViewById(R.id.layout_huizhen);
		RelativeLayout otherLayout = (RelativeLayout) contentView
				.findViewById(R.id.layout_other);

		Button payBtn = (Button) contentView.findViewById(R.id.btn_quick_pay);

		if (!TextUtils.isEmpty(app.getPatientName())) {
			Log.e("patientName", app.getPatientName());
			patientNameEt.setText(app.getPatientName());
		}

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quickPayDialog.dismiss();
			}
		});

		// Tapping the whole row checks its radio button, which in turn runs that button's listener
		// below.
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
		// Focusing the custom service field selects the other option, so typed text counts as the
		// chosen service.
		customServiceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					otherRdb.setChecked(true);
				}
			}
		});

		// The three radio buttons are not in a shared group, so each listener unchecks the other
		// two itself. Those unchecking calls reach the other listeners with isChecked false, where
		// they do nothing. Choosing a fixed service also hides the keyboard and drops focus from
		// the custom field.
		shoushuRdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					huizhenRdb.setChecked(false);
					otherRdb.setChecked(false);
					ImeUtil.hideIme(DoctorDetialHotActivity.this);
					customServiceEt.clearFocus();
					selectedService = SERVICE_SHOUSHU;
				}
			}
		});
		huizhenRdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					shoushuRdb.setChecked(false);
					otherRdb.setChecked(false);
					ImeUtil.hideIme(DoctorDetialHotActivity.this);
					customServiceEt.clearFocus();
					selectedService = SERVICE_HUIZHEN;
				}

			}
		});
		// Choosing other keeps focus and the keyboard so the service name can be typed.
		otherRdb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					shoushuRdb.setChecked(false);
					huizhenRdb.setChecked(false);
					selectedService = SERVICE_OTHER;
				}

			}
		});

		// Checks run in order and stop at the first failure with a dialog: patient name, phone,
		// service choice, custom name when other is chosen, then amount. Contact name and
		// invitation code may be empty.
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String patientName = patientNameEt.getText().toString().trim();

				if (TextUtils.isEmpty(patientName)) {
					showDialog("请输入患者姓名");
					return;
				}
				String expertName = doctor.getName();
				String contactName = contactEt.getText().toString().trim();

				String contactPhone = contactPhoneEt.getText().toString()
						.trim();
				if (TextUtils.isEmpty(contactPhone)) {
					showDialog("请输入联系人手机");
					return;
				}
				// matches() needs the whole trimmed input to be a 1 followed by exactly ten
				// digits, eleven in all. A ten-digit entry, or one with spaces or a plus sign,
				// fails.
				Pattern p = Pattern.compile("[1]{1}[0-9]{10}");
				Matcher m = p.matcher(contactPhone);
				if (!m.matches()) {
					showDialog("手机号码格式有误！");
					return;
				}

				String serviceType = "";
				if (selectedService == 0) {
					showDialog("请选择一项服务");
					return;
				} else if (selectedService == SERVICE_SHOUSHU) {
					serviceType = "预约手术";
				} else if (selectedService == SERVICE_HUIZHEN) {
					serviceType = "预约会诊";
				} else if (selectedService == SERVICE_OTHER) {
					serviceType = customServiceEt.getText().toString().trim();
					if (TextUtils.isEmpty(serviceType)) {
						showDialog("请输入服务名称");
						return;
					}
				}
				String amountStr = moneyEt.getText().toString().trim();
				if (TextUtils.isEmpty(amountStr)) {
					showDialog("请输入金额");
					return;
				}
				// Whole numbers only. "12.5" or a value beyond int range makes parseInt throw and
				// shows the format error, while "0" or "-3" parse and are rejected by the check
				// below.
				int amount = 0;
				try {
					amount = Integer.parseInt(amountStr);
				} catch (Exception e) {
					showDialog("输入的金额有误");
					return;
				}
				if (amount <= 0) {
					showDialog("输入的金额必须大于0元");
					return;
				}

				String invitationCodeStr = invitationCodeEt.getText()
						.toString().trim();

				// Stored before the request so OnNetOperateSuccess can hand the same amount and
				// description to the payment screen.
				moneyToPay = amount;

				goodsDesc = "易转诊快捷支付 / 预约专家：" + expertName + " / 患者姓名："
						+ patientName;

				// The amount is sent as entered. This activity is the listener, so onPreExecute
				// and then OnNetOperateSuccess or OnNetOperateError follow.
				NetworkHelper.quickPay(REQUEST_CODE_QUICK_PAY, expertName,
						patientName, serviceType, contactName, contactPhone,
						amount, invitationCodeStr, DoctorDetialHotActivity.this);

			}
		});
		// Created after all listeners are wired. The listeners reach it through the quickPayDialog
		// field, which holds this instance by the time any click happens.
		quickPayDialog = new AlertDialog.Builder(this).create();
		quickPayDialog.setView(contentView);
		quickPayDialog.setCancelable(true);
		quickPayDialog.show();

	}

	/**
	 * The home arrow enabled in onCreate closes this screen; the call still falls through to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called by NetworkHelper before the order request; the dialog it opens is closed in both
	 * result callbacks.
	 */
	@Override
	public void onPreExecute(int requestCode) {
		showProgressDialog("提交订单中...");
	}

	/**
	 * The result is cast to String and taken as the order id. On the quick-pay code the form
	 * closes and PayOrderActivity opens with goodsName plus the goodsDesc and moneyToPay saved at
	 * submission.
	 */
	@Override
	public void OnNetOperateSuccess(int requestCode, Object result) {
		dismissProgressDialog();
		String orderId = (String) result;

		switch (requestCode) {
		case REQUEST_CODE_QUICK_PAY:
			quickPayDialog.dismiss();
			PayOrderActivity.startForQuickPay(this, goodsName, goodsDesc,
					moneyToPay, orderId);
			break;

		default:
			break;
		}
	}

	/**
	 * Error code 601 leads to logging in again; any other code goes to showNetOperateFailHint with
	 * the server message.
	 */
	@Override
	public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {
		dismissProgressDialog();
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
	 * Builds the order string with AlipayUtils, signs it, URL-encodes the signature and appends it
	 * in quotes, followed by AlipayUtils.getSignType(). The amount goes in through String.valueOf,
	 * so 50 becomes "50".
	 */
	private void payWithAlipay(String goodsName, String goodsDesc,
			int moneyToPay, String orderId) {

		// 订单
		String orderInfo = AlipayUtils.getOrderInfo(goodsName, goodsDesc,
				String.valueOf(moneyToPay), orderId);

		// 对订单签名
		String sign = AlipayUtils.sign(orderInfo);
		try {
			// 对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available in Java, so this branch is not expected to run; if it did,
			// the unencoded signature would be used.
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ AlipayUtils.getSignType();

		// The pay call runs on a new thread. Its result string goes back as msg.obj tagged
		// FLAG_PAY_WITH_ALIPAY, so mHandler can show dialogs with it.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(DoctorDetialHotActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = FLAG_PAY_WITH_ALIPAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Creates the ProgressDialog lazily on the first show and reuses it afterwards with the new
	 * message; false only dismisses it. Nothing is shown while the activity is finishing, and the
	 * window behind is not dimmed.
	 */
	public void showCancelableProgressDialog(boolean whetherShow,
			String message) {
		if (whetherShow) {
			if (dialog == null) {
				if (isFinishing()) {
					return;
				}
				dialog = new ProgressDialog(this);
				dialog.setMessage(message);
				dialog.setIndeterminate(true);
				dialog.setCancelable(true);
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				dialog.show();
			} else {
				dialog.setMessage(message);
				if (isFinishing()) {
					return;
				}
				dialog.show();
			}
		} else {
			if (dialog != null)
				dialog.dismiss();
		}
	}

	/**
	 * Created with no Looper argument while the activity is constructed, so it handles messages on
	 * the thread that created the activity. That lets the worker thread's pay result update
	 * dialogs.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any cancelable progress dialog is closed first, whatever the outcome.
			showCancelableProgressDialog(false, null);
			switch (msg.what) {
			case FLAG_PAY_WITH_ALIPAY: {
				// Statuses 9000 and 8000 both close the form. Other statuses leave it open so the
				// user can retry: 4000, 6001 and 6002 get specific messages, and any other value
				// gets a generic failure.
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// resultStatus 为"9000"代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					quickPayDialog.dismiss();
					showDialog("支付成功，稍后您将会收到支付结果短信通知。如有疑问，可以咨询好乐医服务热线 400-000-0000");
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						quickPayDialog.dismiss();
						showDialog("支付结果确认中，稍后您将会收到支付结果短信通知");
					} else {
						// 其他值判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						if (TextUtils.equals(resultStatus, "4000")) {
							showDialog("支付失败，请稍后再试。");
						} else if (TextUtils.equals(resultStatus, "6001")) {
							showDialog("您已取消支付。");
						} else if (TextUtils.equals(resultStatus, "6002")) {
							showDialog("网络连接出错，请检查您的网络连接后再试。");
						} else {
							showDialog("支付失败，请稍后再试。");
						}
					}
				}
				break;
			}
			}
		}
	};

}
