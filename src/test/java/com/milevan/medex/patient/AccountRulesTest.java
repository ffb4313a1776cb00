/*
 * Robolectric tests of the account screens' failure paths: server error codes shown as toasts or
 * dialogs, checks that refuse empty or malformed input before any request, an expired token
 * forcing a new login, and the verification-code countdown. Each failure is followed by an
 * assertion that the login state, bound account or open screen stayed unchanged.
 */
package com.milevan.medex.patient;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.milevan.medex.patient.activity.LoginActivity;
import com.milevan.medex.patient.activity.MainActivity;
import com.milevan.medex.patient.activity.MessageActivity;
import com.milevan.medex.patient.activity.ModifyPWActivity;
import com.milevan.medex.patient.activity.OrderCenterActivity;
import com.milevan.medex.patient.activity.PersonalCenterActivity;
import com.milevan.medex.patient.activity.RegisterActivity;
import com.milevan.medex.patient.activity.ResetPwActivity;
import com.milevan.medex.patient.activity.ZBAccountBindActivity;
import com.milevan.medex.patient.application.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Server codes and input checks of the account screens.
 */
public class AccountRulesTest extends AccountTestBase {

	private final BaseApplication app = BaseApplication.getInstance();

	/**
	 * Returns the error shown on an EditText as a String, or null when it shows none.
	 */
	private static String error(Activity a, int id) {
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	@Test
	public void wrongPasswordsAndExistingUserAreReported() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each account draws a different refusal, so codes 401, 402 and 403 are checked in turn on
		// one login screen.
		logInAs(login, PATIENT, "wrong1");
		seeToast("登录失败：用户名或密码错误(401)");
		assertFalse(app.isLogin());
		logInAs(login, "13700137000", PASSWORD);
		seeToast("登录失败：该设备已被禁止登录(402)");
		logInAs(login, "13600136000", PASSWORD);
		seeToast("登录失败：该账号已被禁止登录(403)");
		assertFalse(app.isLogin());

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		submitWithCode(reg, PATIENT, "other1");
		seeToast("注册失败：用户已存在(501)");
		// A failed registration must leave the form open for another try.
		assertFalse(reg.isFinishing());

		ZBAccountBindActivity bind = Robolectric.buildActivity(ZBAccountBindActivity.class).setup().get();
		type(view(bind), R.id.et_account, "33010219800101123X");
		type(view(bind), R.id.et_pw, "654321");
		click(view(bind), R.id.btn_submit);
		seeToast("验证账号失败：用户名或密码错误(201)");
		// An empty string, not null, is what the application reports when no account is bound.
		assertEquals("", app.getZbAccount());

		logIn();
		ModifyPWActivity modify = Robolectric.buildActivity(ModifyPWActivity.class).setup().get();
		type(view(modify), R.id.tv_old_pw, "wrong1");
		type(view(modify), R.id.tv_new_pw1, "abc987");
		type(view(modify), R.id.tv_new_pw2, "abc987");
		click(view(modify), R.id.btn_modify_submit);
		confirm("修改密码失败,错误401");
		// A wrong old password keeps the session, unlike a successful change.
		assertTrue(app.isLogin());
	}

	@Test
	public void expiredTokenLeadsToLoginScreen() {
		logIn();
		OrderCenterActivity orders = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
		// The row is taken while the order list is still filled, before the token is revoked.
		View paid = ScreenTestBase.row((ListView) orders.findViewById(R.id.lv), "20261201093000101");
		// The password is reset as from another phone: the server revokes the token this app holds.
		ResetPwActivity reset = Robolectric.buildActivity(ResetPwActivity.class).setup().get();
		submitWithCode(reset, PATIENT, "other1");
		waitFor(reset::isFinishing);
		// The app has not learnt of the reset yet and still counts as logged in until a request
		// fails.
		assertTrue(app.isLogin());

		// cancelling an order closes its progress dialog and asks to log in again
		click(paid, R.id.btn_action_cancle);
		confirm("确定取消订单!");
		confirm("登录状态过期，请重新登录");
		assertFalse(app.isLogin());
		next(orders, LoginActivity.class);

		// The same expiry handling must also work from the message centre, which then closes
		// itself.
		PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		MessageActivity messages = follow(center, R.id.layout_message_center, MessageActivity.class);
		confirm("登录状态过期，请重新登录");
		assertFalse(app.isLogin());
		next(messages, LoginActivity.class);
		assertTrue(messages.isFinishing());
	}

