/*
 * Shows a searchable list of doctors for transferring a patient, filtered by department. Creating
 * the view reads the patient, service type and department from the arguments and requests the
 * department list. When that list arrives it fills the department popup and runs a doctor search
 * with the current filter fields. The search button, the keyboard search action and a pick in the
 * popup all run the same search with the city, name, hospital, department and serviceType fields,
 * and each network result returns through the listener callbacks keyed by request code. Tapping a
 * doctor opens a detail screen chosen by service type.
 */
package com.milevan.medex.patient.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.activity.DoctorDetailActivity;
import com.milevan.medex.patient.activity.DoctorDetialHotActivity;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.Patient;
import com.milevan.medex.patient.util.NetworkHelper;
import com.milevan.medex.patient.util.UITools;
import com.milevan.medex.patient.widget.TransferPatientAllDoctorListAdapter;
import com.telvilor.utils.ImeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferPatientAllDoctorFragment extends BaseFragment implements
		NetworkHelper.OnNetOperateResponseListener {

	@Bind(R.id.layout_search)
	LinearLayout searchLayout;
	@Bind(R.id.et_search)
	EditText searchEt;
	@Bind(R.id.tv_department)
	TextView departmentTv;
	@Bind(R.id.lv)
	ListView lv;
	/**
	 * This is the list inside the department popup, replaced each time the popup is built.
	 */
	ListView contentLv;
	PopupWindow popupWindow;

	private static final int REQUEST_CODE_GET_EXPERT_DEPARTMENTS = 100;
	private static final int REQUEST_CODE_GET_TRANSFER_DOCTOR = 101;
	/**
	 * Each entry maps the key "department" to one name, which is the form the popup's
	 * SimpleAdapter reads.
	 */
	ArrayList<Map<String, String>> departmentData = new ArrayList<>();
	/**
	 * Backs the doctor list adapter, and its contents are replaced by each non-empty search
	 * result.
	 */
	ArrayList<Doctor> listData = new ArrayList<>();
	ArrayList<Doctor> favDoctorData = new ArrayList<>();
	TransferPatientAllDoctorListAdapter adapter;

	/**
	 * These are the filters sent with each doctor search. city and hospital start null and are
	 * only set, to empty, by a department pick.
	 */
	String hospital;
	String city;
	String department;
	String serviceType;
	String name;
	Patient patient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_doctor, container,
				false);
		ButterKnife.bind(this, view);
		patient = (Patient) getArguments().getSerializable("patient");
		serviceType = getArguments().getString("serviceType");
		department = getArguments().getString("department");
		initView();
		// The department request is made only while the list is empty, so a recreated view reuses
		// names that are already loaded.
		if (departmentData.size() == 0) {
			// The passed department is shown at once, before the department list loads, and it
			// also stays as the search filter.
			if (!TextUtils.isEmpty(department)) {
				departmentTv.setText(department);
			}
			NetworkHelper.getExpertDepartments(
					REQUEST_CODE_GET_EXPERT_DEPARTMENTS, this);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@OnClick(R.id.btn_search)
	void search() {
		ImeUtil.hideIme(getActivity());
		// The trimmed text becomes the name filter, and the other filters keep whatever values
		// their fields already hold.
		name = searchEt.getText().toString().trim();
		NetworkHelper.searchTransferDoctors(REQUEST_CODE_GET_TRANSFER_DOCTOR,
				city, name, hospital, department, serviceType, this);
	}

	@OnClick(R.id.tv_department)
	void selectDepartment() {
		ImeUtil.hideIme(getActivity());
		showSelectDepartmentWindow();
	}

	private void initView() {
		// The keyboard's search action runs the same search as the button. Returning true consumes
		// it, and other actions fall through to default handling.
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					handled = true;
				}
				return handled;
			}
		});
		// The adapter is created before any result arrives, so the list shows the shared listData
		// from the start.
		adapter = new TransferPatientAllDoctorListAdapter(getActivity(),
				listData, null);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Log.e("department", department + "");
				Log.e("serveiceType", serviceType + "");
				// Routing depends on the service type. A service type, with or without a
				// department, opens DoctorDetailActivity. An empty service type opens
				// DoctorDetialHotActivity.
				if (!TextUtils.isEmpty(serviceType)) {
					DoctorDetailActivity.start(getActivity(),
							listData.get(position), patient, serviceType);
				} else if(TextUtils.isEmpty(serviceType)) {
					DoctorDetialHotActivity.start(getActivity(),
							listData.get(position), patient, serviceType);
				} else if(TextUtils.isEmpty(serviceType)&&TextUtils.isEmpty(department)){
					DoctorDetialHotActivity.start(getActivity(),
							listData.get(position), patient, serviceType);
				}
			}
		});
	}

	/**
	 * 显示选择科室窗口
	 */
	private void showSelectDepartmentWindow() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.info_pop_menu, null);
		contentLv = (ListView) view.findViewById(R.id.category_group);
		SimpleAdapter departmentAdapter = new SimpleAdapter(getActivity(),
				departmentData, R.layout.list_item_select_hospital_department,
				new String[] { "department" }, new int[] { R.id.tv_list_item });
		contentLv.setAdapter(departmentAdapter);
		// The list's height is capped at three fifths of the screen height, while the popup itself
		// covers the full display width and height.
		ViewGroup.LayoutParams params = contentLv.getLayoutParams();
		params.height = UITools.getDisplayHeightPixels() * 3 / 5;
		popupWindow = new PopupWindow(view,
				UITools.getDisplayWidthtPixels(),
				UITools.getDisplayHeightPixels());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(searchLayout, 0, 0);
		// Because the popup fills the screen, a tap on its root view outside the list closes it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String selectedDepartment = departmentData.get(position).get(
						"department");
				// The label shows the chosen name as listed, including the all-departments entry,
				// but the query sends an empty department for that entry.
				departmentTv.setText(selectedDepartment);
				if (TextUtils.equals("全部科室", selectedDepartment)) {
					selectedDepartment = "";
				}
				searchEt.setText("");
				// Along with the department, this resets city, hospital, service type and name to
				// empty, and the search box is cleared to match. The search below reads these
				// fields, and afterwards doctor taps take the empty-service-type route.
				setParams("", "", selectedDepartment, "", "");
				popupWindow.dismiss();
				NetworkHelper
				.searchTransferDoctors(REQUEST_CODE_GET_TRANSFER_DOCTOR,
						city, name, hospital, department, serviceType,
						TransferPatientAllDoctorFragment.this);
			}
		});
	}

	private void setParams(String city, String hospital, String department,
			String serviceType, String name) {
		this.city = city;
		this.hospital = hospital;
		this.department = department;
		this.serviceType = serviceType;
		this.name = name;
	}

	@Override
	public void onPreExecute(int requestCode) {
		switch (requestCode) {
		case REQUEST_CODE_GET_EXPERT_DEPARTMENTS:
			showProgressDialog("获取科室数据中，请稍候...");
			break;
		// The doctor search uses a different showProgressDialog overload, with a leading true.
		case REQUEST_CODE_GET_TRANSFER_DOCTOR:
			showProgressDialog(true, "获取医生数据中，请稍候...");
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnNetOperateSuccess(int requestCode, Object result) {
		dismissProgressDialog();
		switch (requestCode) {
		case REQUEST_CODE_GET_EXPERT_DEPARTMENTS:
			// The all-departments entry is put first: for example, ["A","B"] becomes three entries
			// with it at index 0. An empty array becomes the single no-departments entry, which
			// also replaces the label, and empty names are skipped when the maps are built.
			String[] departmentTemp = (String[]) result;
			if (departmentTemp.length != 0) {
				String[] temp = new String[departmentTemp.length + 1];
				temp[0] = "全部科室";
				for (int i = 1, size = temp.length; i < size; i++) {
					temp[i] = departmentTemp[i - 1];
				}
				departmentTemp = temp;
			} else {
				departmentTemp = new String[] { "暂无科室" };
				departmentTv.setText("暂无科室");
			}
			for (String departmentName : departmentTemp) {
				if (!TextUtils.isEmpty(departmentName)) {
					HashMap<String, String> map = new HashMap<>();
					map.put("department", departmentName);
					departmentData.add(map);
				}
			}

			// The department field holds the argument or the last selection. The doctor list
			// appears only after the departments arrive.
			NetworkHelper.searchTransferDoctors(
					REQUEST_CODE_GET_TRANSFER_DOCTOR, city, name, hospital,
					department, serviceType,
					TransferPatientAllDoctorFragment.this);
			break;
		case REQUEST_CODE_GET_TRANSFER_DOCTOR:
			List<Doctor> doctors = (List<Doctor>) result;
			// A non-empty result replaces listData's contents and sets a new adapter on the list.
			// A null or empty result shows a toast, clears the list and refreshes the existing
			// adapter.
			if (doctors != null && doctors.size() > 0) {
				listData.clear();
				listData.addAll(doctors);
				adapter = new TransferPatientAllDoctorListAdapter(
						getActivity(), listData, null);
				lv.setAdapter(adapter);
			} else {
				showLongToast("暂无医生");
				listData.clear();
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnNetOperateError(int requestCode, int errorCode,
			String errorMsg) {
		dismissProgressDialog();
		// Error code 601 sends the user to log in again, whichever request failed.
		if (errorCode == 601) {
			startLoginSinceTokenExpire();
		} else {
			switch (requestCode) {
			case REQUEST_CODE_GET_EXPERT_DEPARTMENTS:
				showNetOperateFailHint("获取科室信息失败", errorMsg, errorCode);
				// A failed department load closes the host activity, while a failed doctor search
				// only shows a hint and keeps the screen.
				getActivity().finish();
				break;
			case REQUEST_CODE_GET_TRANSFER_DOCTOR:
				showNetOperateFailHint("获取医生数据失败", errorMsg, errorCode);
				break;
			default:
				break;
			}
		}
	}
}
