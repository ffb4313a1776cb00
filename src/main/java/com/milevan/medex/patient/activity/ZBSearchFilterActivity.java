/*
 * One screen serves four steps of a choose-region, hospital, department, doctor chain. A static
 * start method launches it for a result with a step code and the parent choice. onCreate reads
 * that code and issues the matching NetworkHelper request, and OnNetOperateSuccess turns the reply
 * into listData rows shown through a SimpleAdapter. Both the static activityPurpose and the intent
 * extra carry the step code. Tapping a row in the first three steps returns that row's name and id
 * to the caller, while in the doctor step it opens the doctor's details instead; any failed
 * request closes the screen.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.ZBArea;
import com.milevan.medex.patient.model.ZBDepartment;
import com.milevan.medex.patient.model.ZBDoctor;
import com.milevan.medex.patient.model.ZBHospital;
import com.milevan.medex.patient.response.json.ZBAreaListData;
import com.milevan.medex.patient.response.json.ZBDepartmentListData;
import com.milevan.medex.patient.response.json.ZBDoctorListData;
import com.milevan.medex.patient.response.json.ZBHospitalListData;
import com.milevan.medex.patient.util.NetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZBSearchFilterActivity extends BaseActivity implements
		NetworkHelper.OnNetOperateResponseListener {

	/**
	 * Shared by every instance: each start method sets it after launching, and onCreate overwrites
	 * it from the intent extra, keeping the current value only when the extra is missing.
	 */
	public static int activityPurpose = 0;
	
	/**
	 * Each code is used three ways: as the startActivityForResult request code, as the
	 * activityPurpose value and as the NetworkHelper request code. One constant therefore routes a
	 * step from launch to onCreate, into OnNetOperateSuccess, and back to the caller as its
	 * request code.
	 */
	public static final int REQUEST_CODE_GET_CITIES = 100;
	public static final int REQUEST_CODE_GET_HOSPITALS = 101;
	public static final int REQUEST_CODE_GET_DEPARTMENTS = 102;
	public static final int REQUEST_CODE_GET_DOCTORS = 103;

	public static void startForSearchRegion(Activity act) {
		Intent intent = new Intent(act, ZBSearchFilterActivity.class);
		intent.putExtra("activityPurpose", REQUEST_CODE_GET_CITIES);
		act.startActivityForResult(intent, REQUEST_CODE_GET_CITIES);
		activityPurpose = REQUEST_CODE_GET_CITIES;
	}

	/**
	 * Only regionId is required; onCreate finishes at once when it is null or empty, while region
	 * only becomes the toolbar subtitle.
	 */
	public static void startForSearchHospital(Activity act, String region, String regionId) {
		Intent intent = new Intent(act, ZBSearchFilterActivity.class);
		intent.putExtra("region", region);
		intent.putExtra("regionId", regionId);
		intent.putExtra("activityPurpose", REQUEST_CODE_GET_HOSPITALS);
		act.startActivityForResult(intent, REQUEST_CODE_GET_HOSPITALS);
		activityPurpose = REQUEST_CODE_GET_HOSPITALS;
	}

	public static void startForSearchDepartment(Activity act, String hospital, String hospitalId) {
		Intent intent = new Intent(act, ZBSearchFilterActivity.class);
		intent.putExtra("hospital", hospital);
		intent.putExtra("hospitalId", hospitalId);
		intent.putExtra("activityPurpose", REQUEST_CODE_GET_DEPARTMENTS);
		act.startActivityForResult(intent, REQUEST_CODE_GET_DEPARTMENTS);
		activityPurpose = REQUEST_CODE_GET_DEPARTMENTS;
	}

	/**
	 * Only departmentId is checked in onCreate; hospital and department form the subtitle, so
	 * department "Cardiology" in hospital "City" shows "Cardiology - City".
	 */
	public static void startForSearchDoctor(Activity act, String hospital, String department, String departmentId) {
		Intent intent = new Intent(act, ZBSearchFilterActivity.class);
		intent.putExtra("hospital", hospital);
		intent.putExtra("department", department);
		intent.putExtra("departmentId", departmentId);
		intent.putExtra("activityPurpose", REQUEST_CODE_GET_DOCTORS);
		act.startActivityForResult(intent, REQUEST_CODE_GET_DOCTORS);
		activityPurpose = REQUEST_CODE_GET_DOCTORS;
	}

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.lv)
	ListView lv;
	@Bind(R.id.tv_empty_view)
	TextView emptyView;
	
	/**
	 * Rows for the current step, each keyed by that step's name and id fields. The adapter and the
	 * click listeners read this same list, so a clicked position indexes exactly the row the
	 * adapter drew.
	 */
	List<HashMap<String, String>> listData = new ArrayList<>();
	SimpleAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zb_search_filter);
		ButterKnife.bind(this);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Taken from the intent too, so a screen recreated after process death keeps its purpose.
		activityPurpose = getIntent().getIntExtra("activityPurpose", activityPurpose);
		
		// Each case either starts one request whose reply arrives in OnNetOperateSuccess, or
		// finishes early when the needed id is absent; an unrecognised purpose issues no request
		// and leaves the list empty.
		switch (activityPurpose) {
		case REQUEST_CODE_GET_CITIES:
			NetworkHelper.getGhRegions(REQUEST_CODE_GET_CITIES, this);
			getSupportActionBar().setTitle("选择地区");
			
			break;

		case REQUEST_CODE_GET_HOSPITALS:
			String region = getIntent().getStringExtra("region");
			String regionId = getIntent().getStringExtra("regionId");
			
			// Returning here skips the request and the titles, which a finishing screen does not
			// need.
			if(TextUtils.isEmpty(regionId)) {
				showLongToast("参数异常");
				finish();
				return;
			}
			
			NetworkHelper.getGhHospitals(REQUEST_CODE_GET_HOSPITALS, regionId, this);
			getSupportActionBar().setTitle("选择医院");
			getSupportActionBar().setSubtitle(region);
			
			break;

		case REQUEST_CODE_GET_DEPARTMENTS:
			String hospital = getIntent().getStringExtra("hospital");
			String hospitalId = getIntent().getStringExtra("hospitalId");
			
			if(TextUtils.isEmpty(hospitalId)) {
				showLongToast("参数异常");
				finish();
				return;
			}
			
			NetworkHelper.getGhDepartments(REQUEST_CODE_GET_DEPARTMENTS, hospitalId, this);
			getSupportActionBar().setTitle("选择科室");
			getSupportActionBar().setSubtitle(hospital);
			
			break;
		case REQUEST_CODE_GET_DOCTORS:
			String hospital2 = getIntent().getStringExtra("hospital");
			String department = getIntent().getStringExtra("department");
			String departmentId = getIntent().getStringExtra("departmentId");

			if(TextUtils.isEmpty(departmentId)) {
				showLongToast("参数异常");
				finish();
				return;
			}

			NetworkHelper.getGhDoctors(REQUEST_CODE_GET_DOCTORS, departmentId, this);
			getSupportActionBar().setTitle("选择医生");
			getSupportActionBar().setSubtitle(department + " - " + hospital2);
			break;

		default:
			break;
		}
		
	}

	/**
	 * The up arrow finishes without setResult, so the caller receives a cancelled result and no
	 * selection.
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

	@Override
	public void onPreExecute(int requestCode) {
		showProgressDialog("加载中...");
	}

	@Override
	public void OnNetOperateSuccess(int requestCode, Object result) {
		dismissProgressDialog();
		
		// requestCode is the one given to NetworkHelper in onCreate, so it picks which list type
		// to cast to and which map keys the rows use for this step.
		switch (requestCode) {
		case REQUEST_CODE_GET_CITIES:
			ZBAreaListData data = (ZBAreaListData) result;
			if (data != null && data.getYylb() != null) {
				List<ZBArea> areaData = data.getYylb();
				for (ZBArea area : areaData) {
					String areaName = area.getAeraName();
					String areaId = area.getAreaId();
					// Rows missing a name or an id are skipped, so every row in listData carries
					// both values. Null data or a null list adds nothing, which leaves the list
					// empty.
					if (TextUtils.isEmpty(areaName) || TextUtils.isEmpty(areaId)) {
						continue;
					}
					HashMap<String, String> map = new HashMap<>();
					map.put("city", areaName);
					map.put("areaId", areaId);
					listData.add(map);
				}
			}
			// Only the key named in the from array is displayed, in tv_list_item; the id stays in
			// the map until its row is tapped.
			adapter = new SimpleAdapter(this, listData,
					R.layout.list_item_zb_search_filter, new String[] { "city" },
					new int[] { R.id.tv_list_item });
			lv.setAdapter(adapter);
			// Unlike the other steps, no empty view is attached here, so a region reply with no
			// usable rows shows a blank list.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String region = listData.get(position).get("city");
					String regionId = listData.get(position).get("areaId");
					Intent intent = new Intent();
					intent.putExtra("region", region);
					intent.putExtra("regionId", regionId);
					// The result uses the same extra keys, region and regionId, that
					// startForSearchHospital sets for the next step.
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			break;
		case REQUEST_CODE_GET_HOSPITALS:
			ZBHospitalListData hospitalsData = (ZBHospitalListData) result;
			if (hospitalsData != null && hospitalsData.getYylb() != null) {
				List<ZBHospital> hospitals = hospitalsData.getYylb();
				for (ZBHospital hospital : hospitals) {
					String hospitalName = hospital.getHospitalName();
					String hospitalId = hospital.getHospitalId();
					if (TextUtils.isEmpty(hospitalName) || TextUtils.isEmpty(hospitalId)) {
						continue;
					}
					HashMap<String, String> map = new HashMap<>();
					map.put("hospital", hospitalName);
					map.put("hospitalId", hospitalId);
					listData.add(map);
				}
			}
			adapter = new SimpleAdapter(this, listData,
					R.layout.list_item_zb_search_filter, new String[] { "hospital" },
					new int[] { R.id.tv_list_item });
			lv.setAdapter(adapter);
			// setEmptyView hides the list and shows emptyView whenever the adapter has no rows,
			// for example when every hospital lacked a name or an id.
			emptyView.setText("暂无医院");
			lv.setEmptyView(emptyView);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					String hospitalName = listData.get(position).get("hospital");
					String hospitalId = listData.get(position).get("hospitalId");
					Intent intent = new Intent();
					// These keys match the extras the department step reads in onCreate, so the
					// caller can pass them straight on.
					intent.putExtra("hospital", hospitalName);
					intent.putExtra("hospitalId", hospitalId);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			break;
		case REQUEST_CODE_GET_DEPARTMENTS:
			ZBDepartmentListData departmentsData = (ZBDepartmentListData) result;
			if (departmentsData != null && departmentsData.getYylb() != null) {
				List<ZBDepartment> departments = departmentsData.getYylb();
				for (ZBDepartment department : departments) {
					String departmentName = department.getDepartmentName();
					String departmentId = department.getDepartmentId();
					if (TextUtils.isEmpty(departmentName) || TextUtils.isEmpty(departmentId)) {
						continue;
					}
					HashMap<String, String> map = new HashMap<>();
					map.put("department", departmentName);
					map.put("departmentId", departmentId);
					listData.add(map);
				}
			}
			adapter = new SimpleAdapter(this, listData,
					R.layout.list_item_zb_search_filter, new String[] { "department" },
					new int[] { R.id.tv_list_item });
			lv.setAdapter(adapter);
			emptyView.setText("暂无科室");
			lv.setEmptyView(emptyView);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					String departmentName = listData.get(position).get("department");
					String departmentId = listData.get(position).get("departmentId");
					Intent intent = new Intent();
					// Returned as department and departmentId, the same keys the doctor step's
					// onCreate reads.
					intent.putExtra("department", departmentName);
					intent.putExtra("departmentId", departmentId);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			break;
		case REQUEST_CODE_GET_DOCTORS:
			ZBDoctorListData doctorsData = (ZBDoctorListData) result;
			if (doctorsData != null && doctorsData.getYylb() != null) {
				List<ZBDoctor> doctors = doctorsData.getYylb();
				for (ZBDoctor doctor : doctors) {
					String doctorName = doctor.getDoctorName();
					String doctorId = doctor.getDoctorId();
					if (TextUtils.isEmpty(doctorName) || TextUtils.isEmpty(doctorId)) {
						continue;
					}
					HashMap<String, String> map = new HashMap<>();
					map.put("doctor", doctorName);
					map.put("doctorId", doctorId);
					listData.add(map);
				}
			}
			adapter = new SimpleAdapter(this, listData,
					R.layout.list_item_zb_search_filter, new String[] { "doctor" },
					new int[] { R.id.tv_list_item });
			lv.setAdapter(adapter);
			emptyView.setText("暂无医生");
			lv.setEmptyView(emptyView);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The doctor step ends in a new screen instead of a result: this screen stays
					// open under ZBDoctorInfoActivity and sends nothing back to its caller here.
					String doctorId = listData.get(position).get("doctorId");
					ZBDoctorInfoActivity.start(ZBSearchFilterActivity.this,
							doctorId);
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Any failure closes the screen after the hint; setResult is never called on this path, so the
	 * caller sees a cancelled result.
	 */
	@Override
	public void OnNetOperateError(int requestCode, int errorCode,
			String errorMsg) {
		dismissProgressDialog();
		showNetOperateFailHint("加载数据失败", errorMsg, errorCode, "请稍后再试");
		finish();
	}

}
