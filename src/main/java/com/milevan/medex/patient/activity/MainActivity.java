/*
 * Home screen of the patient app: an image carousel, two hot-doctor cards, department and service
 * shortcuts, and a side drawer with account actions. onCreate binds the views and sets up the
 * toolbar and drawer. Each onResume requests carousel data, and a successful carousel reply then
 * requests the hot doctors. Clicks on a carousel image or a doctor card ask for that doctor's
 * details, and the reply opens the detail screen. Replies come back through OnNetOperateSuccess
 * and are told apart by request code, with famousData and hotDoctors holding the last data so
 * later clicks can index into them.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.Doctor;
import com.milevan.medex.patient.model.HotDoctors;
import com.milevan.medex.patient.model.LunBo;
import com.milevan.medex.patient.util.NetworkHelper;
import com.milevan.medex.patient.wxapi.util.ImageCycleView;
import com.milevan.medex.patient.wxapi.util.ImageLoaderHelper;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
		NetworkHelper.OnNetOperateResponseListener {
	/**
	 * Each network call passes one of these codes, and OnNetOperateSuccess/OnNetOperateError
	 * switch on it, so the three values must stay distinct.
	 */
	private static final int REQUEST_CODE_GET_LUNBO = 103;
	private static final int REQUEST_CODE_GET_HOT_DOCTOR = 104;
	private static final int REQUEST_CODE_GET_DOCTOR_INFOR = 106;
	@Bind(R.id.cycleView)
    ImageCycleView cycleView;
	@Bind(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@Bind(R.id.hot_doctor_icon)
	ImageView hotdoctoricon;
	@Bind(R.id.tv_exit)
	TextView exitLoginTv;
	@Bind(R.id.hot_doctor_icon_two)
	ImageView hotdoctoriconTwo;
	@Bind(R.id.doctor_expert)
	TextView doctor_expert;
	@Bind(R.id.doctor_expert_two)
	TextView doctor_expert_two;
	@Bind(R.id.text_doctor_name)
	TextView doctorName;
	@Bind(R.id.doctor_server_number_two)
	TextView serverNumberTwo;
	@Bind(R.id.doctor_department)
	TextView doctorDepartment;
	@Bind(R.id.doctor_server_number)
	TextView serverNumber;
	@Bind(R.id.doctor_expert_more_two)
	TextView doctor_expert_more_two;
	@Bind(R.id.text_doctor_name_two)
	TextView doctorNameTwo;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.doctor_department_two)
	TextView doctorDepartmentTwo;
	@Bind(R.id.doctor_expert_more)
	TextView doctor_expert_more;

	/**
	 * imageDescList and urlList are parallel: entry i of each comes from famousData entry i, so a
	 * carousel position maps back to the same famousData index.
	 */
	ArrayList<String> imageDescList = new ArrayList<String>(); // 广告的简单介绍
	ArrayList<String> urlList = new ArrayList<String>(); // 图片资源url
	ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Replaced only by a hot-doctor reply with two or more entries; the two card click handlers
	 * read indices 0 and 1.
	 */
	private ArrayList<HotDoctors> hotDoctors = new ArrayList<HotDoctors>(); // 热门医生数据存放集合
	/**
	 * Carousel entries; onImageClick indexes this list by position, which works because the
	 * carousel lists are rebuilt from it in the same order.
	 */
	ArrayList<LunBo> famousData = new ArrayList<LunBo>(); // 热门医生

	/**
	 * Department shortcuts pass an empty first argument and a department name second; the service
	 * shortcuts below do the reverse.
	 */
	@OnClick(R.id.military_suersery)
	void shenjingwaikeDetial() {
		SearchDoctorActivity.start(this, "", "神经外科");
	}

	@OnClick(R.id.orthopedics)
	void gukeDetial() {
		SearchDoctorActivity.start(this, "", "骨科");
	}

	@OnClick(R.id.cardiovascular)
	void xinxueguanDetial() {
		SearchDoctorActivity.start(this, "", "心血管内科");
	}

	@OnClick(R.id.urologie)
	void miniaowaikeDetial() {
		SearchDoctorActivity.start(this, "", "泌尿外科");
	}

	@OnClick(R.id.alldepartment)
	void quanbukeshiDetial() {
		// Both arguments empty, so the search screen opens with no department or service filter.
		SearchDoctorActivity.start(this, "", "");
	}

	@OnClick(R.id.img_menzhen)
	void menzhen() {
		SearchDoctorActivity.start(this, "特需门诊", "");
	}

	@OnClick(R.id.img_zhudao)
	void zhudao() {
		SearchDoctorActivity.start(this, "专家主刀", "");
	}
	@OnClick(R.id.img_huizhen)
	void huizhen() {
		SearchDoctorActivity.start(this, "专家会诊", "");
	}
	@OnClick(R.id.img_shipin)
	void shipin() {
		SearchDoctorActivity.start(this, "视频会诊", "");
	}

	@OnClick(R.id.healthrecord)
	void healthrecord() {
		CaseHistoryActivity.start(this);
	}
	@OnClick(R.id.myschedule)
	void myschedule() {
		ScheduleActivity.start(this);
	}
	@OnClick(R.id.myorders)
	void myorders() {
		startActivity(new Intent(this, OrderCenterActivity.class));
	}
	@OnClick(R.id.mydoctor)
	void mydoctor() {
		MyDoctorActivity.start(this);
	}

	@OnClick(R.id.btn_gh)
	void yuyueguahao() {
		ZBGhMainActivity.start(this);
	}

	// 热门医生详情
	@OnClick(R.id.hot_doctor)
	void doctorDetial() {
		// Empty until a hot-doctor reply succeeds, so a tap before then does nothing.
		if (hotDoctors.size() > 0) {
			NetworkHelper.getDoctorInfo(REQUEST_CODE_GET_DOCTOR_INFOR, hotDoctors.get(
					0).getAccountId(), this);
		}
	}

	// 热门医生详情
	@OnClick(R.id.hot_doctor_two)
	void doctorDetialMore() {

		// Needs at least two entries, because index 1 is read.
		if (hotDoctors.size() > 1) {
			NetworkHelper.getDoctorInfo(REQUEST_CODE_GET_DOCTOR_INFOR, hotDoctors.get(
					1).getAccountId(), this);
		}
	}


	@OnClick(R.id.btn_drawer)
	void openDrawer() {
		mDrawerLayout.openDrawer(Gravity.LEFT);
	}

	@OnClick(R.id.tv_home)
	void goHome() {
		mDrawerLayout.closeDrawers();
	}

	@OnClick(R.id.tv_personal_center)
	void goPersonalCenter() {
		// When logged out, the toast and the login screen replace the personal center.
		if(app.isLogin()){
			PersonalCenterActivity.start(this);
		}else{
			showLongToast("您尚未登录，请先登录");
			LoginActivity.start(this);
		}
	}
	@OnClick(R.id.tv_settings)
	void goSettings() {
		SettingsActivity.start(this);
	}

	@OnClick(R.id.tv_about)
	void goAbout() {
		AboutActivity.start(this);
	}

	@OnClick(R.id.tv_exit)
	void goExit() {

		// Logged in: logging out needs confirmation. Logged out: the same view opens the login
		// screen directly.
		if (app.isLogin()) {

			new AlertDialog.Builder(this)
					.setMessage("确定注销当前账户？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							app.logout();
							showLongToast("已注销");
							// Refreshes the label to its logged-out text before leaving, so it is
							// correct if the user backs out of login.
							initView();
							LoginActivity.start(MainActivity.this);
						}
					})
					.setNegativeButton("取消", null)
					.create()
					.show();
		} else {
			LoginActivity.start(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the carousel and, through the chained request, the hot doctors
		// refresh each time the screen returns. initView also updates the exit label after a login
		// or logout done elsewhere.
		NetworkHelper.getLunBodata(REQUEST_CODE_GET_LUNBO, this);
		initView();

	}

	/**
	 * exitLoginTv doubles as login and logout; its text follows app.isLogin() and must be
	 * refreshed whenever that state may have changed.
	 */
	private void initView() {
		if (app.isLogin()) {
			exitLoginTv.setText("注销");
		} else {
			exitLoginTv.setText("登录");
		}
	}

	private void initToolbarAndDrawer() {
		setSupportActionBar(mToolbar);

		// The toggle ties the toolbar's navigation icon to the drawer; the same string resource
		// serves as both open and close description, and the empty overrides add no behaviour of
		// their own.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				mToolbar, R.string.hello_world, R.string.hello_world) {
			@Override
			public void onDrawerClosed(View drawerView) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}
		};
		// Registering the toggle as the drawer's listener lets its icon follow the drawer as it
		// opens and closes.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也进行更新提醒
		UmengUpdateAgent.update(this);
		// Must precede initToolbarAndDrawer, which reads mToolbar and mDrawerLayout; before
		// binding both are null.
		ButterKnife.bind(this);
		initToolbarAndDrawer();
	}

	// 轮播实现
	public void initCarsuelView(ArrayList<String> imageDescList,
								ArrayList<String> urlList) {
		/**
		 * 图片轮播
		 */
		ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

			@Override
			public void onImageClick(int position, View imageView) {
				// position indexes famousData; e.g. a tap on the third image (position 2) asks for
				// famousData.get(2)'s account.
				NetworkHelper.getDoctorInfo(REQUEST_CODE_GET_DOCTOR_INFOR, famousData.get(position).getAccountId(), MainActivity.this);


			}

			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				ImageLoaderHelper.getInstance(MainActivity.this).loadImage(imageURL, imageView);
			}

		};

        // Called on each carousel reply that leaves famousData non-empty, so the carousel is given
        // fresh resources and restarted after every resume.
        cycleView.setImageResources(imageDescList, urlList, mAdCycleViewListener);

		cycleView.startImageCycle();
	}
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		// A null context yields 0 instead of a lookup; otherwise the height in pixels comes from
		// the application context's display metrics.
		int screenHeight = 0;
		if (context == null) {
			screenHeight = 0;
		} else {
			screenHeight = context.getApplicationContext().getResources()
					.getDisplayMetrics().heightPixels;
		}

		return screenHeight;
	}
	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWeight(Context context) {
		int screenWegit = 0;
		if (context == null) {
			screenWegit = 0;
		} else {
			// Returns the width in pixels from the same display metrics, or 0 for a null context.
			screenWegit = context.getApplicationContext().getResources()
					.getDisplayMetrics().widthPixels;
		}

		return screenWegit;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate has restored state, so the toolbar icon matches whether the drawer
		// is open; mDrawerToggle is always set by then.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes to the toggle so it can update its drawer indicator for the
		// new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPreExecute(int requestCode) {

	}

	@Override
	public void OnNetOperateSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case REQUEST_CODE_GET_LUNBO:
				// The reply for this code is cast to a list of LunBo; any other result type fails
				// at this cast.
				List<LunBo> Lunbodate = (ArrayList<LunBo>) result;

				// A null or empty reply keeps the previous entries. For example, a first reply
				// with 3 items then an empty one leaves 3 items, and the carousel is rebuilt from
				// them.
				if (Lunbodate != null && Lunbodate.size() > 0) {

					famousData.clear();
					famousData.addAll(Lunbodate);
				}
				// If no reply has ever brought entries, the carousel is never initialised.
				if(famousData.size()>0) {
					imageDescList.clear();
					urlList.clear();
					for (int i = 0; i < famousData.size(); i++) {
						// After clear(), add(i, …) at i equal to the current size appends, keeping
						// both lists aligned with famousData.
						imageDescList.add(i, famousData.get(i).getName());
						urlList.add(i, famousData.get(i).getPic_android());
					}
					initCarsuelView(imageDescList, urlList);
				}
				// The hot-doctor request is sent only here, so if the carousel request fails, the
				// cards are not refreshed on that resume.
				NetworkHelper.getHotDoctordata(REQUEST_CODE_GET_HOT_DOCTOR, this);
				break;
			case REQUEST_CODE_GET_HOT_DOCTOR:
				// The two hot-doctor cards read entries 0 and 1 of this list. The list and the
				// views are replaced only when at least two entries arrive; otherwise both keep
				// their old content, so a card opens the doctor it shows.
				if (result != null && ((ArrayList<HotDoctors>) result).size() >= 2) {
					// Index 0 fills the first card and index 1 the second, matching what
					// doctorDetial and doctorDetialMore open.
					hotDoctors = (ArrayList<HotDoctors>) result;
					/** -------------------第一个热门医生-------------------------- **/
					/** -----图标********** **/
					Glide.with(this)
							.load(hotDoctors.get(0).getPic_android())
							.placeholder(R.drawable.ic_transfer_patient_default_avatar)
							.animate(android.R.anim.fade_in).into(hotdoctoricon);
					/** -------名字********** **/
					doctorName.setText(hotDoctors.get(0).getName() + "");
					/** -----科室********** **/
					doctorDepartment.setText(hotDoctors.get(0).getDepartment() + "");
					/** -----服务数量********** **/
					serverNumber.setText(hotDoctors.get(0).getService_count() + "名");
					/** ---------专长与次专长----------- */
					doctor_expert.setText(specialty(hotDoctors.get(0), 0));
					// Index 1 is the secondary specialty; a doctor with one specialty shows it in
					// doctor_expert and leaves this view empty.
					doctor_expert_more.setText(specialty(hotDoctors.get(0), 1));
					/** -------------------第二个热门医生-------------------------- **/
					Glide.with(this)
							.load(hotDoctors.get(1).getPic_android())
							.placeholder(R.drawable.ic_transfer_patient_default_avatar)
							.animate(android.R.anim.fade_in).into(hotdoctoriconTwo);
					/** -------名字********** **/
					doctorNameTwo
							.setText(hotDoctors.get(1).getName() + "");
					/** -----科室********** **/
					doctorDepartmentTwo.setText(hotDoctors.get(1).getDepartment()
							+ "");
					/** -----服务数量********** **/
					serverNumberTwo.setText(hotDoctors.get(1).getService_count()
							+ "名");
					/** ---------专长与次专长----------- */
					doctor_expert_two.setText(specialty(hotDoctors.get(1), 0));
					doctor_expert_more_two.setText(specialty(hotDoctors.get(1), 1));
				}
				break;
			case REQUEST_CODE_GET_DOCTOR_INFOR:
				// Opens the detail screen with the returned doctor and null for both remaining
				// arguments; carousel taps and both cards all end here.
				Doctor doctor = (Doctor) result;
				DoctorDetialHotActivity.start(MainActivity.this, doctor, null, null);
				break;

		}
	}

	/** The doctor's specialty at index i, or "" when fewer are listed. */
	private static String specialty(HotDoctors doctor, int i) {
		List<String> specialties = doctor.getSpecialties();
		// For example, a list holding one entry with i = 1 gives size 1, not greater than 1, so ""
		// is returned.
		return specialties != null && specialties.size() > i ? specialties.get(i) : "";
	}

	@Override
	public void OnNetOperateError(int requestCode, int errorCode,
								  String errorMsg) {
		// Every request code shares this handler, so a failure shows as a long toast
		// "code:message", e.g. errorCode 500 with "timeout" shows "500:timeout".
		Toast.makeText(MainActivity.this, errorCode+":"+errorMsg, Toast.LENGTH_LONG)
				.show();

	}
}
