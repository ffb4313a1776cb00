/*
 * Wraps each backend call in a static method that reports back through
 * OnNetOperateResponseListener. Every method first calls onPreExecute and then checks its
 * arguments. It then builds either a parameter map whose "method" key names the server operation
 * (GsonPostRequest) or a full query URL (ZBGetRequest), and adds the request to the application's
 * shared request queue. When the reply arrives, the handler checks the outer status with
 * parseResponse where used, switches on the inner code, and calls OnNetOperateSuccess with a typed
 * payload or OnNetOperateError with a code and message. The only shared state is the user id and
 * token that BaseApplication holds when each request is built.
 */
package com.milevan.medex.patient.util;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.HotDoctors;
import com.milevan.medex.patient.model.LunBo;
import com.milevan.medex.patient.model.Patient;
import com.milevan.medex.patient.model.PicEntitry;
import com.milevan.medex.patient.model.QuickOrder;
import com.milevan.medex.patient.model.RechargeOrder;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.model.ZBUser;
import com.milevan.medex.patient.model.picObj;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.request.ZBGetRequest;
import com.milevan.medex.patient.response.GetDoctorInfoResponse;
import com.milevan.medex.patient.response.GetHotDoctorResponse;
import com.milevan.medex.patient.response.GetLunBoDoctorResponse;
import com.milevan.medex.patient.response.GetMedicalList;
import com.milevan.medex.patient.response.GetMedicalPictrue;
import com.milevan.medex.patient.response.GetPatientImageResponse;
import com.milevan.medex.patient.response.GetProvinceResponse;
import com.milevan.medex.patient.response.GetQuickOrderListResponse;
import com.milevan.medex.patient.response.GetRechargeOrderResponse;
import com.milevan.medex.patient.response.GetTransferDepartmentsResponse;
import com.milevan.medex.patient.response.GetTransferDoctorsResponse;
import com.milevan.medex.patient.response.GetTransferHospitalsResponse;
import com.milevan.medex.patient.response.LoginResponse;
import com.milevan.medex.patient.response.RegisterResponse;
import com.milevan.medex.patient.response.SimpleResponse;
import com.milevan.medex.patient.response.UploadPatientImageResponse;
import com.milevan.medex.patient.response.ZBGetAreaListResponse;
import com.milevan.medex.patient.response.ZBGetDepartmentListResponse;
import com.milevan.medex.patient.response.ZBGetDoctorInfoResponse;
import com.milevan.medex.patient.response.ZBGetDoctorListResponse;
import com.milevan.medex.patient.response.ZBGetHospitalListResponse;
import com.milevan.medex.patient.response.ZBLoginResponse;
import com.milevan.medex.patient.response.json.ZBAreaListData;
import com.milevan.medex.patient.response.json.ZBDepartmentListData;
import com.milevan.medex.patient.response.json.ZBDoctorInfoData;
import com.milevan.medex.patient.response.json.ZBDoctorListData;
import com.milevan.medex.patient.response.json.ZBHospitalListData;
import com.google.gson.Gson;
import com.telvilor.utils.DeviceUtil;
import com.telvilor.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields of its own; all state comes from BaseApplication and from the listener passed into
 * each call, and local error codes are -1 for parse problems, -2 for rejected arguments and -400
 * for transport failures.
 */
public class NetworkHelper {

	/**
	 * requestCode is handed back unchanged in every callback, so one listener can serve several
	 * calls and tell their results apart.
	 */
	public static interface OnNetOperateResponseListener {

		/**
		 * Called synchronously inside every request method before argument checks, so it fires
		 * even when the call then fails at once with -2.
		 */
		public void onPreExecute(int requestCode);

		/**
		 * data's runtime type depends on the call: a ResponseData for login, arrays or lists for
		 * lookups, an order id String for quickPay, an empty String for upload and verification
		 * calls, and null for canCelOrder.
		 */
		public void OnNetOperateSuccess(int requestCode, Object data);

		/**
		 * errorCode is either a server code (a nonzero status or data code) or one of the local
		 * codes -1, -2 or -400; message may be empty when no text is mapped for that code.
		 */
		public void OnNetOperateError(int requestCode, int errorCode,
				String message);

	}

	/** 返回true表示正常操作，返回false表示服务器返回错误 */
	public static boolean parseResponse(int status, int requestCode,
			OnNetOperateResponseListener mListener) {
		// Only status 0 counts as success. Any other value is forwarded as the error code itself,
		// e.g. status 500 reaches the listener as (requestCode, 500, 服务器异常), and false tells the
		// caller that the listener has already been told.
		switch (status) {
		case 0:
			return true;

		default:
			mListener.OnNetOperateError(requestCode, status, "服务器异常");
			return false;
		}
	}

