/*
 * Lets the user pick an appointment number for one doctor schedule entry. start passes the doctor
 * and the registration detail as serializable extras, and onCreate checks them and binds an empty
 * grid to listData. It then chains two requests: login fetches a token, and only a successful
 * login calls getNumberList, whose reply fills listData and refreshes the grid. Tapping a number
 * opens ZBRegOrderConfirmActivity with the number, doctor and registration.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ZBDoctorInfo;
import com.milevan.medex.patient.model.ZBNumber;
import com.milevan.medex.patient.model.ZBRegistrationDetail;
import com.milevan.medex.patient.model.ZBUser;
import com.milevan.medex.patient.request.ZBGetRequest;
import com.milevan.medex.patient.response.ZBGetNumberListResponse;
import com.milevan.medex.patient.response.ZBLoginResponse;
import com.milevan.medex.patient.util.MD5Util;
import com.milevan.medex.patient.widget.ZBNumberGridAdapter;

import java.util.ArrayList;

public class ZBSelectNumberActivity extends BaseActivity implements View.OnClickListener {

	
	Toolbar mToolbar;
	GridView gv;
	ZBNumberGridAdapter adapter;
	
	ZBRegistrationDetail reg;
	ZBDoctorInfo doctor;
	
	public static void start(Activity context, ZBDoctorInfo doctor, ZBRegistrationDetail regDetail) {
		Intent intent = new Intent(context, ZBSelectNumberActivity.class);
		intent.putExtra("doctor", doctor);
		intent.putExtra("reg", regDetail);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zb_select_number);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Both extras are required, because the grid click forwards them and getNumberList reads
		// its query values from reg; if either is missing the screen finishes before any request.
		reg = (ZBRegistrationDetail) getIntent().getSerializableExtra("reg");
		doctor = (ZBDoctorInfo) getIntent().getSerializableExtra("doctor");
		if (reg == null || doctor == null) {
			showShortToast("参数异常");
			finish();
			return;
		}
		initView();
		initData();
	}
	
	/**
	 * Backs the grid adapter directly, so adding to it and then calling notifyDataSetChanged is
	 * enough to show new numbers.
	 */
	ArrayList<ZBNumber> listData = new ArrayList<>();
	
	private void initView() {
		gv = (GridView) findViewById(R.id.gv);
		adapter = new ZBNumberGridAdapter(this, listData);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter's item at the tapped position is cast to ZBNumber and forwarded with
				// the unchanged doctor and reg.
				ZBNumber num = (ZBNumber) adapter.getItem(position);
				Intent intent = new Intent(ZBSelectNumberActivity.this, ZBRegOrderConfirmActivity.class);
				intent.putExtra("number", num);
				intent.putExtra("doctor", doctor);
				intent.putExtra("reg", reg);
				ZBSelectNumberActivity.this.startActivity(intent);
			}
		});
	}
	
	
	private void initData() {
		login();
	}
	
	
	private void login() {
		showProgressDialog(true, "登录浙江智慧网络医院中...");
		String url = "https://m.guahao.zjol.com.cn/user/login?yhid=%s&yhmm=%s";
		// The account and password from app fill the two %s slots in that order.
		url = String.format(url, app.getZbAccount(), app.getZbPassword());
		ZBGetRequest<ZBLoginResponse> request = new ZBGetRequest<>(url, ZBLoginResponse.class, new Response.Listener<ZBLoginResponse>() {
			@Override
			public void onResponse(ZBLoginResponse response) {
				showProgressDialog(false, null);
				try {
					// A null body makes getTOKEN throw inside the try, which ends in the
					// data-error toast. Any code other than 200 shows that code and stops the
					// chain, leaving the grid empty.
					switch (response.getCode()) {
					case 200:
						ZBUser user = response.getBody();
						getNumberList(user.getTOKEN());
						break;
					default:
						showShortToast("登录浙江智慧网络医院失败：" + response.getCode());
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
				showProgressDialog(false, null);
				error.printStackTrace();
				showShortToast("登录浙江智慧网络医院失败：网络错误");
			}
		});
		BaseApplication.getInstance().getRequestQueue().add(request);
	}
	
	private void getNumberList(String token) {
		showProgressDialog(true, "获取号源信息中...");
		// The time is in whole seconds, so 3999 ms becomes "3". The same string is used in the
		// signature and as the time parameter, so the two always agree.
		String time = String.valueOf(System.currentTimeMillis()/1000);
		// request signature: MD5 of organization, timestamp and shared secret
		String sign = MD5Util.md5("YOUR_ORGANIZATION_ID" + time + "YOUR_SIGN_KEY");
		
		// The last three parameters come from reg, in the order HYRQ, PBID, YYLX.
		String url = "http://m.guahao.zjol.com.cn/auth/numberlist?TOKEN=%s&organization=%s&time=%s&sign=%s&HYRQ=%s&PBID=%s&YYLX=%s";
		url = String.format(url, token, "YOUR_ORGANIZATION_ID", time, sign, reg.getHyrq(),
				String.valueOf(reg.getPbid()), String.valueOf(reg.getYylx()));
		ZBGetRequest<ZBGetNumberListResponse> request = new ZBGetRequest<>(url, ZBGetNumberListResponse.class, new Response.Listener<ZBGetNumberListResponse>() {
			@Override
			public void onResponse(ZBGetNumberListResponse response) {
				showProgressDialog(false, null);
				try {
					switch (response.getCode()) {
					case 200:
						// A null body or number list throws here and is reported as a data error.
						// addAll appends, so any earlier entries stay in the grid.
						listData.addAll(response.getBody().getHylb());
						adapter.notifyDataSetChanged();
						break;
					default:
						showShortToast("获取号源信息失败：" + response.getCode());
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					showShortToast("获取号源信息失败：数据异常");
				}
				
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures only show a toast; the screen stays open with whatever the grid
				// already held.
				showProgressDialog(false, null);
				error.printStackTrace();
				showShortToast("获取号源信息失败：网络错误");
			}
		});
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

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
}
