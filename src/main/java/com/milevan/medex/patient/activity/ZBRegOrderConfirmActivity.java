/*
 * Shows a confirmation screen for one registration booking built from the registration, doctor and
 * number objects passed in the intent, then submits that booking to a remote registration service.
 * Each time the screen resumes it logs in with the account stored on the application object, and a
 * successful login stores a token, loads the verification image and fills in the patient fields.
 * Submitting needs that token and the typed code; if the token is still empty, it logs in first
 * and the login callback retries the submit. Any registration code of 200 shows a dialog that
 * returns to the main screen.
 */
package com.milevan.medex.patient.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ZBDoctorInfo;
import com.milevan.medex.patient.model.ZBNumber;
import com.milevan.medex.patient.model.ZBRegistrationDetail;
import com.milevan.medex.patient.model.ZBUser;
import com.milevan.medex.patient.request.ZBGetRequest;
import com.milevan.medex.patient.request.ZBPostRequest;
import com.milevan.medex.patient.response.ZBBaseResponse;
import com.milevan.medex.patient.response.ZBLoginResponse;
import com.milevan.medex.patient.util.MD5Util;

import java.util.HashMap;

public class ZBRegOrderConfirmActivity extends BaseActivity {

	Toolbar mToolbar;

	/**
	 * Set once in onCreate from the "reg" extra; every later method assumes it is non-null.
	 */
	ZBRegistrationDetail reg;
	ZBDoctorInfo doctor;
	ZBNumber num;

	TextView hospitalTv,departmentTv,doctorNameTv,timeTv,feeTv,patientNameTv,idTv,phoneTv;
	EditText verEt;
	NetworkImageView verImg;
	Button submitBtn;
	RelativeLayout verPicLayout;

	/**
	 * Display form of reg.getHyrq(), built before initView because the time field and the submit
	 * parameters both read it.
	 */
	String hyrqFormat;