	/**
	 * Used by the callbacks' catch blocks: any exception while reading a reply ends as error code
	 * -1. This includes a NullPointerException or an IllegalArgumentException thrown on purpose
	 * for missing fields.
	 */
	public static void handleParseException(Exception e, int requestCode,
			OnNetOperateResponseListener mListener) {
		e.printStackTrace();
		mListener.OnNetOperateError(requestCode, -1, "数据异常");
	}

	/**
	 * Reports -2 for arguments rejected before any request is built; nothing is queued in that
	 * case.
	 */
	public static void handleInputArgumentError(int requestCode,
			OnNetOperateResponseListener mListener) {
		int errorCode = -2;
		mListener.OnNetOperateError(requestCode, errorCode, "参数异常");
	}

	/**
	 * Every Volley failure handed to an ErrorListener collapses to -400; the VolleyError details
	 * are only printed, not forwarded.
	 */
	public static void handleErrorResponse(VolleyError error, int requestCode,
			OnNetOperateResponseListener mListener) {
		error.printStackTrace();
		int errorCode = -400;
		mListener.OnNetOperateError(requestCode, errorCode, "网络异常");
	}

	/**
	 * 登录
	 * 
	 * @param requestCode
	 * @param userName
	 *            用户名
	 * @param encryptPw
	 *            加密后的密码
	 * @param mListener
	 */
	public static void login(int requestCode, String userName,
			String encryptPw, final OnNetOperateResponseListener mListener) {
		// onPreExecute fires first. This call needs no stored token, only the credentials passed
		// in.
		mListener.onPreExecute(requestCode);

		String deviceManufacturer = Build.MANUFACTURER;
		String deviceModel = Build.MODEL;
		// devicename joins manufacturer, model and the device UUID with ### separators, e.g.
		// manufacturer A, model B and UUID C give A###B###C.
		String deviceName = deviceManufacturer + "###"
				+ deviceModel + "###"
				+ DeviceUtil.getUUID(BaseApplication.getInstance());
		Log.e("device", deviceName);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_patient_login");
		params.put("userid", userName);
		// The password is sent exactly as passed in, so callers hand over the already encrypted
		// value.
		params.put("password", encryptPw);
		params.put("devicename", deviceName);

		GsonPostRequest<LoginResponse> request = new GsonPostRequest<LoginResponse>(
				params, LoginResponse.class,
				new Response.Listener<LoginResponse>() {

					@Override
					public void onResponse(LoginResponse response) {

						try {
							// parseResponse has already called OnNetOperateError when it returns
							// false, so returning here avoids a second callback.
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							// If getData returns null, the getCode call below throws, and the
							// catch reports it as -1.
							ResponseData<Patient> data = response.getData();

							// Inner code 0 is success; 401, 402 and 403 get fixed messages, and
							// any other code is forwarded with an empty message.
							switch (data.getCode()) {
							case 0:
								Patient patient = data.getInformation();
								String token = data.getToken();

								// A success reply without a patient or with an empty token is
								// treated as malformed: the throw lands in the catch below and is
								// reported as -1.
								if (patient == null || TextUtils.isEmpty(token)) {
									throw new IllegalArgumentException();
								}

								// The whole ResponseData goes to the listener, not just the
								// patient, so the caller receives both the information object and
								// the token.
								mListener.OnNetOperateSuccess(requestCode, data);
								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "用户名或密码错误");
								break;
							case 402:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "该设备已被禁止登录");
								break;
							case 403:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "该账号已被禁止登录");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		// Queuing is the last step; the callbacks run later, after this method has returned.
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取转诊医院
	 * 
	 * @param city
	 *            城市
	 */
	public static void getTransferHospitals(int requestCode, String city,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// An empty or null city is rejected with -2 before any request is made, after onPreExecute
		// has already fired.
		if (TextUtils.isEmpty(city)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_transfer_hospital_list");
		// userid and token are read from BaseApplication when the map is built; the strings stored
		// in the map do not change if BaseApplication's values change afterwards.
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("city", city);

		GsonPostRequest<GetTransferHospitalsResponse> request = new GsonPostRequest<GetTransferHospitalsResponse>(
				params, GetTransferHospitalsResponse.class,
				new Response.Listener<GetTransferHospitalsResponse>() {

					@Override
					public void onResponse(
							GetTransferHospitalsResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<String[]> data = response.getData();

							switch (data.getCode()) {
							case 0:
								String[] transferHospitals = data
										.getInformation();

								// A null array becomes an empty one, so on code 0 the listener
								// always gets a non-null String[].
								if (transferHospitals != null) {
									mListener.OnNetOperateSuccess(requestCode,
											transferHospitals);
								} else {
									mListener.OnNetOperateSuccess(requestCode,
											new String[] {});
								}

								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "获取转诊医院失败");
								break;
							// 601 is passed through with an empty message, the same as the default
							// branch.
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取转诊科室
	 * 
	 * @param requestCode
	 * @param hospital
	 *            医院名称
	 * @param mListener
	 */
	public static void getTransferDepartments(int requestCode,
			String hospital, final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// Only null is rejected here; an empty hospital name passes the check and is sent as an
		// empty string, unlike the isEmpty check on city.
		if (hospital == null) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_transfer_department_list");
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("hospital", hospital);

		GsonPostRequest<GetTransferDepartmentsResponse> request = new GsonPostRequest<GetTransferDepartmentsResponse>(
				params, GetTransferDepartmentsResponse.class,
				new Response.Listener<GetTransferDepartmentsResponse>() {

					@Override
					public void onResponse(
							GetTransferDepartmentsResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<String[]> data = response.getData();

							switch (data.getCode()) {
							case 0:
								String[] transferDepartments = data
										.getInformation();

								// Same null-to-empty rule as getTransferHospitals: success never
								// carries a null array.
								if (transferDepartments != null) {
									mListener.OnNetOperateSuccess(requestCode,
											transferDepartments);
								} else {
									mListener.OnNetOperateSuccess(requestCode,
											new String[] {});
								}

								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "获取支持转诊科室失败");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取浙江省城市数据
	 * 
	 * @param requestCode
	 * @param mListener
	 */
	public static void getCitiesOfZhejiang(int requestCode,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_city_list");
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		// The province value is fixed, so every call asks for the same province's cities.
		params.put("province", "浙江");

		GsonPostRequest<GetProvinceResponse> request = new GsonPostRequest<GetProvinceResponse>(
				params, GetProvinceResponse.class,
				new Response.Listener<GetProvinceResponse>() {

					@Override
					public void onResponse(GetProvinceResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<String[]> data = response.getData();

							switch (data.getCode()) {
							case 0:
								String[] cities = data.getInformation();

								// Unlike the transfer lists, a missing city array is not replaced
								// by an empty one; it is thrown and reported as -1.
								if (cities == null) {
									throw new IllegalArgumentException();
								}

								mListener.OnNetOperateSuccess(requestCode,
										cities);
								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "获取城市数据失败");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);

	}

	/**
	 * 搜索转诊医生
	 * 
	 * @param requestCode
	 * @param city
	 *            城市
	 * @param name
	 *            姓名
	 * @param hospital
	 *            医院
	 * @param department
	 *            科室
	 * @param serviceType
	 *            服务类型
	 * @param mListener
	 */
	public static void searchTransferDoctors(int requestCode, String city,
			String name, String hospital, String department,
			String serviceType, final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// Every filter is optional; null becomes an empty string so each key is always present in
		// the request.
		city = city == null ? "" : city;
		name = name == null ? "" : name;
		hospital = hospital == null ? "" : hospital;
		department = department == null ? "" : department;
		serviceType = serviceType == null ? "" : serviceType;

		HashMap<String, String> params = new HashMap<String, String>();
		// This call sends no userid or token, only the search filters and fixed values.
		params.put("method", "mbl_search_transfer_doctors");
		params.put("city", city);
		params.put("name", name);
		params.put("hospital", hospital);
		params.put("department", department);
		params.put("serviceType", serviceType);
		params.put("has_hly_service", "1");
		params.put("cp", "1");

		// ps depends on the service type: 挂专家号 sends 200, and any other value, including the empty
		// default, sends 999. cp and has_hly_service are always 1.
		if ("挂专家号".equals(serviceType)) {
			params.put("ps", "200");
		} else {
			params.put("ps", "999");
		}

		GsonPostRequest<GetTransferDoctorsResponse> request = new GsonPostRequest<GetTransferDoctorsResponse>(
				params, GetTransferDoctorsResponse.class,
				new Response.Listener<GetTransferDoctorsResponse>() {

					@Override
					public void onResponse(GetTransferDoctorsResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<List<Doctor>> data = response
									.getData();

							switch (data.getCode()) {
							case 0:
								List<Doctor> doctors = data.getInformation();

								// The list is passed on as received; a null information field
								// reaches the listener as null rather than an empty list.
								mListener.OnNetOperateSuccess(requestCode,
										doctors);
								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "获取转诊医生数据失败");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 上传图片
	 * 
	 * @param requestCode
	 * @param data
	 * @param mListener
	 */
	public static void uploadPatientImage(int requestCode, String data,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// data must be non-empty; its contents are sent unchanged under the data key.
		if (TextUtils.isEmpty(data)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_upload_patient_image_info");
		params.put("userid", BaseApplication.getInstance().getUserid());
		// requester and userid both carry the current user id.
		params.put("requester", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("data", data);

		GsonPostRequest<UploadPatientImageResponse> request = new GsonPostRequest<UploadPatientImageResponse>(
				params, UploadPatientImageResponse.class,
				new Response.Listener<UploadPatientImageResponse>() {

					@Override
					public void onResponse(UploadPatientImageResponse response) {
						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							// The raw ResponseData type is used because only the code is read;
							// success delivers an empty String, not any returned content.
							ResponseData data = response.getData();

							switch (data.getCode()) {
							case 0:
								mListener.OnNetOperateSuccess(requestCode, "");
								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);

	}

	// 获取图片库
	public static void getPatientImage(int requestCode,
			final OnNetOperateResponseListener mListener) {

		// There are no arguments to check; cp 1 and ps 999 are fixed values.
		mListener.onPreExecute(requestCode);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_patient_image_info");
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("requester", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("cp", "1");
		params.put("ps", "999");

		GsonPostRequest<GetPatientImageResponse> request = new GsonPostRequest<GetPatientImageResponse>(
				params, GetPatientImageResponse.class,
				new Response.Listener<GetPatientImageResponse>() {

					@Override
					public void onResponse(GetPatientImageResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<List<PicEntitry>> data = response
									.getData();

							switch (data.getCode()) {
							case 0:
								List<PicEntitry> pics = data.getInformation();

								// A null list is replaced with a fresh empty ArrayList, so success
								// always carries a usable list.
								if (pics != null) {
									mListener.OnNetOperateSuccess(requestCode,
											pics);
								} else {
									List<PicEntitry> emptyPics = new ArrayList<PicEntitry>();
									mListener.OnNetOperateSuccess(requestCode,
											emptyPics);
								}

								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	// 根据病历类型和领域获取病历图片
	public static void getPatientMedicalpicture(int requestCode,
			String recordId, String type, String thirdName,
			final OnNetOperateResponseListener mListener) {

		// recordId, type and thirdName are not checked; a null value is stored in the HashMap as
		// is.
		mListener.onPreExecute(requestCode);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_medical_pictures");
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("requester", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("recordId", recordId);
		params.put("thirdName", thirdName);
		params.put("type", type);
		params.put("cp", "1");
		params.put("ps", "999");

		GsonPostRequest<GetMedicalPictrue> request = new GsonPostRequest<GetMedicalPictrue>(
				params, GetMedicalPictrue.class,
				new Response.Listener<GetMedicalPictrue>() {

					@Override
					public void onResponse(GetMedicalPictrue response) {

						try {

							// This handler has no parseResponse call, so only the inner data code
							// decides the outcome.
							ResponseData<GetMedicalList> data = response
									.getData();

							switch (data.getCode()) {
							case 0:
								// The images sit one level deeper than in the other lists. If
								// information is null, getImages throws and the catch reports -1;
								// a null image list becomes an empty ArrayList.
								ArrayList<picObj> pics = data
										.getInformation().getImages();

								if (pics != null) {
									mListener.OnNetOperateSuccess(requestCode,
											pics);
								} else {
									ArrayList<picObj> emptyPics = new ArrayList<picObj>();
									mListener.OnNetOperateSuccess(requestCode,
											emptyPics);
								}

								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 请求验证码
	 * 
	 * @param requestCode
	 * @param phone
	 *            手机号码
	 * @param mListener
	 */
	public static void requestVerCode(int requestCode, String phone,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// An empty phone and a failed pattern check both end as -2 with nothing queued.
		if (TextUtils.isEmpty(phone)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		} else {
			// matches() needs the whole string to fit: a 1 followed by exactly ten digits, 11
			// characters in all. A 10-digit value, a leading + or any space fails.
			Pattern p = Pattern.compile("[1]{1}[0-9]{10}");
			Matcher m = p.matcher(phone);
			if (!m.matches()) {
				handleInputArgumentError(requestCode, mListener);
				return;
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_request_ver_code");
		params.put("telephone", phone);
		// type is a fixed value sent with every request from this method.
		params.put("type", "doctor");

		GsonPostRequest<SimpleResponse> request = new GsonPostRequest<SimpleResponse>(
				params, SimpleResponse.class,
				new Response.Listener<SimpleResponse>() {

					@Override
					public void onResponse(SimpleResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							// Only the inner code is read; success delivers an empty String.
							int errorCode = response.getData().getCode();

							switch (errorCode) {
							case 0:
								mListener.OnNetOperateSuccess(requestCode, "");
								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										errorCode, "");
								break;
							// 402 is the only code with a message here, about the daily request
							// limit for this number; 401 and other codes pass with an empty
							// message.
							case 402:
								mListener.OnNetOperateError(requestCode,
										errorCode, "当日该手机号码申请次数超过上限");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										errorCode, "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 校验验证码
	 * 
	 * @param requestCode
	 * @param phone
	 *            手机号码
	 * @param vercode
	 *            验证码
	 * @param mListener
	 */
	public static void validateVerCode(int requestCode, String phone,
			String vercode, final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// Both phone and vercode must be non-empty, and phone must match the same 11-character
		// pattern as in requestVerCode; vercode itself is not pattern-checked.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(vercode)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		} else {
			Pattern p = Pattern.compile("[1]{1}[0-9]{10}");
			Matcher m = p.matcher(phone);
			if (!m.matches()) {
				handleInputArgumentError(requestCode, mListener);
				return;
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_validate_ver_code");
		params.put("telephone", phone);
		params.put("vercode", vercode);
		params.put("type", "doctor");

		GsonPostRequest<SimpleResponse> request = new GsonPostRequest<SimpleResponse>(
				params, SimpleResponse.class,
				new Response.Listener<SimpleResponse>() {

					@Override
					public void onResponse(SimpleResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							// 401 means the code was rejected and gets a message; other nonzero
							// codes are passed with an empty one.
							int errorCode = response.getData().getCode();

							switch (errorCode) {
							case 0:
								mListener.OnNetOperateSuccess(requestCode, "");
								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										errorCode, "验证码错误");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										errorCode, "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 快速支付
	 * 
	 * @param requestCode
	 * @param doctorName
	 *            医生姓名
	 * @param patientName
	 *            患者姓名
	 * @param serviceType
	 *            服务类型
	 * @param contactName
	 *            联系人姓名
	 * @param contactPhone
	 *            联系人手机号码
	 * @param amount
	 *            金额
	 * @param invitationCode
	 *            邀请码
	 * @param mListener
	 */
	public static void quickPay(int requestCode, String doctorName,
			String patientName, String serviceType, String contactName,
			String contactPhone, int amount, String invitationCode,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// Doctor, patient, service type and contact phone are required, and amount must be
		// positive. contactName and invitationCode may be null.
		if (TextUtils.isEmpty(doctorName) || TextUtils.isEmpty(patientName)
				|| TextUtils.isEmpty(serviceType)
				|| TextUtils.isEmpty(contactPhone) || amount <= 0) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		// The optional fields are turned into empty strings so their keys are always sent.
		contactName = contactName == null ? "" : contactName;
		invitationCode = invitationCode == null ? "" : invitationCode;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_patient_quick_pay");
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("patientName", patientName);
		// The doctor name travels under the expertName key.
		params.put("expertName", doctorName);
		params.put("serviceType", serviceType);
		// amount goes as its decimal string, e.g. 100 becomes "100"; zero or negative values never
		// get here because of the check above.
		params.put("amount", String.valueOf(amount));
		params.put("contactName", contactName);
		params.put("contactPhone", contactPhone);
		params.put("invitationCode", invitationCode);
		// paytype is a fixed value for every quick payment.
		params.put("paytype", "ct_003");

		GsonPostRequest<GetRechargeOrderResponse> request = new GsonPostRequest<GetRechargeOrderResponse>(
				params, GetRechargeOrderResponse.class,
				new Response.Listener<GetRechargeOrderResponse>() {

					@Override
					public void onResponse(GetRechargeOrderResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<RechargeOrder> data = response
									.getData();

							switch (data.getCode()) {
							case 0:
								// 如果成功，则会返回订单号
								RechargeOrder rechargeOrder = data
										.getInformation();

								// A success reply must carry an order with a non-empty id; if
								// either is missing, the throw is reported as -1.
								if (rechargeOrder == null) {
									throw new IllegalArgumentException();
								}

								String orderId = rechargeOrder.getOrderId();
								if (TextUtils.isEmpty(orderId)) {
									throw new IllegalArgumentException();
								}

								// Only the order id String reaches the listener, not the
								// RechargeOrder object.
								mListener.OnNetOperateSuccess(requestCode,
										orderId);
								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Cancels an order by id for the current user. orderId is not checked, so a null id goes into
	 * the map as is. The reply is parsed as a RegisterResponse, of which only the status and the
	 * inner code are read.
	 */
	public static void canCelOrder(final int requestCode, String orderId,
			final OnNetOperateResponseListener mListener) {

		mListener.onPreExecute(requestCode);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_cancel_order");
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());
		params.put("orderid", orderId);

		GsonPostRequest<RegisterResponse> req = new GsonPostRequest<RegisterResponse>(
				params, RegisterResponse.class,
				new Response.Listener<RegisterResponse>() {

					@Override
					public void onResponse(RegisterResponse response) {
						// The full parsed reply is logged as JSON before any checks run.
						Log.e("canCelOrder", new Gson().toJson(response));

						// This handler has no try block, so exceptions raised while reading the
						// reply are not routed through handleParseException.
						if (!parseResponse(response.getStatus(), requestCode,
								mListener)) {
							return;
						}
						int code = response.getData().getCode();

						switch (code) {
						case 0:
							// Success carries a null payload; the callback itself is the signal.
							mListener.OnNetOperateSuccess(requestCode, null);
							break;
						// 401 falls through into default, so every nonzero code is reported with
						// 取消失败.
						case 401:
						default:
							mListener.OnNetOperateError(requestCode, code,
									"取消失败");
							break;
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});
		BaseApplication.getInstance().getRequestQueue().add(req);

	}

	/**
	 * 获取支持预约的科室
	 * 
	 * @param requestCode
	 * @param mListener
	 */
	public static void getExpertDepartments(int requestCode,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		HashMap<String, String> params = new HashMap<String, String>();
		// Only the method key is sent; no user id or token go with this request.
		params.put("method", "mbl_expert_departments");

		// The reply has the same shape as in the transfer department call, so that response class
		// and its null-to-empty handling are reused, along with the same 401 message.
		GsonPostRequest<GetTransferDepartmentsResponse> request = new GsonPostRequest<GetTransferDepartmentsResponse>(
				params, GetTransferDepartmentsResponse.class,
				new Response.Listener<GetTransferDepartmentsResponse>() {

					@Override
					public void onResponse(
							GetTransferDepartmentsResponse response) {

						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<String[]> data = response.getData();

							switch (data.getCode()) {
							case 0:
								String[] hotDepartments = data.getInformation();

								if (hotDepartments != null) {
									mListener.OnNetOperateSuccess(requestCode,
											hotDepartments);
								} else {
									mListener.OnNetOperateSuccess(requestCode,
											new String[] {});
								}

								break;
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "获取支持转诊科室失败");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取挂号地区
	 * 
	 * @param requestCode
	 * @param mListener
	 */
	public static void getGhRegions(int requestCode,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// Calls from here on go by GET to a separate service, with a fixed URL instead of a
		// parameter map.
		String url = "http://m.guahao.zjol.com.cn/mobile/index/area";

		// ZBGetRequest takes the full URL and the response class; the reply's getCode, getMsg and
		// getBody drive the handler.
		ZBGetRequest<ZBGetAreaListResponse> request = new ZBGetRequest<ZBGetAreaListResponse>(
				url, ZBGetAreaListResponse.class,
				new Response.Listener<ZBGetAreaListResponse>() {

					@Override
					public void onResponse(ZBGetAreaListResponse response) {
						try {
							// This service signals success with code 200 and supplies its own
							// message text, which is forwarded unchanged on any other code.
							switch (response.getCode()) {
							case 200:

								ZBAreaListData listData = response.getBody();

								// The whole body object is delivered without a null check, so a
								// null body reaches the listener as null.
								mListener.OnNetOperateSuccess(requestCode,
										listData);
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										response.getCode(), response.getMsg());
								break;
							}
						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取指定地区的医院
	 * 
	 * @param requestCode
	 * @param regionId
	 *            地区id
	 * @param mListener
	 */
	public static void getGhHospitals(int requestCode, String regionId,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// regionId must be non-empty; it is appended to the query string as given.
		if (TextUtils.isEmpty(regionId)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		String url = "http://m.guahao.zjol.com.cn/mobile/index/hospital?shid="
				+ regionId;

		ZBGetRequest<ZBGetHospitalListResponse> request = new ZBGetRequest<ZBGetHospitalListResponse>(
				url, ZBGetHospitalListResponse.class,
				new Response.Listener<ZBGetHospitalListResponse>() {

					@Override
					public void onResponse(ZBGetHospitalListResponse response) {
						try {
							switch (response.getCode()) {
							case 200:

								ZBHospitalListData data = response.getBody();

								mListener.OnNetOperateSuccess(requestCode,
										data);
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										response.getCode(), response.getMsg());
								break;
							}
						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取指定医院的科室
	 * 
	 * @param requestCode
	 * @param hospitalId
	 *            医院id
	 * @param mListener
	 */
	public static void getGhDepartments(int requestCode, String hospitalId,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// hospitalId goes in the shid query parameter, the same key the hospital lookup uses for a
		// region id.
		if (TextUtils.isEmpty(hospitalId)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		String url = "http://m.guahao.zjol.com.cn/mobile/index/department?shid="
				+ hospitalId;

		ZBGetRequest<ZBGetDepartmentListResponse> request = new ZBGetRequest<ZBGetDepartmentListResponse>(
				url, ZBGetDepartmentListResponse.class,
				new Response.Listener<ZBGetDepartmentListResponse>() {

					@Override
					public void onResponse(ZBGetDepartmentListResponse response) {
						try {
							switch (response.getCode()) {
							case 200:

								ZBDepartmentListData data = response.getBody();

								mListener.OnNetOperateSuccess(requestCode,
										data);
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										response.getCode(), response.getMsg());
								break;
							}
						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取指定医院科室的医生
	 * 
	 * @param requestCode
	 * @param departmentId
	 * @param mListener
	 */
	public static void getGhDoctors(int requestCode, String departmentId,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// departmentId also goes under shid; an empty or null value is rejected with -2 first.
		if (TextUtils.isEmpty(departmentId)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		String url = "http://m.guahao.zjol.com.cn/mobile/index/doctor?shid="
				+ departmentId;

		ZBGetRequest<ZBGetDoctorListResponse> request = new ZBGetRequest<ZBGetDoctorListResponse>(
				url, ZBGetDoctorListResponse.class,
				new Response.Listener<ZBGetDoctorListResponse>() {

					@Override
					public void onResponse(ZBGetDoctorListResponse response) {
						try {
							switch (response.getCode()) {
							case 200:

								ZBDoctorListData data = response.getBody();

								mListener.OnNetOperateSuccess(requestCode,
										data);
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										response.getCode(), response.getMsg());
								break;
							}
						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 获取指定医生详细信息
	 * 
	 * @param requestCode
	 * @param doctorId
	 * @param mListener
	 */
	public static void getGhDoctorInfo(int requestCode, String doctorId,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		if (TextUtils.isEmpty(doctorId)) {
			handleInputArgumentError(requestCode, mListener);
			return;
		}

		// This endpoint takes the id under doctorid instead of shid.
		String url = "http://m.guahao.zjol.com.cn/mobile/doctor/info?doctorid="
				+ doctorId;

		ZBGetRequest<ZBGetDoctorInfoResponse> request = new ZBGetRequest<ZBGetDoctorInfoResponse>(
				url, ZBGetDoctorInfoResponse.class,
				new Response.Listener<ZBGetDoctorInfoResponse>() {

					@Override
					public void onResponse(ZBGetDoctorInfoResponse response) {
						try {
							switch (response.getCode()) {
							case 200:

								ZBDoctorInfoData data = response.getBody();

								// A missing body or a null getYslb() value is reported directly as
								// -1 without throwing. On success, only the getYslb() value is
								// delivered, not the whole body.
								if (data == null || data.getYslb() == null) {
									mListener.OnNetOperateError(requestCode,
											-1, "数据异常");
								} else {
									mListener.OnNetOperateSuccess(requestCode,
											data.getYslb());
								}
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										response.getCode(), response.getMsg());
								break;
							}
						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 登录
	 * 
	 * @param requestCode
	 * @param yhid
	 *            用户id
	 * @param yhmm
	 *            用户密码
	 * @param mListener
	 */
	public static void ZBLogin(int requestCode, String yhid, String yhmm,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);

		// String.format fills the two %s slots in order, yhid then yhmm; a null argument is
		// written as the text null.
		String url = "https://m.guahao.zjol.com.cn/user/login?yhid=%s&yhmm=%s";
		url = String.format(url, yhid, yhmm);
		ZBGetRequest<ZBLoginResponse> request = new ZBGetRequest<ZBLoginResponse>(
				url, ZBLoginResponse.class,
				new Response.Listener<ZBLoginResponse>() {

					@Override
					public void onResponse(ZBLoginResponse response) {
						try {
							switch (response.getCode()) {
							case 200:

								// The ZBUser body is delivered as received, with no null check.
								ZBUser user = response.getBody();

								mListener.OnNetOperateSuccess(requestCode, user);
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										response.getCode(), response.getMsg());
								break;
							}
						} catch (Exception e) {
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	public static void getQuickOrderListData(int requestCode,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);
		// Sends the current user as both requester and userid, along with the token.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_quick_order_list");
		params.put("requester", BaseApplication.getInstance().getUserid());
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());

		GsonPostRequest<GetQuickOrderListResponse> request = new GsonPostRequest<GetQuickOrderListResponse>(
				params, GetQuickOrderListResponse.class,
				new Response.Listener<GetQuickOrderListResponse>() {

					@Override
					public void onResponse(GetQuickOrderListResponse response) {
						// The outer status is not checked here and there is no catch around the
						// switch; the inner code alone picks the branch.
						switch (response.getData().getCode()) {
						case 0:
							// The records sit inside the information object. A null information
							// and a null record list both yield an empty list, so success always
							// carries a non-null ArrayList.
							if (response.getData()
									.getInformation() != null) {
								ArrayList<QuickOrder> quickOrders = response
										.getData().getInformation()
										.getRecords();
								if (quickOrders != null) {
									mListener.OnNetOperateSuccess(requestCode,
											quickOrders);
								} else {
									mListener.OnNetOperateSuccess(requestCode,
											new ArrayList<QuickOrder>());
								}

							} else {
								mListener.OnNetOperateSuccess(requestCode,
										new ArrayList<QuickOrder>());
							}
							break;
						// 401 gets a fixed message; other nonzero codes get an empty one.
						case 401:
							mListener.OnNetOperateError(requestCode, response
									.getData().getCode(), "数据获取失败");
							break;

						default:
							mListener.OnNetOperateError(requestCode, response
									.getData().getCode(), "");
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);

	}

	/**
	 * 轮播数据
	 * 
	 * @param requestCode
	 */
	public static void getLunBodata(int requestCode,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);
		HashMap<String, String> params = new HashMap<String, String>();
		// Same request shape as the quick order list: requester, userid and token all come from
		// BaseApplication.
		params.put("method", "mbl_get_famous_doctors");
		params.put("requester", BaseApplication.getInstance().getUserid());
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());

		GsonPostRequest<GetLunBoDoctorResponse> request = new GsonPostRequest<GetLunBoDoctorResponse>(
				params, GetLunBoDoctorResponse.class,
				new Response.Listener<GetLunBoDoctorResponse>() {

					@Override
					public void onResponse(GetLunBoDoctorResponse response) {

						// As with the quick order list, there is no status check and no catch; the
						// inner code decides the branch.
						ResponseData<List<LunBo>> data = response.getData();
						switch (data.getCode()) {
						case 0:
							if (response.getData()
									.getInformation() != null) {
								// On code 0 with a list present, the list is delivered as
								// received.
								List<LunBo> lunBos = data.getInformation();
								if (lunBos != null) {
									mListener.OnNetOperateSuccess(requestCode,
											lunBos);

								}

							} else {
								// No list: success with null, which the caller treats as no data.
								mListener.OnNetOperateSuccess(requestCode, null);
							}
							break;
						// 401 gets a fixed message; other nonzero codes get an empty one.
						case 401:
							mListener.OnNetOperateError(requestCode, response
									.getData().getCode(), "数据获取失败");
							break;

						default:
							mListener.OnNetOperateError(requestCode, response
									.getData().getCode(), "");
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);

	}

	/***
	 * 获取主页热门医生
	 * 
	 * @param requestCode
	 * @param mListener
	 */
	public static void getHotDoctordata(int requestCode,
			final OnNetOperateResponseListener mListener) {
		mListener.onPreExecute(requestCode);
		HashMap<String, String> params = new HashMap<String, String>();
		// Same parameters as the carousel request apart from the method name.
		params.put("method", "mbl_get_hot_doctors");
		params.put("requester", BaseApplication.getInstance().getUserid());
		params.put("userid", BaseApplication.getInstance().getUserid());
		params.put("token", BaseApplication.getInstance().getToken());

		GsonPostRequest<GetHotDoctorResponse> request = new GsonPostRequest<GetHotDoctorResponse>(
				params, GetHotDoctorResponse.class,
				new Response.Listener<GetHotDoctorResponse>() {

					@Override
					public void onResponse(GetHotDoctorResponse response) {
						// No status check or catch here; the inner code alone decides the branch.
						ResponseData<List<HotDoctors>> data = response.getData();
						switch (data.getCode()) {
						case 0:
							if (response.getData()
									.getInformation() != null) {
								// On code 0 with a list present, the list is delivered as
								// received.
								List<HotDoctors> hotDoctors = data.getInformation();
								if (hotDoctors != null) {
									mListener.OnNetOperateSuccess(requestCode,
											hotDoctors);

								}

							} else {
								// No list: success with null, which the caller treats as no data.
								mListener.OnNetOperateSuccess(requestCode, null);
							}
							break;
						// 401 gets a fixed message; other nonzero codes get an empty one.
						case 401:
							mListener.OnNetOperateError(requestCode, response
									.getData().getCode(), "数据获取失败");
							break;

						default:
							mListener.OnNetOperateError(requestCode, response
									.getData().getCode(), "");
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});
		BaseApplication.getInstance().getRequestQueue().add(request);

	}

	/**
	 * Looks up a doctor by the account id passed in, not by the logged-in user. No token is sent,
	 * and userid is not checked before it goes into the map.
	 */
	public static void getDoctorInfo(final int requestCode, String userid,
			final OnNetOperateResponseListener mListener) {

		mListener.onPreExecute(requestCode);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "mbl_get_doctor_detail_by_accountid");
		params.put("userid", userid);
		GsonPostRequest<GetDoctorInfoResponse> request = new GsonPostRequest<GetDoctorInfoResponse>(
				params, GetDoctorInfoResponse.class,
				new Response.Listener<GetDoctorInfoResponse>() {

					@Override
					public void onResponse(GetDoctorInfoResponse response) {
						try {
							if (!parseResponse(response.getStatus(),
									requestCode, mListener)) {
								return;
							}

							ResponseData<Doctor> data = response.getData();

							switch (data.getCode()) {
							case 0:
								Doctor doctor = data.getInformation();

								// A success reply without a doctor object is thrown and reported
								// as -1.
								if (doctor == null) {
									throw new IllegalArgumentException();
								}

								mListener.OnNetOperateSuccess(requestCode,
										doctor);
								break;
							// 401, 402 and 403 carry distinct messages; 601 and unknown codes pass
							// with an empty message.
							case 401:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "医生账号不存在");
								break;
							case 402:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "患者账号不存在");
								break;
							case 403:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "用户无权进行该操作");
								break;
							case 601:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;

							default:
								mListener.OnNetOperateError(requestCode,
										data.getCode(), "");
								break;
							}

						} catch (Exception e) {
							// The exception text is logged under "error" before the shared handler
							// prints the stack trace and reports -1.
							Log.e("error", e.toString());
							handleParseException(e, requestCode, mListener);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorResponse(error, requestCode, mListener);
					}
				});

		BaseApplication.getInstance().getRequestQueue().add(request);

	}
}
