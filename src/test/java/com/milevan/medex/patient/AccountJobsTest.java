/*
 * Robolectric tests that walk whole account journeys through the real screens: register then log
 * in, reset and change the password, bind the registration-site account, open the drawer and
 * licence pages, and view the patient info tabs. Each test builds its activities and moves between
 * them with the shared helpers. It waits on the application's login state or on visible text
 * before asserting.
 */
package com.milevan.medex.patient;

import android.app.Activity;
import android.view.View;

import com.milevan.medex.patient.activity.AboutActivity;
import com.milevan.medex.patient.activity.LicenseActivity;
import com.milevan.medex.patient.activity.LoginActivity;
import com.milevan.medex.patient.activity.MainActivity;
import com.milevan.medex.patient.activity.ModifyPWActivity;
import com.milevan.medex.patient.activity.PatientInfoActivity;
import com.milevan.medex.patient.activity.PersonalCenterActivity;
import com.milevan.medex.patient.activity.RegisterActivity;
import com.milevan.medex.patient.activity.ResetPwActivity;
import com.milevan.medex.patient.activity.SettingsActivity;
import com.milevan.medex.patient.activity.ZBAccountBindActivity;
import com.milevan.medex.patient.application.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of the login screen, settings, drawer and personal centre. */
public class AccountJobsTest extends AccountTestBase {

	/**
	 * This single application instance holds the login state, user id and bound account that the
	 * tests assert on.
	 */
	private final BaseApplication app = BaseApplication.getInstance();

	@Test
	public void registerThenLogInWithNewAccount() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(view(login), R.id.btn_reg);
		// Login must start registration for a result, so the test checks the request code and
		// builds the register screen from that same intent.
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.REQUEST_CODE_REGISTER, started.requestCode);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
		submitWithCode(reg, "13900001111", "pw2468");
		waitFor(reg::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

		// Feeding the register screen's result back to login is what fills in the new number
		// checked next.
		shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals("13900001111", text(view(login), R.id.tv_userid));
		type(view(login), R.id.tv_pw, "pw2468");
		click(view(login), R.id.btn_login);
		waitFor(app::isLogin);
		assertEquals("13900001111", app.getUserid());
	}

	@Test
	public void resetPasswordThenNewOneLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Resetting the password uses the same phone, code and password form as registration, so
		// submitWithCode serves both.
		ResetPwActivity reset = follow(login, R.id.btn_forgot_pw, ResetPwActivity.class);
		submitWithCode(reset, PATIENT, "newpw1");
		waitFor(reset::isFinishing);
		assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());

		logInAs(login, PATIENT, "newpw1");
		waitFor(app::isLogin);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void modifyPasswordFromSettingsLogsOutAndNewOneWorks() {
		logIn();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ModifyPWActivity modify = follow(settings, R.id.btn_modify_pw, ModifyPWActivity.class);
		assertEquals(PATIENT, text(view(modify), R.id.tv_account));
		type(view(modify), R.id.tv_old_pw, PASSWORD);
		type(view(modify), R.id.tv_new_pw1, "abc987");
		type(view(modify), R.id.tv_new_pw2, "abc987");
		click(view(modify), R.id.btn_modify_submit);
		// A successful change logs out only after the dialog is confirmed, then opens login with
		// the account already filled in.
		confirm("修改密码成功，请使用新密码重新登录。");
		assertFalse(app.isLogin());

		LoginActivity login = next(modify, LoginActivity.class);
		assertEquals(PATIENT, text(view(login), R.id.tv_userid));
		type(view(login), R.id.tv_pw, "abc987");
		click(view(login), R.id.btn_login);
		waitFor(app::isLogin);
	}

	@Test
	public void bindRegistrationSiteAccountFromSettings() {
		logIn();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ZBAccountBindActivity bind = follow(settings, R.id.btn_bind_account, ZBAccountBindActivity.class);
		// The account field comes prefilled for the logged-in patient, so only the password is
		// typed.
		assertEquals("33010219800101123X", text(view(bind), R.id.et_account));
		type(view(bind), R.id.et_pw, "123456");
		click(view(bind), R.id.btn_submit);
		confirm("绑定成功！");
		assertEquals("33010219800101123X", app.getZbAccount());
		// The stored password is compared with the exact value the test expects, not with the
		// typed text.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", app.getZbPassword());
		assertTrue(bind.isFinishing());
	}

	@Test
	public void drawerOpensSettingsAndAboutRegisterOpensLicence() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View settings = view(follow(main, R.id.tv_settings, SettingsActivity.class));
		// These checks match on-screen wording, so any change to the layout texts breaks them.
		assertTrue(shows(settings, "绑定挂号账号") && shows(settings, "修改密码"));
		assertTrue(shows(view(follow(main, R.id.tv_about, AboutActivity.class)), "预约特需门诊、专家主刀、专家会诊和视频会诊"));

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertTrue(shows(view(reg), "注册代表接受我们的服务与隐私协议"));
		assertTrue(shows(view(follow(reg, R.id.tv_license, LicenseActivity.class)), "服务与隐私协议\n\n1. 注册并使用本应用"));
	}

	@Test
	public void myInfoShowsPatientDataInTabs() {
		logIn();
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		View info = view(follow(center, R.id.btn_my_info, PatientInfoActivity.class));
		for (String tab : new String[] {"个人信息", "联系方式", "亲属信息", "社会保障信息", "基本健康信息"}) {
			assertTrue(tab, shows(info, tab));
		}
		// The patient data appears only after the screen opens, hence the waits. Tapping the
		// health tab must then show that tab's data.
		waitFor(() -> shows(info, "姓名：张三"));
		find(info, "基本健康信息").performClick();
		waitFor(() -> shows(info, "过敏史：青霉素"));
	}
}