	@Test
	public void verificationCodeWrongRepeatedOrAbandoned() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(view(reg), R.id.et_reg_phone, "13900003333");
		click(view(reg), R.id.btn_request_ver_code);
		seeToast("验证码请求已发送，请耐心等待短信通知。");
		String sms = lastLog("SMS 13900003333");
		// Types a code sure to differ from the sent one: 000000, or 111111 if the SMS ended in
		// 000000.
		type(view(reg), R.id.et_vercode, sms.endsWith("000000") ? "111111" : "000000");
		type(view(reg), R.id.et_reg_pw1, "abc123");
		type(view(reg), R.id.et_reg_pw2, "abc123");
		click(view(reg), R.id.btn_reg);
		seeToast("注册失败：验证码错误(401)");

		click(view(reg), R.id.btn_request_ver_code);
		// A second request during the countdown only shows a dialog with the seconds left. The
		// count below confirms that no second SMS went out.
		assertTrue(dialogMessage(), dialogMessage().matches("还需\\d+秒后才可再次获取验证码"));
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(1, serverLog.stream().filter(l -> l.startsWith("SMS ")).count());

		// Back while a code is pending must ask first; only confirming closes the screen.
		reg.onBackPressed();
		assertFalse(reg.isFinishing());
		confirm("验证码短信可能略有延迟，确定放弃注册？");
		assertTrue(reg.isFinishing());
	}

	@Test
	public void emptyOrMalformedInputIsRefusedOnScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logInAs(login, "", PASSWORD);
		assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
		logInAs(login, PATIENT, "");
		assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(view(reg), R.id.et_vercode, "123456");
		type(view(reg), R.id.et_reg_pw1, "abc123");
		type(view(reg), R.id.et_reg_pw2, "abc124");
		// The register checks run in order: phone empty, phone format, then passwords match.
		// Fixing one field at a time therefore brings up the next message.
		click(view(reg), R.id.btn_reg);
		assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
		type(view(reg), R.id.et_reg_phone, "2380013800");
		click(view(reg), R.id.btn_reg);
		assertEquals("手机号码格式错误!", ShadowToast.getTextOfLatestToast());
		type(view(reg), R.id.et_reg_phone, "13900002222");
		click(view(reg), R.id.btn_reg);
		assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());

		ZBAccountBindActivity bind = Robolectric.buildActivity(ZBAccountBindActivity.class).setup().get();
		click(view(bind), R.id.btn_submit);
		assertEquals("账号不能为空", error(bind, R.id.et_account));
		type(view(bind), R.id.et_account, "33010219800101123X");
		click(view(bind), R.id.btn_submit);
		assertEquals("密码不能为空", error(bind, R.id.et_pw));
		// The bind screen puts its errors on the fields instead of in toasts, and no request may
		// be logged.
		assertNull("no request sent", lastLog(" -> "));

		logIn();
		ModifyPWActivity modify = Robolectric.buildActivity(ModifyPWActivity.class).setup().get();
		type(view(modify), R.id.tv_new_pw1, "abc987");
		type(view(modify), R.id.tv_new_pw2, "abc986");
		click(view(modify), R.id.btn_modify_submit);
		assertEquals("原密码不能为空", error(modify, R.id.tv_old_pw));
		// Both field errors appear after one submit, so every field is checked before any message
		// is shown.
		assertEquals("两次输入的密码不一致", error(modify, R.id.tv_new_pw2));
		assertNull(lastLog("mbl_patient_modify_password"));
	}

	@Test
	public void drawerFollowsLoginState() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The test rebuilds MainActivity after logIn so the drawer is created in the logged-in
		// state.
		assertEquals("登录", text(view(main), R.id.tv_exit));
		click(view(main), R.id.tv_personal_center);
		assertEquals("您尚未登录，请先登录", ShadowToast.getTextOfLatestToast());
		next(main, LoginActivity.class);

		logIn();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("注销", text(view(main), R.id.tv_exit));
		follow(main, R.id.tv_personal_center, PersonalCenterActivity.class);
		// Logging out from the drawer updates the open screen in place and then leads to login.
		click(view(main), R.id.tv_exit);
		confirm("确定注销当前账户？");
		assertFalse(app.isLogin());
		assertEquals("已注销", ShadowToast.getTextOfLatestToast());
		assertEquals("登录", text(view(main), R.id.tv_exit));
		next(main, LoginActivity.class);
	}
}
