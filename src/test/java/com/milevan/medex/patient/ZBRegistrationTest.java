package com.milevan.medex.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevan.medex.patient.activity.MainActivity;
import com.milevan.medex.patient.activity.PersonalCenterActivity;
import com.milevan.medex.patient.activity.ZBAccountBindActivity;
import com.milevan.medex.patient.activity.ZBDoctorInfoActivity;
import com.milevan.medex.patient.activity.ZBGhMainActivity;
import com.milevan.medex.patient.activity.ZBRegOrderConfirmActivity;
import com.milevan.medex.patient.activity.ZBRegOrderDetailActivity;
import com.milevan.medex.patient.activity.ZBRegRecordActivity;
import com.milevan.medex.patient.activity.ZBSearchFilterActivity;
import com.milevan.medex.patient.activity.ZBSelectNumberActivity;
import com.milevan.medex.patient.application.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital registration-site (ZB) jobs, from choosing a doctor to cancelling a booking. */
public class ZBRegistrationTest extends StandInTestBase {

	/**
	 * ZB_ID is the account expected prefilled on the bind screen and shown as the patient's id;
	 * BOOKED is the exact text of the success alert.
	 */
	private static final String ZB_ID = "33010219800101123X", BOOKED =
			"预约成功，您可以在 个人中心 - 挂号记录 中查看本次预约挂号详细信息。";

	/** The doctor screen's intent and the first schedule day's date ("yyyy-MM-dd"). */
	private Intent doctorIntent;
	/**
	 * Set by confirmScreen from the first schedule row; chinese() rewrites it in the form the
	 * screens show.
	 */
	private String day;

	@Test
	public void choosesRegionHospitalDepartmentAndDoctor() {
		doctorScreen("骨科", "周正");
		// The doctor list hands the doctor's id to the doctor screen as an extra.
		assertEquals("3001", doctorIntent.getStringExtra("doctorId"));
	}

