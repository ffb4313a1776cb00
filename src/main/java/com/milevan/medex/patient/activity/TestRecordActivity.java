/*
 * Fetches the signed-in patient's lab test records for one of four categories and lays them out as
 * side-by-side tables, one table per sheet name. Tapping the toolbar opens a popup whose items set
 * the subtitle and fetch that category, and onCreate fetches the first category. A successful
 * response is grouped by sortRecords into four shared collections, and initView then reads them to
 * build one name column plus one dated column per sheet. sortRecords has to run before initView,
 * because initView looks up every listed sheet name in both maps. At most one request is held at a
 * time: a new fetch or the screen's destruction cancels the previous one.
 */
package com.milevan.medex.patient.activity;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.model.TestSheet;
import com.milevan.medex.patient.model.TestValue;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetPatientTestRecordsResponse;
import com.milevan.medex.patient.response.json.TestRecordData;
import com.milevan.medex.patient.util.DateUtil;
import com.telvilor.utils.Log;
import com.milevan.medex.patient.util.UITools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 检验报告页
 */
public class TestRecordActivity extends BaseActivity implements View.OnClickListener{
	
	BaseApplication mApplication = BaseApplication.getInstance();
	/**
	 * Each string is both the subtitle and the "category" parameter sent to the server, and the
	 * index order matches popup items action_1 to action_4.
	 */
	private String[] category = new String[]{"临床体液、血液专业","临床免疫、血清专业","临床分子生物学及细胞遗传学检验","临床化学检验专业、临床微生物学专业"};
	Toolbar mToolbar;
	
	/**
	 * Holds the latest request so that it can be cancelled by a new fetch or by onDestroy.
	 */
	GsonPostRequest<GetPatientTestRecordsResponse> request = null;
	
	/**
	 * Sheet names in first-seen order, which sets the top-to-bottom order of the tables.
	 */
	ArrayList<String> testSheetNameTypes = new ArrayList<String>();
	/**
	 * For each sheet name, its value names in first-seen order; this single list gives the row
	 * order for both the name column and every dated column, which keeps the rows aligned.
	 */
	HashMap<String, ArrayList<String>> testValueTypsInSheet = new HashMap<String, ArrayList<String>>();
	/**
	 * For each sheet name, its sheets in response order, each becoming one dated column.
	 */
	HashMap<String, ArrayList<TestSheet>> testSheetsMap = new HashMap<String, ArrayList<TestSheet>>();
	
