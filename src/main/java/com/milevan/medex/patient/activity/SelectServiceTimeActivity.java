/*
 * Lets a patient pick a numbered place in a doctor's weekly service schedule, over a 21-day window
 * that starts at the value DateUtil.getStartMillisOfNextWeek returns, and then submits that pick
 * as an order. onCreate checks the intent extras, and getWeeklyServiceCount posts one Volley
 * request whose response builds one row and one grid adapter per week. Adapters report picks
 * through OnServiceNoSelected, which keeps a single choice in selectedService and selectedNo and
 * clears the other grids. The toolbar confirm action sends that choice through submitServiceOrder,
 * which on success opens the order center and closes this screen.
 */
package com.milevan.medex.patient.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.Product;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.model.WeeklyServiceCount;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetWeeklyServiceCountResponse;
import com.milevan.medex.patient.response.SubmitServiceOrderResponse;
import com.milevan.medex.patient.util.DateUtil;
import com.milevan.medex.patient.widget.CustomGridView;
import com.milevan.medex.patient.widget.WeeklyServiceGridAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SelectServiceTimeActivity extends BaseActivity implements View.OnClickListener ,WeeklyServiceGridAdapter.OnServiceNoSelectedListener{

	Toolbar mToolbar;
	LinearLayout layout;
	/**
	 * One adapter per week grid, in build order; OnServiceNoSelected walks it to reset every grid
	 * except the one that reported.
	 */
	ArrayList<WeeklyServiceGridAdapter> adapters = new ArrayList<>();
	
	//data
	Doctor returnScoreDoctor;
	Doctor hostDoctor;
	Product product;
	/**
	 * Assigned before the request is queued, because the response callback inflates every week row
	 * with it.
	 */
	LayoutInflater inflater;
	
	//submit order
	WeeklyServiceCount selectedService;
	/**
	 * Paired with selectedService: null and 0 mean no choice, and confirm tests only
	 * selectedService.
	 */
	int selectedNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_service_time);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		returnScoreDoctor = (Doctor) getIntent().getSerializableExtra("returnScoreDoctor");
		hostDoctor = (Doctor) getIntent().getSerializableExtra("hostDoctor");
		product = (Product) getIntent().getSerializableExtra("product");
		// Without the host doctor or product, no request can be built, so the screen closes;
		// returnScoreDoctor is optional.
		if(hostDoctor==null || product==null){
			showLongToast("参数异常");
			finish();
		}else{
			initView();
			initData();
		}
	}

	private void initView() {
		layout = (LinearLayout) findViewById(R.id.layout);
	}
	
	private void initData() {
		inflater = LayoutInflater.from(this);
		getWeeklyServiceCount();
	}

	private void getWeeklyServiceCount() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_weekly_service_count");
		params.put("userid", hostDoctor.getAccountId());
		params.put("requester",BaseApplication.getInstance().getUserid());
		params.put("token",BaseApplication.getInstance().getToken());
		// The product's pcname value is sent as the schedule type.
		params.put("type", product.getPcname());
		//预约时间段：从下周起的三周内
		// The week's own year: late December can fall in week 1 of the next year, early January in
		// the last week of the previous one.
		Calendar now = Calendar.getInstance();
		int week = now.get(Calendar.WEEK_OF_YEAR), month = now.get(Calendar.MONTH);
		// Example: a late-December day that Calendar reports as week 1 uses YEAR + 1, an
		// early-January day reported as week 51 or higher uses YEAR - 1, and every other case
		// keeps YEAR.
		int weekYear = now.get(Calendar.YEAR) + (week == 1 && month == Calendar.DECEMBER ? 1 : week > 50 && month == Calendar.JANUARY ? -1 : 0);
		long startMillisOfNextWeek = DateUtil.getStartMillisOfNextWeek(weekYear, week);
		params.put("startTimeStamp", String.valueOf(startMillisOfNextWeek));
		// End is start plus 1,814,400,000 ms, which is three weeks; the L suffix keeps the sum in
		// long arithmetic.
		params.put("endTimeStamp", String.valueOf(startMillisOfNextWeek+3*7*24*60*60*1000L));
		GsonPostRequest<GetWeeklyServiceCountResponse> request = new GsonPostRequest<>(
				params, GetWeeklyServiceCountResponse.class, 
				new Response.Listener<GetWeeklyServiceCountResponse>() {

					@Override
					public void onResponse(GetWeeklyServiceCountResponse response) {
						
						// Code 0 renders the rows or reports an empty schedule, 401 shows a toast,
						// and 601 forces a new login; other codes, or a status that fails
						// isOperationSuccess, show nothing.
						if (isOperationSuccess(response.getStatus())) {
							ResponseData<List<WeeklyServiceCount>> data = response.getData();
							switch (data.getCode()) {
							case 0:
								List<WeeklyServiceCount> serviceCounts = data.getInformation();
								if(serviceCounts!=null && serviceCounts.size()>0){
									for (WeeklyServiceCount s : serviceCounts) {
										initWeekServiceItem(s);
									}
								}else{
									showDialog("该专家暂时没有服务排班");
								}
								break;
							case 401:
								showLongToast("获取服务时间信息失败");
								break;
								
							case 601:
								startLoginSinceTokenExpire();
								break;
							}
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						showLongToast("网络错误，获取服务时间信息失败");
					}
				});
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	private void initWeekServiceItem(WeeklyServiceCount s) {
		// Inflated unattached so the header and grid can be filled before addView; a divider is
		// attached to layout after each row.
		LinearLayout weekServiceLayout = (LinearLayout) inflater.inflate(R.layout.list_item_select_service_time, layout, false);
		//设置日期
		TextView tv_weekOfYear = (TextView) weekServiceLayout.findViewById(R.id.tv_week);
		tv_weekOfYear.setText("第"+s.getWeekOfYear()+"周");
		TextView tv_from_to = (TextView) weekServiceLayout.findViewById(R.id.tv_fromto);
		tv_from_to.setText(s.getStartTime_str()+" - "+s.getEndTime_str());
		//设置服务状态
		CustomGridView gv = (CustomGridView) weekServiceLayout.findViewById(R.id.gv);
		ArrayList<HashMap<String, Boolean>> list = new ArrayList<>();
		// Numbers in getNumSelected are 1-based, so place n maps to index n-1. Example:
		// serviceCount 5 with numSelected [2, 5] disables indices 1 and 4. Numbers outside 1 to
		// serviceCount match nothing, and repeats are harmless.
		for(int i=0;i<s.getServiceCount();i++){
			HashMap<String, Boolean> map = new HashMap<>();
			map.put("selected", false);
			map.put("enabled", true);
			for(int selected : s.getNumSelected()){
				if(i==selected-1){
					map.put("enabled", false);//不可用(已被选)
					break;
				}
			}
			list.add(map);
		}
		// The adapter receives this week's record and this activity as its listener, and it is
		// kept in adapters so that other grids' picks can reset it.
		WeeklyServiceGridAdapter adapter = new WeeklyServiceGridAdapter(this, list,s,this);
		adapters.add(adapter);
		gv.setAdapter(adapter);
		layout.addView(weekServiceLayout);
		inflater.inflate(R.layout.layout_divider_horizontal, layout);
	}

	@Override
	public void OnServiceNoSelected(WeeklyServiceGridAdapter adapter, WeeklyServiceCount selectedService, int selectedNo) {
		if(selectedService==null){
			this.selectedService = null;
			this.selectedNo = 0;
		}else{
			this.selectedService = selectedService;
			this.selectedNo = selectedNo;
			//清除其他gridview中的选中状态
			for(WeeklyServiceGridAdapter a : adapters){
				if(a!=adapter){
					ArrayList<HashMap<String, Boolean>> gridData = a.getData();
					for(HashMap<String, Boolean> map : gridData){
						map.put("selected", false);
					}
					a.notifyDataSetChanged();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		}
	}

	/**
	 * Reached only from the confirm action after selectedService was found non-null. serviceId and
	 * serviceType come from the chosen week's record rather than from product, and week, startDate
	 * and endDate identify the week.
	 */
	private void submitServiceOrder() {
		showProgressDialog(true, "提交订单中，请稍候...");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_submit_service_order");
		params.put("patientId", BaseApplication.getInstance().getUserid());
		// An empty string is sent when no returning doctor came with the intent.
		params.put("requester", returnScoreDoctor==null?"":returnScoreDoctor.getAccountId());
		params.put("requester_type", "患者");
		params.put("hostId", hostDoctor.getAccountId());
		params.put("serviceId", selectedService.getProductId());
		params.put("serviceType", selectedService.getPcname());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("week", selectedService.getWeekOfYear()+"");
		params.put("selectedNumber", selectedNo+"");
		
		params.put("startDate", selectedService.getStartTime_str());
		params.put("endDate", selectedService.getEndTime_str());
		
		GsonPostRequest<SubmitServiceOrderResponse> request = new GsonPostRequest<>(
				params, SubmitServiceOrderResponse.class, 
				new Response.Listener<SubmitServiceOrderResponse>() {

					@Override
					public void onResponse(SubmitServiceOrderResponse response) {
						// The dialog is hidden first in both listeners, so it closes on any reply
						// or network error.
						showProgressDialog(false, null);
						if (isOperationSuccess(response.getStatus())) {
							ResponseData<String> data = response.getData();
							switch (data.getCode()) {
							case 0:
								String orderId = data.getInformation();
								// Success needs a non-empty order id, which opens the order center
								// and finishes this screen; 503 is reported as a repeated
								// submission.
								if(!TextUtils.isEmpty(orderId)){
									showLongToast("提交订单成功,请及时支付以免订单作废 ");
									OrderCenterActivity.start(SelectServiceTimeActivity.this);
									finish();
								}else{
									showLongToast("数据异常");
								}
								break;
							case 401:
								showLongToast("提交失败");
								break;
							case 503:
								showLongToast("提交失败，请勿重复提交");
								break;
								
							case 601:
								startLoginSinceTokenExpire();
								break;
							}
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showProgressDialog(false, null);
						error.printStackTrace();
						showLongToast("网络错误");
					}
				});
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_service_time, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_confirm:
			// Every item, including home after finish, still falls through to the superclass.
			if(selectedService==null){
				showShortToast("请先选择一个服务");
			}else{
				submitServiceOrder();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
