/*
 * Loads the user's examination records with one POST request and shows them in eight category
 * tabs, each holding a list of records. onCreate prepares one empty list per title and sends the
 * request. The response handler checks the status and the data code, turns each record into a map
 * of display strings and files it under its category, and only then builds the pager. Each row has
 * a button that opens the record's pictures, passing a time cut from the display text. Code 601
 * sends the user back to login.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.CheckRecord;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetPatientCheckRecordsResponse;
import com.milevan.medex.patient.response.json.CheckRecordData;
import com.milevan.medex.patient.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 检查记录界面 */
public class CheckRecordActivity extends BaseActivity implements View.OnClickListener {
	Toolbar mToolbar;

	ListViewPageAdapter pageAdapter;
	BaseApplication mApplication = BaseApplication.getInstance();
	/**
	 * Payload of the last response that had a successful status.
	 */
	ResponseData<CheckRecordData> data;
	/**
	 * Records from the last successful response.
	 */
	List<CheckRecord> crs;
	/**
	 * One list of row maps per title, in title order. sortRecords fills it and the pager adapter
	 * reads it.
	 */
	List<List<Map<String,String>>> sortedCRs = new ArrayList<>();
	TextView emptyView;
    /**
     * Tab titles. Their order fixes the list index each category is sorted into.
     */
    private String[] title = {"超声波","核医学","放射","内窥镜",
            "病理","心电图","脑电图","其它"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initData();
	}

    private void initData(){
        // One list per title, so the eight indexes used in sortRecords exist before the response
        // arrives.
        for (String s:title){
            List<Map<String,String>> temp = new ArrayList<>();
            this.sortedCRs.add(temp);
        }
        getCheckRecordsData();
    }