	/**
	 * Maps a value name to the range-and-unit text shown under the name.
	 */
	HashMap<String, String> testValueRvAndUnitMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_record);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);  
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(category[0]);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        // Each popup item sets the subtitle before fetching, so the subtitle shows the last
        // requested category even if that request fails.
        View.OnClickListener spiListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(TestRecordActivity.this, 
						v);
				MenuInflater inflater = popup.getMenuInflater();
			    inflater.inflate(R.menu.test_record, popup.getMenu());
			    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.action_1:
							getSupportActionBar().setSubtitle(category[0]);
							getTestRecordsData(category[0]);
							break;
						case R.id.action_2:
							getSupportActionBar().setSubtitle(category[1]);
							getTestRecordsData(category[1]);
							break;
						case R.id.action_3:
							getSupportActionBar().setSubtitle(category[2]);
							getTestRecordsData(category[2]);
							break;
						case R.id.action_4:
							getSupportActionBar().setSubtitle(category[3]);
							getTestRecordsData(category[3]);
							break;

						default:
							break;
						}
						// Returning true consumes the click for every item, including unknown ids.
						return true;
					}
				});
			    popup.show();
			}
		};
		mToolbar.setOnClickListener(spiListener);
		initData();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A pending request would otherwise fill the views of the finished screen.
		if (request!=null) {
			request.cancel();
		}
	}

	private void initData(){
		
		getTestRecordsData(category[0]);
		
	}
	
	/**
	 * Clears the content first, so old tables vanish while loading and stay gone if the fetch
	 * fails or returns nothing; the same user id is sent as both userid and requester.
	 */
	private void getTestRecordsData(String category){
		contentLayout.removeAllViews();
		if (TextUtils.isEmpty(category)) {
			showLongToast("数据异常");
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "mbl_get_user_test_records");
			params.put("userid", mApplication.getUserid());
			params.put("requester", mApplication.getUserid());
			params.put("token", mApplication.getToken());
			params.put("category", category);
			// Cancelling keeps a slower, earlier response for another category from drawing over
			// the newer one.
			if (request!=null) {
				request.cancel();
			}
			request = new GsonPostRequest<GetPatientTestRecordsResponse>(
					params, 
					GetPatientTestRecordsResponse.class, 
					new Response.Listener<GetPatientTestRecordsResponse>() {

						@Override
						public void onResponse(GetPatientTestRecordsResponse response) {
							try {
								// The outer status is checked first, then the code inside data: 0
								// means records follow, 601 sends the user to log in again, and
								// any other code is shown in the toast.
								if (isOperationSuccess(response.getStatus())) {
									ResponseData<TestRecordData> data = response.getData();
									switch (data.getCode()) {
									case 0:
										TestRecordData t = data.getInformation();
										if (t != null) {
											List<TestSheet> trs = t.getRecords();
											// An empty record list shows the no-data toast instead
											// of building tables.
											if (trs.size()>0) {
												// This inner catch reports a grouping or layout
												// failure as a parse error, separate from the outer
												// catch's generic message.
												try {
													sortRecords(trs);
													initView();
												} catch (Exception e) {
													e.printStackTrace(); 
													showLongToast("数据异常，解析失败");
												}
											}else{
												showLongToast("暂无数据");
											}
											
										}else{
											showLongToast("暂无数据");
										}
										break;
									case 601:// 登录过期
										startLoginSinceTokenExpire();
										break;
									default:
										showLongToast("获取数据失败，错误：" + data.getCode());
										break;
									}
								}else{
									showLongToast("服务器异常");
								}
							} catch (Exception e) {
								e.printStackTrace();
								showLongToast("数据异常");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("Error", error.toString());
							// Network failures are reported as code 0, so they can be told apart
							// from the server's own codes.
							showLongToast("获取数据失败，错误：0");
						}
					});
			BaseApplication.getInstance().getRequestQueue().add(request);
		}
	}
	
	/**
	 * For each sheet name, inflates a sheet layout, fills its left frame with a column (the sheet
	 * name, then one row per value name with its range and unit) and its right area with one
	 * column per sheet, headed by the date from getTime. Every cell uses the same fixed 130 by 60
	 * dp size, so rows line up across columns.
	 */
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		// One params instance is shared by every cell, which is what keeps all cells the same
		// size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UITools.dp2px(130), UITools.dp2px(60));
		for (String testSheetName : testSheetNameTypes) {
			LinearLayout testSheet = (LinearLayout) inflater.inflate(R.layout.layout_test_sheet, null, false);
			FrameLayout testValueNameLayout = (FrameLayout) testSheet.findViewById(R.id.layout_test_name);//检验类型名称
			LinearLayout testValuesLayout = (LinearLayout) testSheet.findViewById(R.id.layout_test_values);//检验数据
			//检验类型名称
			LinearLayout testList = (LinearLayout) inflater.inflate(R.layout.layout_test_list_item, null);
			RelativeLayout testValueItem = (RelativeLayout) inflater.inflate(R.layout.layout_test_value_item, null);
			testValueItem.setLayoutParams(params);
			TextView testItemTv = (TextView) testValueItem.findViewById(R.id.tv_test_item);
			testItemTv.setText(testSheetName);
			testItemTv.setTextSize(16);
			testItemTv.setTextColor(getResources().getColor(R.color.main));
			testValueItem.setBackgroundColor(getResources().getColor(android.R.color.white));
			testList.addView(testValueItem);
			// i counts data rows only, not the header: rows 0, 2, 4 get bg_medical_record and rows
			// 1, 3 stay white.
			int i = 0;
			for(String testValueName:testValueTypsInSheet.get(testSheetName)){
				RelativeLayout testValueItemTemp = (RelativeLayout) inflater.inflate(R.layout.layout_test_value_name_item, null);
				testValueItemTemp.setLayoutParams(params);
				TextView testItemTvTemp = (TextView) testValueItemTemp.findViewById(R.id.tv_test_item);
				TextView testRvItemTvTemp = (TextView) testValueItemTemp.findViewById(R.id.tv_test_rv_item);
				testItemTvTemp.setText(testValueName);
				String rvUnit = testValueRvAndUnitMap.get(testValueName);
				// A name with no stored range shows empty text instead of "null".
				if (rvUnit==null) {
					rvUnit = "";
				}
				testRvItemTvTemp.setText(rvUnit);
				testRvItemTvTemp.setTextSize(13);
				if (i%2==0) {//背景颜色
					testValueItemTemp.setBackgroundColor(getResources().getColor(R.color.bg_medical_record));
				}else{
					testValueItemTemp.setBackgroundColor(getResources().getColor(android.R.color.white));
				}
				testList.addView(testValueItemTemp);
				i++;
			}
			testValueNameLayout.addView(testList); 
			//检验数据
			for(TestSheet ts : testSheetsMap.get(testSheetName)){
				LinearLayout testList1 = (LinearLayout) inflater.inflate(R.layout.layout_test_list_item, null);
				RelativeLayout testValueItem1 = (RelativeLayout) inflater.inflate(R.layout.layout_test_value_item, null);
				testValueItem1.setLayoutParams(params);
				TextView testItemTv1 = (TextView) testValueItem1.findViewById(R.id.tv_test_item);
				testItemTv1.setText(DateUtil.getDateStrOfMillis(ts.getTime()));
				testValueItem1.setBackgroundColor(getResources().getColor(android.R.color.white));
				testList1.addView(testValueItem1);
				
				int j = 0;
				for(String type : testValueTypsInSheet.get(testSheetName)){
					RelativeLayout testValueItemTemp = (RelativeLayout) inflater.inflate(R.layout.layout_test_value_item, null);
					testValueItemTemp.setLayoutParams(params);
					TextView testItemTvTemp = (TextView) testValueItemTemp.findViewById(R.id.tv_test_item);
					// setted records whether this sheet has a value with this name; if not, the
					// cell shows "-". If several values share the name, the last match's text is
					// what remains.
					boolean setted = false;
					for(TestValue tv : ts.getRecord()){
						if (type.equals(tv.getName())) {
							if (TextUtils.isEmpty(tv.getValue())) {
								testItemTvTemp.setText("-");
							}else{
								testItemTvTemp.setText(tv.getValue());
							}
							setted = true;
							// With rv_type 1, status "-1" is marked low and "1" high; with rv_type
							// 2, only "false" is marked unusual. Any other type or status keeps
							// the plain cell look.
							if (tv.getRv_type()==1) {
								if ("-1".equals(tv.getStatus())) {
									testItemTvTemp.setBackgroundResource(R.drawable.ic_test_value_low);
									testItemTvTemp.setTextColor(getResources().getColor(android.R.color.white));
								}else if ("1".equals(tv.getStatus())) {
									testItemTvTemp.setBackgroundResource(R.drawable.ic_test_value_high);
									testItemTvTemp.setTextColor(getResources().getColor(android.R.color.white));
								}
							}else if (tv.getRv_type()==2) {
								if ("false".equals(tv.getStatus())) {
									testItemTvTemp.setBackgroundResource(R.drawable.ic_test_value_unusual);
									testItemTvTemp.setTextColor(getResources().getColor(android.R.color.white));
								}
							}
						}
					}
					if (!setted) {
						testItemTvTemp.setText("-");
					}
					
					// j follows the same striping as i, so each value cell matches the background
					// of its name row.
					if (j%2==0) {//背景颜色
						testValueItemTemp.setBackgroundColor(getResources().getColor(R.color.bg_medical_record));
					}else{
						testValueItemTemp.setBackgroundColor(getResources().getColor(android.R.color.white));
					}
					j++;
					
					testList1.addView(testValueItemTemp);
					// Each dated column wraps its content and has a 6 dp right margin to separate
					// it from the next one.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					lp.setMargins(0, 0, UITools.dp2px(6), 0);
					testList1.setLayoutParams(lp);
				}
				testValuesLayout.addView(testList1);
			}
			contentLayout.addView(testSheet);
		}
	}
	
	/**
	 * Holds every sheet table, and is emptied at the start of each fetch.
	 */
	LinearLayout contentLayout;
	
	private void sortRecords(List<TestSheet> trs) {
		// Emptied first, so each response is grouped from scratch, also after one that failed.
		testSheetNameTypes.clear();
		testValueTypsInSheet.clear();
		testSheetsMap.clear();
		testValueRvAndUnitMap.clear();
		// Registering the name must come first, because addTestSheet and addTestValueType act only
		// on names already in testSheetNameTypes. For example, sheets A(x, y), B(y, z), A(z) give
		// the names [A, B], A's rows [x, y, z] with two columns, and B's rows [y, z] with one
		// column.
		for(TestSheet ts:trs){
			String thirdName = ts.getThirdName();
			addTestSheetNameType(thirdName);//加标题
			addTestSheet(thirdName,ts);
			for(TestValue tv : ts.getRecord()){
				addTestValueType(thirdName, tv.getName());
				addTestValueRvAndUnit(tv);
			}
		}
	}
	
	/**
	 * A null or empty name is skipped, so such sheets are never shown. A linear scan finds
	 * duplicates, and the first sighting creates the empty lists in both maps, which later calls
	 * rely on.
	 */
	private void addTestSheetNameType(String testSheetName){
		if (!TextUtils.isEmpty(testSheetName)) {
			boolean needAdd = true;
			for(String s : testSheetNameTypes){
				if (testSheetName.equals(s)) {
					needAdd = false;
					break;
				}
			}
			if (needAdd) {
				testSheetNameTypes.add(testSheetName);
				ArrayList<String> testValueTypes = new ArrayList<String>();
				testValueTypsInSheet.put(testSheetName, testValueTypes);
				ArrayList<TestSheet> testSheets = new ArrayList<TestSheet>();
				testSheetsMap.put(testSheetName, testSheets);
			}
		}
	}
	
	/**
	 * The sheet is dropped if its name is empty, if the sheet is null, or if the name was never
	 * registered.
	 */
	private void addTestSheet(String testSheetName, TestSheet ts){
		if (!TextUtils.isEmpty(testSheetName) && ts!=null) {
			boolean haveType = false;
			String haveTypeForReal = null;
			for(String s : testSheetNameTypes){
				if (testSheetName.equals(s)) {
					haveType = true;
					haveTypeForReal = s;
					break;
				}
			}
			if (haveType) {
				testSheetsMap.get(haveTypeForReal).add(ts);
			}
		}
	}
	
	/**
	 * The first occurrence of a name wins, and it is keyed by name alone, not by sheet. For
	 * example, rv "3.5-5.5" with unit "mmol/L" is stored as "3.5-5.5 mmol/L"; a missing rv or
	 * unit is left out.
	 */
	private void addTestValueRvAndUnit(TestValue tv){
		if (testValueRvAndUnitMap.get(tv.getName())==null) {
			testValueRvAndUnitMap.put(tv.getName(), (tv.getRv()==null ? "" : tv.getRv())+" "+(tv.getUnit()==null ? "" : tv.getUnit()));
		}
	}
	
	/**
	 * Adds the value name to its sheet's rows once, keeping first-seen order; empty sheet or value
	 * names are skipped, so such values get no row.
	 */
	private void addTestValueType(String testSheetName, String testValueName){
		if (!TextUtils.isEmpty(testSheetName) && !TextUtils.isEmpty(testValueName)) {
			boolean haveSheet = false;
			for(String s : testSheetNameTypes){
				if (testSheetName.equals(s)) {
					haveSheet = true;
					break;
				}
			}
			if (haveSheet) {
				ArrayList<String> testValueTypes = testValueTypsInSheet.get(testSheetName);
				boolean needAdd = true;
				for(String valueTypes : testValueTypes){
					if (valueTypes.equals(testValueName)) {
						needAdd = false;
						break;
					}
				}
				if (needAdd) {
					testValueTypes.add(testValueName);
				}
			}
		}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
