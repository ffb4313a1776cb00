/*
 * Lets a patient pick a numbered place in one of a doctor's daily time slots, over a seven-day
 * window that starts two days after the value DateUtil.getMillisOfToday returns. onCreate reads
 * the host doctor, the product and an optional returning doctor from the intent. When both
 * required extras exist, it posts one Volley request, and the response builds one row per day with
 * one grid per slot inside it, each grid with its own adapter kept in adapters. Adapters report
 * picks through OnServiceNoSelected, which holds the one current choice and clears the other
 * grids. The toolbar confirm action passes that choice on to OrderConfirmActivity.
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
import com.milevan.medex.patient.model.DailyService;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.Product;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.model.ServiceSlot;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetDailyServiceResponse;
import com.milevan.medex.patient.response.SubmitServiceOrderResponse;
import com.milevan.medex.patient.util.DateUtil;
import com.milevan.medex.patient.widget.CustomGridView;
import com.milevan.medex.patient.widget.DailyServiceGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDailyServiceTimeActivity extends BaseActivity implements View.OnClickListener ,DailyServiceGridAdapter.OnServiceNoSelectedListener{

	Toolbar mToolbar;
	LinearLayout layout;
	/**
	 * One adapter per slot grid, in the order the grids were built; OnServiceNoSelected walks this
	 * list to reset every grid except the one that reported.
	 */
	ArrayList<DailyServiceGridAdapter> adapters = new ArrayList<>();
	
	//data
	Doctor returnScoreDoctor;
	Doctor hostDoctor;
	Product product;
	/**
	 * Set in initData before the request is queued, because the response callbacks inflate every
	 * row with it.
	 */
	LayoutInflater inflater;
	
	//submit order
	ServiceSlot selectedService;
	/**
	 * Read together with selectedService: null and 0 mean nothing is chosen, and the confirm
	 * action checks only selectedService.
	 */
	int selectedNo;
	public static int RESULT_CODE_SUBMIT_ORDER_SUCCESS = 200;
	
	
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
		// Both extras are needed to build the request, so without either one the screen closes and
		// no request is sent; returnScoreDoctor may be null.
		if(hostDoctor==null || product==null){
			showLongToast("参数异常");
			finish();
		}else{
			// initView assigns layout before the request is queued, so the response always has a
			// container to add rows to.
			initView();
			initData();
		}
	}

	private void initView() {
		layout = (LinearLayout) findViewById(R.id.layout);
	}
	
	private void initData() {
		inflater = LayoutInflater.from(this);
		getDailyServiceCount();
	}

	/**
	 * Results arrive through Volley's listeners and are rendered straight into layout; nothing is
	 * cached, so the only state kept is the views and adapters.
	 */
	private void getDailyServiceCount() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_daily_service_count");
		params.put("userid", hostDoctor.getAccountId());
		params.put("requester",BaseApplication.getInstance().getUserid());
		params.put("token",BaseApplication.getInstance().getToken());
		params.put("type", "特需门诊");
		//预约时间段：从后天起的一周内
		long now = DateUtil.getMillisOfToday();
		// Traced: start is the today value plus 172,800,000 ms and end is start plus 604,800,000
		// ms; the L suffix keeps the products in long arithmetic.
		long startMillisOfDayAfterTomrrow = now+2*24*60*60*1000L;
		params.put("startTimeStamp", String.valueOf(startMillisOfDayAfterTomrrow));
		params.put("endTimeStamp", String.valueOf(startMillisOfDayAfterTomrrow+7*24*60*60*1000L));
		GsonPostRequest<GetDailyServiceResponse> request = new GsonPostRequest<>(
				params, GetDailyServiceResponse.class, 
				new Response.Listener<GetDailyServiceResponse>() {

					@Override
					public void onResponse(GetDailyServiceResponse response) {
						
						// Only the listed codes act: 0 renders the rows or reports an empty
						// schedule, 401 shows a toast, and 601 sends the user to log in again; any
						// other code, or a status that fails isOperationSuccess, shows nothing.
						if (isOperationSuccess(response.getStatus())) {
							ResponseData<List<DailyService>> data = response.getData();
							switch (data.getCode()) {
							case 0:
								List<DailyService> services = data.getInformation();
								if(services!=null && services.size()>0){
									// Day rows are appended in the order the server lists them.
									for (DailyService s : services) {
										initDailyServiceDayItem(s);
									}
								}else{
									showDialog("该专家暂时没有特需门诊排班");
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

	/**
	 * The day view is inflated without attaching so it can be filled before addView; slots go into
	 * its layout_day child, and a divider is attached to layout right after the row.
	 */
	private void initDailyServiceDayItem(DailyService s) {
		LinearLayout dayLayout = (LinearLayout) inflater.inflate(R.layout.list_item_select_daily_service_time, layout, false);
		LinearLayout slotLayout = (LinearLayout) dayLayout.findViewById(R.id.layout_day);
		//设置日期
		TextView tv_weekday = (TextView) dayLayout.findViewById(R.id.tv_weekday);
		tv_weekday.setText(s.getWeekday());
		TextView tv_date = (TextView) dayLayout.findViewById(R.id.tv_date);
		tv_date.setText(s.getDate());
		//设置服务时间段信息
		List<ServiceSlot> slots = s.getServiceSlots();
		// A null slot list throws here, and an empty one leaves a day header with no grids.
		for (ServiceSlot ss : slots) {
			initDailyServiceSoltItem(slotLayout,ss);
		}
		layout.addView(dayLayout);
		inflater.inflate(R.layout.layout_divider_horizontal, layout);
	}

	private void initDailyServiceSoltItem(LinearLayout slotLayout, ServiceSlot ss) {
		LinearLayout slotItemLayout = (LinearLayout) inflater.inflate(R.layout.list_item_select_daily_service_time_day, slotLayout, false);
		TextView tv_fromto = (TextView) slotItemLayout.findViewById(R.id.tv_fromto);
		// For a timestamp shaped like yyyy-MM-dd HH:mm:ss, characters 11 to 15 give HH:mm, so the
		// label reads start - end in hours and minutes; shorter strings throw.
		tv_fromto.setText(ss.getStartTime().subSequence(11, 16)+" - "+ss.getEndTime().substring(11, 16));
		CustomGridView gv = (CustomGridView) slotItemLayout.findViewById(R.id.gv);
		ArrayList<HashMap<String, Boolean>> list = new ArrayList<>();
		
		// One map per numbered place, and the first numTotal - numRemain places are shown as
		// taken. Example: numTotal 5 and numRemain 2 give 3, so indices 0 to 2 are disabled and 3
		// to 4 can be selected; if numRemain exceeds numTotal, every place is enabled.
		for(int i=0;i<ss.getNumTotal();i++){
			HashMap<String, Boolean> map = new HashMap<>();
			int numUnselectedStart = ss.getNumTotal()-ss.getNumRemain();
			if(i<numUnselectedStart){
				map.put("selected", false);
				map.put("enabled", false);
			}else{
				map.put("selected", false);
				map.put("enabled", true);
			}
			list.add(map);
		}
		// The adapter gets this slot and this activity as its listener, and it is recorded in
		// adapters so that picks in other grids can reset it.
		DailyServiceGridAdapter adapter = new DailyServiceGridAdapter(this, list,ss,this);
		adapters.add(adapter);
		gv.setAdapter(adapter);
		slotLayout.addView(slotItemLayout);
		inflater.inflate(R.layout.layout_divider_horizontal, slotLayout);
	}

	@Override
	public void OnServiceNoSelected(DailyServiceGridAdapter adapter, ServiceSlot selectedService, int selectedNo) {
		if(selectedService==null){
			this.selectedService = null;
			this.selectedNo = 0;
		}else{
			this.selectedService = selectedService;
			this.selectedNo = selectedNo;
			//清除其他gridview中的选中状态
			for(DailyServiceGridAdapter a : adapters){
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
	 * The progress dialog stays up until either listener runs. date is the first ten characters of
	 * the slot start time (yyyy-MM-dd for the format above), and requester is empty when no
	 * returning doctor was passed.
	 */
	private void submitServiceOrder() {
		showProgressDialog(true, "提交订单中，请稍候...");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_submit_service_order");
		params.put("patientId", BaseApplication.getInstance().getUserid());
		params.put("requester", returnScoreDoctor==null?"":returnScoreDoctor.getAccountId());
		params.put("requester_type", "患者");
		params.put("hostId", hostDoctor.getAccountId());
		params.put("serviceId", product.getProductId());
		params.put("shiftId", selectedService.getId());
		params.put("serviceType", "特需门诊");
		params.put("date", selectedService.getStartTime().substring(0, 10));
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("selectedNumber", selectedNo+"");
		
		GsonPostRequest<SubmitServiceOrderResponse> request = new GsonPostRequest<>(
				params, SubmitServiceOrderResponse.class, 
				new Response.Listener<SubmitServiceOrderResponse>() {

					@Override
					public void onResponse(SubmitServiceOrderResponse response) {
						showProgressDialog(false, null);
						if (isOperationSuccess(response.getStatus())) {
							ResponseData<String> data = response.getData();
							switch (data.getCode()) {
							case 0:
								String orderId = data.getInformation();
								// Success needs a non-empty order id; the order center then opens
								// and this screen finishes. Code 503 is reported as a repeated
								// submission.
								if(!TextUtils.isEmpty(orderId)){
									showLongToast("提交订单成功,请及时支付以免订单作废 ");
									OrderCenterActivity.start(SelectDailyServiceTimeActivity.this);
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
			// The chosen number is passed as a string, and returnScoreDoctor is not forwarded.
			// Every item, including home after finish, still falls through to the superclass.
			if(selectedService==null){
				showShortToast("请先选择一个服务");
			}else{
				OrderConfirmActivity.startForDailyService(this,hostDoctor,product,selectedService,""+selectedNo);
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