	/**
	 * Null or empty until a login succeeds; getVerPic and submitRegOrder check it to decide
	 * whether to log in first.
	 */
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zb_reg_order_confirm);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		reg = (ZBRegistrationDetail) getIntent().getSerializableExtra("reg");
		doctor = (ZBDoctorInfo) getIntent().getSerializableExtra("doctor");
		num = (ZBNumber) getIntent().getSerializableExtra("number");
		// All three extras are required, so the screen closes instead of running with a missing
		// object.
		if(reg == null || doctor == null || num == null) {
			showShortToast("参数异常");
			finish();
		} else {
			foramtHyrq();
			initView();
		}
	}

	/**
	 * Expects hyrq as eight digits, yyyyMMdd; a shorter string makes substring throw.
	 */
	private void foramtHyrq() {
		String hyrq = reg.getHyrq();
		String year = hyrq.substring(0,4);
		String month = hyrq.substring(4,6);
		String day = hyrq.substring(6);
		// Integer.parseInt drops leading zeros, so a month part of "03" is shown as 3.
		hyrqFormat = year + "年" + Integer.parseInt(month) + "月" + Integer.parseInt(day) + "日";
		Log.e("hyrq", hyrqFormat);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logging in on every resume refreshes the token before a new verification image is
		// requested.
		login(0);
	}

	private void initView() {
		hospitalTv = (TextView) findViewById(R.id.tv_hospital);
		departmentTv = (TextView) findViewById(R.id.tv_department);
		doctorNameTv = (TextView) findViewById(R.id.tv_doctor);
		timeTv = (TextView) findViewById(R.id.tv_time);
		feeTv = (TextView) findViewById(R.id.tv_fee);

		patientNameTv = (TextView) findViewById(R.id.tv_patient_name);
		idTv = (TextView) findViewById(R.id.tv_patient_id);
		phoneTv = (TextView) findViewById(R.id.tv_patient_phone);

		verEt = (EditText) findViewById(R.id.et_ver);
		verPicLayout = (RelativeLayout) findViewById(R.id.layout);
		submitBtn = (Button) findViewById(R.id.btn_submit);
		verImg = (NetworkImageView) findViewById(R.id.img_ver);

		hospitalTv.setText("预约医院：" + reg.getYymc());
		departmentTv.setText("预约科室：" + reg.getKsmc());
		doctorNameTv.setText("预约医生：" + reg.getYsxm());
		timeTv.setText("就诊时间：" + hyrqFormat);
		feeTv.setText("挂号费：" + reg.getGhf() + "元  (以医院现场为准)");

		verPicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerPic();
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ver = verEt.getText().toString().trim();
				if(TextUtils.isEmpty(ver)) {
					showShortToast("验证码不能为空");
				} else {
					submitRegOrder(ver);
				}
			}
		});
	}

	private void setPatientInfo(ZBUser user) {
		patientNameTv.setText("患者姓名：" + user.getName());
		idTv.setText("身份证号：" + user.getId());
		phoneTv.setText("手机号码：" + user.getPhone());
	}

	/**
	 * The target picks the follow-up after a successful login: 0 loads the verification image and
	 * 1 retries the submit with the code now in the field. Any other value only fills in the
	 * patient fields.
	 */
	private void login(final int target) {
		showProgressDialog(true, "登录浙江智慧网络医院中...");
		String url = "https://m.guahao.zjol.com.cn/user/login?yhid=%s&yhmm=%s";
		url = String.format(url, app.getZbAccount(), app.getZbPassword());
		ZBGetRequest<ZBLoginResponse> request = new ZBGetRequest<ZBLoginResponse>(url, ZBLoginResponse.class,
				new Response.Listener<ZBLoginResponse>() {
					@Override
					public void onResponse(ZBLoginResponse response) {
						// Hidden first: a submission that the login starts shows its own dialog.
						showProgressDialog(false, null);
						try {
							switch (response.getCode()) {
							case 200:
								//登录成功
								ZBUser user = response.getBody();
								token = user.getTOKEN();
								if(!TextUtils.isEmpty(token)) {
									if(target == 0) {
										//进入该页面后登录的
										getVerPic();
									} else if(target == 1) {
										//提交预约时登录的
										submitRegOrder(verEt.getText().toString().trim());
									}
									//设置患者信息
									setPatientInfo(user);
								} else {
									// An empty token is sent to the catch block below, so it gets
									// the same "data" failure toast as a malformed response.
									throw new Exception();
								}
								break;
							default:
								showShortToast("登录浙江智慧网络医院失败："+response.getCode());
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							showShortToast("登录浙江智慧网络医院失败：数据异常");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						//请求失败的回调
						showProgressDialog(false, null);
						error.printStackTrace();
						showShortToast("登录浙江智慧网络医院失败：网络错误");
					}
				});
		// The request runs on the application's shared Volley queue, and both listeners are called
		// back on the main thread.
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * If no token is held yet, it logs in with target 0, and that callback calls this method
	 * again.
	 */
	private void getVerPic() {
		if(TextUtils.isEmpty(token)) {
			//先登录
			login(0);
		} else {
			//验证码参数：TOKEN organization time sign yyid hyid
			String time = System.currentTimeMillis() / 1000 + "";
			// The sign is the MD5 of the organization value, the time and the key joined in that
			// order. It has to be built from the same time string that goes into the URL.
			String sign = MD5Util.md5("YOUR_ORGANIZATION_ID" + time + "YOUR_SIGN_KEY");
			String url = "http://m.guahao.zjol.com.cn/auth/Platform_Code/order?TOKEN=%s&organization=%s&time=%s&sign=%s&yyid=%s&hyid=%s";
			url = String.format(url, token, "YOUR_ORGANIZATION_ID", time, sign, doctor.getYyid(), num.getHyid());
			// NetworkImageView downloads and shows the image through the shared ImageLoader, so
			// each call loads a fresh code image.
			verImg.setImageUrl(url, BaseApplication.getInstance().getImageLoader());
		}

	}

	/**
	 * ver must be the text from the verification field; the login retry path rereads that field.
	 */
	private void submitRegOrder(String ver) {
		if(TextUtils.isEmpty(token)) {
			//先登录
			login(1);
		} else {
			showProgressDialog(true, "提交申请中，请稍候...");
			String url = "http://m.guahao.zjol.com.cn/auth/order/submit";
			HashMap<String, String> params = new HashMap<>();
			params.put("TOKEN", token);
			params.put("yyid", doctor.getYyid());
			// Concatenating with an empty string turns the getter's value into the text form that
			// the parameter map needs.
			params.put("hyid", num.getHyid() + "");
			params.put("hyrq", reg.getHyrq());
			params.put("hyrq_format", hyrqFormat);
			params.put("hysj", num.getQhsj());
			params.put("hyxh", num.getHyxh()+"");
			params.put("yymc", reg.getYymc());
			params.put("ksmc", reg.getKsmc());
			params.put("ysmc", reg.getYsxm());
			params.put("ksid", reg.getKsid()+"");
			params.put("ysid", reg.getYsid());
			params.put("yzm", ver);
			params.put("sxwbz", reg.getYylx() + "");
			// The yypbid parameter is sent only when the registration has one; otherwise the key
			// is left out completely.
			if(reg.getYypbid() != null) {
				params.put("yypbid", reg.getYypbid());
			}
			ZBPostRequest<ZBBaseResponse> request = new ZBPostRequest<ZBBaseResponse>(url, params, ZBBaseResponse.class,
					new Response.Listener<ZBBaseResponse>() {
						@Override
						public void onResponse(ZBBaseResponse response) {
							showProgressDialog(false, null);
							try {
								switch (response.getCode()) {
								case 200:
									//预约成功
									new AlertDialog.Builder(ZBRegOrderConfirmActivity.this)
											.setTitle("预约成功")
											.setMessage("预约成功，您可以在 个人中心 - 挂号记录 中查看本次预约挂号详细信息。")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(ZBRegOrderConfirmActivity.this, MainActivity.class);
													// Together with SINGLE_TOP, this reuses an existing
													// MainActivity and drops the screens above it from
													// the back stack.
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
													startActivity(intent);
													finish();
												}
											}).setCancelable(false).create().show();
									break;
								// A 209 code is handled apart from other failures, as a wrong
								// verification code.
								case 209:
									showShortToast("预约失败：验证码错误");
									break;
								default:
									showShortToast("预约失败"+response.getCode()+"："+(response.getMsg() == null ? "" : response.getMsg()));
									break;
								}
							} catch (Exception e) {
								showShortToast("预约失败：数据异常");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							//请求失败的回调
							showProgressDialog(false, null);
							showShortToast("预约失败：网络错误");
						}
					});
			BaseApplication.getInstance().getRequestQueue().add(request);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything keeps the menu empty, and the toolbar shows
		// only the up arrow.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// There is no break here, so the home case still falls through to the superclass call
		// after finish().
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
