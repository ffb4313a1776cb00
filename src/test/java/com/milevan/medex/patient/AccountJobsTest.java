package com.milevan.medex.patient;

import android.app.Activity;
import android.widget.EditText;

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

	private final BaseApplication app = BaseApplication.getInstance();

	@Test
	public void registerThenLogInWithNewAccount() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_reg);
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.REQUEST_CODE_REGISTER, started.requestCode);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
		submitWithCode(reg, "13900001111", "pw2468");
		waitFor(reg::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

		shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals("13900001111", ((EditText) login.findViewById(R.id.tv_userid)).getText().toString());
		type(login, R.id.tv_pw, "pw2468");
		click(login, R.id.btn_login);
		waitFor(app::isLogin);
		assertEquals("13900001111", app.getUserid());
	}

	@Test
	public void resetPasswordThenNewOneLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_forgot_pw);
		ResetPwActivity reset = next(login, ResetPwActivity.class);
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
		click(settings, R.id.btn_modify_pw);
		ModifyPWActivity modify = next(settings, ModifyPWActivity.class);
		assertEquals(PATIENT, ((EditText) modify.findViewById(R.id.tv_account)).getText().toString());
		type(modify, R.id.tv_old_pw, PASSWORD);
		type(modify, R.id.tv_new_pw1, "abc987");
		type(modify, R.id.tv_new_pw2, "abc987");
		click(modify, R.id.btn_modify_submit);
		confirm("修改密码成功，请使用新密码重新登录。");
		assertFalse(app.isLogin());

		LoginActivity login = next(modify, LoginActivity.class);
		assertEquals(PATIENT, ((EditText) login.findViewById(R.id.tv_userid)).getText().toString());
		type(login, R.id.tv_pw, "abc987");
		click(login, R.id.btn_login);
		waitFor(app::isLogin);
	}

	@Test
	public void bindRegistrationSiteAccountFromSettings() {
		logIn();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		click(settings, R.id.btn_bind_account);
		ZBAccountBindActivity bind = next(settings, ZBAccountBindActivity.class);
		assertEquals("33010219800101123X", ((EditText) bind.findViewById(R.id.et_account)).getText().toString());
		type(bind, R.id.et_pw, "123456");
		click(bind, R.id.btn_submit);
		confirm("绑定成功！");
		assertEquals("33010219800101123X", app.getZbAccount());
		assertEquals("e10adc3949ba59abbe56e057f20f883e", app.getZbPassword());
		assertTrue(bind.isFinishing());
	}

	@Test
	public void drawerOpensSettingsAndAboutRegisterOpensLicence() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_settings);
		SettingsActivity settings = next(main, SettingsActivity.class);
		assertTrue(shows(settings, "绑定挂号账号") && shows(settings, "修改密码"));
		click(main, R.id.tv_about);
		assertTrue(shows(next(main, AboutActivity.class), "预约特需门诊、专家主刀、专家会诊和视频会诊"));

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertTrue(shows(reg, "注册代表接受我们的服务与隐私协议"));
		click(reg, R.id.tv_license);
		assertTrue(shows(next(reg, LicenseActivity.class), "服务与隐私协议\n\n1. 注册并使用本应用"));
	}

	@Test
	public void myInfoShowsPatientDataInTabs() {
		logIn();
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		click(center, R.id.btn_my_info);
		PatientInfoActivity info = next(center, PatientInfoActivity.class);
		for (String tab : new String[] {"个人信息", "联系方式", "亲属信息", "社会保障信息", "基本健康信息"}) {
			assertTrue(tab, shows(info, tab));
		}
		waitFor(() -> shows(info, "姓名：张三"));
		find(info.getWindow().getDecorView(), "基本健康信息").performClick();
		waitFor(() -> shows(info, "过敏史：青霉素"));
	}
}