    /**
     * Runs only when at least one record came back; with no records, no pager adapter is set.
     */
    private void initView(List<List<Map<String,String>>> sortedCRs){
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pageAdapter = new ListViewPageAdapter(sortedCRs);
        pager.setAdapter(pageAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
    }
    
    private void getCheckRecordsData() {
		// The user id goes in as both the subject and the requester, together with the stored
		// token.
		HashMap<String, String> params = new HashMap<>();
		params.put("method", "mbl_get_user_check_records");
		params.put("userid", mApplication.getUserid());
		params.put("requester", mApplication.getUserid());
		params.put("token", mApplication.getToken());
		GsonPostRequest<GetPatientCheckRecordsResponse> request = new GsonPostRequest<>(
				params, GetPatientCheckRecordsResponse.class,
				new Response.Listener<GetPatientCheckRecordsResponse>() {

					@Override
					public void onResponse(GetPatientCheckRecordsResponse response) {
						try {
                            // A nonzero status has already shown a toast inside
                            // isOperationSuccess, so nothing more happens here.
                            if (isOperationSuccess(response.getStatus())){
                                data = response.getData();
                                // 0 means data is present and 601 means the token expired. Any
                                // other code is ignored with no feedback.
                                switch (data.getCode()){
                                    case 0:CheckRecordData c = data.getInformation();
                                        if (c!=null){
                                            crs = c.getRecords();
                                            // If the record list is null, the exception is caught
                                            // below and only logged.
                                            if (crs.size()>0){
                                                sortRecords(crs);
                                                initView(sortedCRs);
                                            }else {
                                                Toast.makeText(CheckRecordActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            Toast.makeText(CheckRecordActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case 601:
                                        // Clears the login and makes the user go to the login
                                        // screen.
                                        startLoginSinceTokenExpire();
                                        break;
                                    default:break;
                                }
                            }
						} catch (Exception e) {
							// Any exception thrown in the handler is only printed, so the user
							// sees nothing.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are logged and told to the user.
						com.telvilor.utils.Log.e("Error", error.toString());
						Toast.makeText(CheckRecordActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
					}
				});
		// The request runs on the application's shared queue, which calls back into the listeners
		// above.
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

    /**
     * Appends to the lists without clearing them. This is safe to rely on only because the request
     * is sent from onCreate alone, so it runs once per screen.
     */
    private void sortRecords(List<CheckRecord> crs){
        for (CheckRecord cr:crs){
            String category = cr.getCategory();
            com.telvilor.utils.Log.i("category",category);
            Map<String,String> map = new HashMap<>();
            map.put("check_recordId", cr.getCheck_recordId());
            map.put("category", cr.getCategory());
            // Labels get their prefixes here so the list can show them as they are. The time
            // prefix is five characters long, and the button handler depends on that when it cuts
            // the time back out.
            map.put("time_str", "检查时间：" + cr.getTime_str());
            map.put("check_part", "检查部位：" + cr.getCheck_part());
            map.put("check_hospital", "检查医院：" + cr.getCheck_hospital());
            map.put("check_report", "检查报告：" + cr.getCheck_report());
            // A category matching none of the eight titles is dropped. For example, "病理" goes to
            // list 4, the fifth tab.
            switch (category){
                case "超声波":sortedCRs.get(0).add(map);
                    break;
                case "核医学":sortedCRs.get(1).add(map);
                    break;
                case "放射":sortedCRs.get(2).add(map);
                    break;
                case "内窥镜":sortedCRs.get(3).add(map);
                    break;
                case "病理":sortedCRs.get(4).add(map);
                    break;
                case "心电图":sortedCRs.get(5).add(map);
                    break;
                case "脑电图":sortedCRs.get(6).add(map);
                    break;
                case "其它":sortedCRs.get(7).add(map);
                    break;
            }
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				finish();
				break;
            default:break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){

            default:break;
		}
	}

	/** 分类检查记录数据生成listview适配器*/
    private class ListViewPageAdapter extends PagerAdapter{

        /**
         * The activity's sortedCRs list, shared by reference.
         */
        List<List<Map<String,String>>> sortedCRs;

        public ListViewPageAdapter(List<List<Map<String,String>>> sortedCRs) {
            this.sortedCRs = sortedCRs;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            FrameLayout layout = (FrameLayout) LayoutInflater.from(context)
                    .inflate(R.layout.layout_check_record, container, false);
            ListView lv = (ListView) layout.findViewById(R.id.list);
            TextView emptyView = (TextView) layout.findViewById(R.id.emptyview);
            // With the empty view attached, a category with no records shows that text instead of
            // a blank list.
            lv.setEmptyView(emptyView);
			// Only the four display keys are bound to views. The id and category stay in the map
			// for the button.
			SimpleAdapterForClick adapter = new SimpleAdapterForClick(context, sortedCRs.get(position),
                    R.layout.list_item_check_record,
                    new String[]{"time_str", "check_part", "check_hospital", "check_report"},
                    new int[]{R.id.tv_check_time, R.id.tv_check_part, R.id.tv_check_hospital, R.id.tv_check_report});
            lv.setAdapter(adapter);
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return layout;
        }

        @Override
        public int getCount() {
            return sortedCRs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

	/**
	 * A SimpleAdapter that also wires up each row's button, keeping its own reference to the row
	 * maps.
	 */
	public class SimpleAdapterForClick extends SimpleAdapter {
		Context context;
		List<Map<String, String>> crs;
		public SimpleAdapterForClick(Context context, List<Map<String, String>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.context = context;
			crs = data;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The base class binds the text views; this override only adds the click listener.
			View v = super.getView(position, convertView, parent);
			// 列表项中查看按钮的点击事件
			Button checkexmine = (Button) v.findViewById(R.id.checkexmine);
			checkexmine.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clicked) {
					String timeStr = crs.get(position).get("time_str");
					// Every label starts with the five-character prefix added in sortRecords, so a
					// length over 6 means at least two characters of time follow it.
					if (timeStr.length() > 6) {
						// subSequence(5, min(15, length)) keeps at most 10 characters of the time.
						// For example, a 16-character time makes a 21-character label, and the
						// first 10 time characters are passed.
						MedicalRecordPicture.start(CheckRecordActivity.this, "检查记录",
								"" + timeStr.subSequence(5, Math.min(15, timeStr.length())),
								crs.get(position).get("check_recordId"),
								crs.get(position).get("category"));
					} else {
						// When the label is 6 characters or shorter, an empty time is passed
						// instead.
						MedicalRecordPicture.start(CheckRecordActivity.this, "检查记录",
								"",
								crs.get(position).get("check_recordId"),
								crs.get(position).get("category"));
					}
				}
			});
			return v;

		}
	}
}