	@Test
	public void doctorScreenShowsScheduleAndNeedsABoundAccount() {
		// Logged in but not yet bound, so booking must first ask for a binding.
		logIn();
		ZBDoctorInfoActivity info = doctorScreen("骨科", "周正");
		assertEquals("周正  男", text(view(info), R.id.tv_name));
		assertEquals("主任医师", text(view(info), R.id.tv_title));
		assertEquals("浙江省人民医院", text(view(info), R.id.tv_hospital));
		View row = firstRow(info);
		assertEquals("骨科", text(row, R.id.tv_department));
		List<String> weekdays = new ArrayList<>();
		for (TextView t : all(row, R.id.tv_weekday)) {
			weekdays.add(t.getText().toString());
		}
		// Sorted so that row order does not matter; natural String order here follows the code
		// points of the last characters.
		weekdays.sort(null);
		assertEquals(List.of("星期一", "星期三", "星期五"), weekdays);
		List<TextView> buttons = all(row, R.id.btn_order);
		// Three weekdays times two half-days; even indexes are expected to show 8 numbers left,
		// and odd ones, the afternoons, to show 6.
		assertEquals(6, buttons.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(i % 2 == 0 ? "(8) 预约" : "(6) 预约", buttons.get(i).getText().toString());
			assertTrue(buttons.get(i).isEnabled());
		}
		buttons.get(0).performClick();
		// Confirming the missing-binding alert starts the bind screen, which next then builds.
		confirm("您尚未绑定浙江省预约诊疗服务平台账号，请在设置中进行绑定。");
		bind(next(info, ZBAccountBindActivity.class));
		// Once the account is bound, the same button goes on to number selection.
		buttons.get(0).performClick();
		assertEquals(ZBSelectNumberActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void booksAnAfternoonNumberWithTheCaptcha() {
		ZBRegOrderConfirmActivity confirm = confirmScreen();
		assertEquals("预约医院：浙江省人民医院", text(view(confirm), R.id.tv_hospital));
		assertEquals("预约科室：骨科", text(view(confirm), R.id.tv_department));
		assertEquals("预约医生：周正", text(view(confirm), R.id.tv_doctor));
		assertEquals("就诊时间：" + chinese(day), text(view(confirm), R.id.tv_time));
		assertEquals("挂号费：12元  (以医院现场为准)", text(view(confirm), R.id.tv_fee));
		// Only the patient fields can lag, so the name is waited for before they are read.
		waitFor(() -> text(view(confirm), R.id.tv_patient_name).equals("患者姓名：张三"));
		assertEquals("身份证号：" + ZB_ID, text(view(confirm), R.id.tv_patient_id));
		assertEquals("手机号码：13800138000", text(view(confirm), R.id.tv_patient_phone));
		// the account and its password reach the site over TLS only
		assertTrue(lastLog("GET https://m.guahao.zjol.com.cn/user/login -> 200") != null);
		// The null check covers every logged line, so a single plain-http login attempt fails the
		// test.
		assertNull(lastLog("http://m.guahao.zjol.com.cn/user/login"));
		submit(confirm, "");
		// The toast is read right after the tap, so the empty code must be refused without
		// waiting.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		String code = captcha();
		// A wrong code: the real one plus one, wrapped at 10000 and zero-padded to four digits, so
		// 9999 becomes 0000 and the result never equals the real code.
		submit(confirm, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		seeToast("预约失败：验证码错误");
		submit(confirm, code);
		confirm(BOOKED);
		// Confirming the success alert starts the home screen and finishes the confirm screen.
		assertEquals(MainActivity.class.getName(),
				shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		assertTrue(confirm.isFinishing());
		// The site now holds the number: one afternoon number fewer on that day.
		assertEquals("(5) 预约", all(firstRow(showDoctor(doctorIntent)), R.id.btn_order).get(1).getText().toString());
	}

	@Test
	public void recordListShowsTheBookingAndItsDetail() {
		book();
		ZBRegRecordActivity records = records().get();
		View row = firstRow(records);
		assertEquals("浙江省人民医院", text(row, R.id.tv_hospital));
		assertEquals("科室：骨科", text(row, R.id.tv_department));
		assertEquals("就诊时间：" + chinese(day) + " 下午 13:30", text(row, R.id.tv_treat_time));
		assertEquals("就诊医生：周正", text(row, R.id.tv_treat_doctor));
		assertEquals("取消预约", text(row, R.id.tv_order_status));
		ZBRegOrderDetailActivity detail = detail(records, row);
		String log = lastLog("ZB order ");
		assertEquals("取号密码：" + log.substring(log.length() - 6), text(view(detail), R.id.tv_pw));
		assertEquals("预约医生：周正", text(view(detail), R.id.tv_doctor));
		assertEquals("就诊时间：" + chinese(day) + " 下午 13:30", text(view(detail), R.id.tv_time));
		assertEquals("挂号费：12元  (以医院现场为准)", text(view(detail), R.id.tv_fee));
		assertEquals("取消预约", text(view(detail), R.id.btn_submit));
		waitFor(() -> text(view(detail), R.id.tv_patient_name).equals("患者姓名：张三"));
	}

	@Test
	public void cancellingInTheDetailShowsTheBookingCancelled() {
		book();
		// The controller is kept so that the list can later be paused and resumed, as when
		// returning from another screen.
		ActivityController<ZBRegRecordActivity> records = records();
		ZBRegOrderDetailActivity detail = detail(records.get(), firstRow(records.get()));
		detail.findViewById(R.id.btn_submit).performClick();
		confirm("确定取消预约？\n\n取消预约将会降低您在浙江省预约诊疗服务平台上的账号的信誉度。");
		waitFor(detail::isFinishing);
		assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
		// The record list must reload on resume to show the cancelled state, 已退号.
		records.pause().resume();
		waitFor(() -> "已退号".equals(text(firstRow(records.get()), R.id.tv_order_status)));
	}

	@Test
	public void cancellingInTheListReloadsIt() {
		book();
		ZBRegRecordActivity records = records().get();
		firstRow(records).findViewById(R.id.tv_order_status).performClick();
		// This prompt has a space before the line breaks, unlike the detail screen's, and it must
		// match exactly.
		confirm("确定取消预约？ \n\n取消预约将会降低您在浙江省预约诊疗服务平台上的账号的信誉度。");
		// No pause or resume here: the list reloads itself after cancelling.
		waitFor(() -> "已退号".equals(text(firstRow(records), R.id.tv_order_status)));
		assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainScreenAsksForTheStepsInOrder() {
		ZBGhMainActivity gh = Robolectric.buildActivity(ZBGhMainActivity.class).setup().get();
		// Without a region, every later step and the booking button give the same prompt.
		for (int row : new int[] {R.id.layout_hospital, R.id.layout_department, R.id.layout_doctor, R.id.btn_gh}) {
			click(view(gh), row);
			confirm("请先选择地区");
		}
		choose(gh, R.id.layout_region, "杭州市");
		click(view(gh), R.id.layout_department);
		confirm("请先选择医院");
		click(view(gh), R.id.btn_gh);
		confirm("请先选择医院");
		choose(gh, R.id.layout_hospital, "浙江省人民医院");
		click(view(gh), R.id.layout_doctor);
		confirm("请先选择科室");
		// No refused tap started a picker; the pickers of the successful choose calls were already
		// taken off the queue by choose.
		assertNull(shadowOf(gh).getNextStartedActivityForResult());
		choose(gh, R.id.layout_department, "骨科");
		// The same region again keeps the later steps; another region clears them.
		choose(gh, R.id.layout_region, "杭州市");
		assertEquals("骨科", text(view(gh), R.id.tv_department));
		click(view(gh), R.id.layout_region);
		// Another region is fed in by hand as the picker's result, carrying the region and
		// regionId extras that the main screen reads.
		shadowOf(gh).receiveResult(shadowOf(gh).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("region", "宁波市").putExtra("regionId", "3302"));
		assertEquals("宁波市", text(view(gh), R.id.tv_region));
		// Hospital and department fall back to their placeholders.
		assertEquals("选择医院", text(view(gh), R.id.tv_hospital));
		assertEquals("选择科室", text(view(gh), R.id.tv_department));
		click(view(gh), R.id.btn_gh);
		confirm("请先选择医院");
	}

	@Test
	public void stoppedAndFullHalfDaysCannotBeBooked() {
		// This doctor's mornings are all stopped and the afternoons all full, so every button must
		// be disabled.
		View row = firstRow(doctorScreen("心血管内科", "吴敏"));
		List<TextView> buttons = all(row, R.id.btn_order);
		assertEquals(6, buttons.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(i % 2 == 0 ? "停诊" : "已满", buttons.get(i).getText().toString());
			assertFalse(buttons.get(i).isEnabled());
		}
	}

	// ---- helpers: the screens as a person goes through them

	/** From the home screen's 挂号 button through region, hospital, department and doctor lists. */
	private ZBDoctorInfoActivity doctorScreen(String department, String doctor) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ZBGhMainActivity gh = follow(home, R.id.btn_gh, ZBGhMainActivity.class);
		choose(gh, R.id.layout_region, "杭州市");
		assertEquals("杭州市", text(view(gh), R.id.tv_region));
		choose(gh, R.id.layout_hospital, "浙江省人民医院");
		assertEquals("浙江省人民医院", text(view(gh), R.id.tv_hospital));
		choose(gh, R.id.layout_department, department);
		assertEquals(department, text(view(gh), R.id.tv_department));
		// The doctor list is the same picker activity, opened by the booking button; picking a
		// doctor starts the doctor screen instead of finishing, so nothing is relayed back.
		ZBSearchFilterActivity doctors = choose(gh, R.id.btn_gh, doctor);
		// The subtitle proves that department and hospital reached the doctor list.
		assertEquals(department + " - 浙江省人民医院", doctors.getSupportActionBar().getSubtitle());
		// The intent is kept so the doctor screen can be reopened later.
		doctorIntent = shadowOf(doctors).getNextStartedActivity();
		return showDoctor(doctorIntent);
	}

	/** Taps a row of the main screen, then the entry shown as name in the list it opens. */
	private static ZBSearchFilterActivity choose(ZBGhMainActivity gh, int rowId, String name) {
		click(view(gh), rowId);
		// Robolectric records the start for a result but runs no picker, so the test builds the
		// picker here and must relay its result itself.
		ShadowActivity.IntentForResult started = shadowOf(gh).getNextStartedActivityForResult();
		ZBSearchFilterActivity filter = Robolectric.buildActivity(ZBSearchFilterActivity.class, started.intent)
				.setup().get();
		ListView lv = (ListView) filter.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null);
		int i = 0;
		// Rows are built from the adapter by position with no upper bound, so the name must be in
		// the list.
		while (!name.equals(text(lv.getAdapter().getView(i, null, lv), R.id.tv_list_item))) {
			i++;
		}
		lv.performItemClick(null, i, i);
		// A picker that finishes has made its choice; its result code and intent go to the main
		// screen's onActivityResult.
		if (filter.isFinishing()) {
			shadowOf(gh).receiveResult(started.intent, shadowOf(filter).getResultCode(),
					shadowOf(filter).getResultIntent());
		}
		return filter;
	}

	private static ZBDoctorInfoActivity showDoctor(Intent intent) {
		ZBDoctorInfoActivity info = Robolectric.buildActivity(ZBDoctorInfoActivity.class, intent).setup().get();
		ListView lv = (ListView) info.findViewById(R.id.lv);
		// Both the schedule rows and the doctor name are awaited, since the test does not assume
		// they arrive together.
		waitFor(() -> lv.getAdapter().getCount() > 0 && !text(view(info), R.id.tv_name).isEmpty());
		return info;
	}

	/** The first row of the screen's list: the doctor's schedule, or the booking in the records. */
	private static View firstRow(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// Row 0 is built fresh from the adapter rather than taken from the laid-out children, so
		// it exists even before layout.
		return lv.getAdapter().getView(0, null, lv);
	}

	/** Binds the seed ZB account on the bind screen, after an empty and a wrong password. */
	private static void bind(ZBAccountBindActivity bind) {
		assertEquals(ZB_ID, text(view(bind), R.id.et_account));
		EditText pw = (EditText) bind.findViewById(R.id.et_pw);
		bind.findViewById(R.id.btn_submit).performClick();
		// An empty password is reported on the field itself through setError.
		assertEquals("密码不能为空", pw.getError().toString());
		pw.setText("654321");
		bind.findViewById(R.id.btn_submit).performClick();
		// A wrong password fails at the site with code 201, and the stored ZB account stays empty.
		seeToast("验证账号失败：用户名或密码错误(201)");
		assertEquals("", BaseApplication.getInstance().getZbAccount());
		pw.setText("123456");
		bind.findViewById(R.id.btn_submit).performClick();
		confirm("绑定成功！");
		assertTrue(bind.isFinishing());
	}

	/** Logged in and bound, taps the first day's afternoon and its first number. */
	private ZBRegOrderConfirmActivity confirmScreen() {
		logIn();
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		// The records entry also needs a binding, so it is the way to the bind screen before any
		// doctor is chosen.
		click(view(center), R.id.layout_gh_record);
		confirm("您尚未绑定浙江省预约诊疗服务平台账号，请在设置中进行绑定。");
		bind(next(center, ZBAccountBindActivity.class));
		ZBDoctorInfoActivity info = doctorScreen("骨科", "周正");
		View row = firstRow(info);
		day = text(row, R.id.tv_date);
		// Button 1 is the first day's afternoon.
		all(row, R.id.btn_order).get(1).performClick();
		ZBSelectNumberActivity select = next(info, ZBSelectNumberActivity.class);
		GridView gv = (GridView) select.findViewById(R.id.gv);
		// Six numbers are expected for that afternoon, and the first must be 01 at 13:30.
		waitFor(() -> gv.getAdapter().getCount() == 6);
		View cell = gv.getAdapter().getView(0, null, gv);
		assertEquals("01", text(cell, R.id.tv_num));
		assertEquals("13:30", text(cell, R.id.tv_time));
		gv.performItemClick(cell, 0, 0);
		return next(select, ZBRegOrderConfirmActivity.class);
	}

	private void book() {
		ZBRegOrderConfirmActivity confirm = confirmScreen();
		submit(confirm, captcha());
		confirm(BOOKED);
	}

	/** The code of the captcha image the site last served ("CAPTCHA hyid <hyid> code <4 digits>"). */
	private String captcha() {
		waitFor(() -> lastLog("CAPTCHA hyid ") != null);
		String line = lastLog("CAPTCHA hyid ");
		return line.substring(line.length() - 4);
	}

	private static void submit(ZBRegOrderConfirmActivity confirm, String code) {
		type(view(confirm), R.id.et_ver, code);
		confirm.findViewById(R.id.btn_submit).performClick();
	}

	/** The registration records, reached from the personal centre as the app does. */
	private static ActivityController<ZBRegRecordActivity> records() {
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		click(view(center), R.id.layout_gh_record);
		ActivityController<ZBRegRecordActivity> records = Robolectric.buildActivity(ZBRegRecordActivity.class,
				shadowOf(center).getNextStartedActivity()).setup();
		ListView lv = (ListView) records.get().findViewById(R.id.lv);
		// Each test books once on its own fresh server, so exactly one row is expected.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		return records;
	}

	private static ZBRegOrderDetailActivity detail(Activity list, View row) {
		// The row is clicked directly, so it must handle clicks itself rather than through the
		// list's item click.
		row.performClick();
		return next(list, ZBRegOrderDetailActivity.class);
	}

	/** "2025-06-04" as the app writes it: "2025年6月4日". */
	private static String chinese(String date) {
		String[] p = date.split("-");
		// parseInt drops the leading zeros, so month 06 and day 04 become 6月 and 4日.
		return p[0] + "年" + Integer.parseInt(p[1]) + "月" + Integer.parseInt(p[2]) + "日";
	}

	private static List<TextView> all(View v, int id) {
		// Collects every view with this id, depth-first; each one must be a TextView, or the cast
		// throws.
		List<TextView> found = new ArrayList<>();
		if (v.getId() == id) {
			found.add((TextView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) v).getChildAt(i), id));
		}
		return found;
	}
}
