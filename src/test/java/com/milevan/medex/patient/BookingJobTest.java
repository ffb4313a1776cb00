/*
 * Drives booking end to end through the app's screens. A doctor's screen is reached from a
 * department search, a service is chosen and the order is confirmed and submitted. The order then
 * appears in the order centre, whose pay button opens the payment screen. Each step checks the
 * visible text and, where it matters, what the server recorded, such as the WeChat pay line with
 * trade number and fee. The private helpers at the end wait for the asynchronously loaded cards
 * and slot grids, so no step touches a view before the server's data has arrived.
 */
package com.milevan.medex.patient;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.milevan.medex.patient.activity.DoctorDetailActivity;
import com.milevan.medex.patient.activity.DoctorDetialHotActivity;
import com.milevan.medex.patient.activity.LoginActivity;
import com.milevan.medex.patient.activity.OrderCenterActivity;
import com.milevan.medex.patient.activity.OrderConfirmActivity;
import com.milevan.medex.patient.activity.PayOrderActivity;
import com.milevan.medex.patient.activity.SearchDoctorActivity;
import com.milevan.medex.patient.activity.SelectDailyServiceTimeActivity;
import com.milevan.medex.patient.activity.SelectServiceTimeActivity;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a doctor's service (王建国: 特需门诊 300 元, 专家主刀 20000 元 with 2000 元 deposit) and quick pay. */
public class BookingJobTest extends ScreenTestBase {

	@Test
	public void dailySlotIsBookedListedAndPaidInFull() {
		logIn();
		DoctorDetialHotActivity hot = doctorScreen("骨科", "王建国", R.id.layout_zhudao);
		SelectDailyServiceTimeActivity select = follow(hot, R.id.btn_order_menzhen, SelectDailyServiceTimeActivity.class);
		// The slot grid loads asynchronously; firstGrid blocks until its twelve numbers are laid
		// out, so later cell lookups see real children.
		GridView grid = firstGrid(select); // first day, 08:00 - 11:30, 1-4 taken
		String date = text(view(select), R.id.tv_date);
		// Confirming before any number is picked must be refused with a toast and no navigation.
		shadowOf(select).clickMenuItem(R.id.action_confirm);
		seeToast("请先选择一个服务");
		assertFalse(cell(grid, 4).isEnabled());
		// Number 5 is the first free one, since 1 to 4 are already taken.
		cell(grid, 5).performClick();
		shadowOf(select).clickMenuItem(R.id.action_confirm);

		OrderConfirmActivity confirm = next(select, OrderConfirmActivity.class);
		// The confirm screen repeats the date on both ends of the range, while the order centre
		// row below shows it only once.
		assertEquals("所选时间：" + date + " 08:00 - " + date + " 11:30", text(view(confirm), R.id.tv_time));
		assertEquals("张三", text(view(confirm), R.id.et_patient_name)); // from the login
		click(view(confirm), R.id.btn_submit);
		seeToast("提交订单成功,请及时支付以免订单作废 ");
		OrderCenterActivity center = next(confirm, OrderCenterActivity.class);
		View order = row((ListView) center.findViewById(R.id.lv), "特需门诊");
		assertEquals("预约时间：" + date + " 08:00 - 11:30", text(order, R.id.tv_request_time));
		assertEquals("未支付", text(order, R.id.tv_request_status));
		assertEquals("本次需支付：300 元", text(order, R.id.tv_score_to_pay));
		// The order number is cut from the row text after its label so that the pay log line can
		// be matched against it.
		String orderId = text(order, R.id.tv_order_no).substring("订单编号：".length());

		// the number is now taken for everyone
		GridView again = firstGrid(follow(hot, R.id.btn_order_menzhen, SelectDailyServiceTimeActivity.class));
		// A fresh slot screen reloads its grid, so the disabled cell shows the booking was stored
		// by the server, not only in this activity.
		assertFalse(cell(again, 5).isEnabled());

		// 特需门诊 is paid in full, under the order's own number
		assertEquals("支付", text(order, R.id.btn_action));
		click(order, R.id.btn_action);
		PayOrderActivity pay = next(center, PayOrderActivity.class);
		assertEquals("订单名称：易转诊特需门诊服务", text(view(pay), R.id.tv_order_name));
		assertEquals("订单金额：300元", text(view(pay), R.id.tv_order_price));
		payWithWechat(pay);
		// The fee is sent in fen: 300 元 × 100 = 30000, and the trade number is the bare order
		// number because the full price is paid at once.
		assertTrue(lastLog("WXPAY").contains("out_trade_no " + orderId + " total_fee 30000 "));
	}

	@Test
	public void typedIdIsTakenDepositIsAskedAndASecondOrderRefused() {
		logIn();
		// With the stored name and ID blanked, the confirm form starts empty, so the submitted
		// order must carry what is typed below.
		BaseApplication.getInstance().setPatientName(""); // as for an account without name and ID
		BaseApplication.getInstance().setIdentityId("");
		DoctorDetialHotActivity hot = doctorScreen("骨科", "王建国", R.id.layout_zhudao);
		OrderConfirmActivity confirm = follow(hot, R.id.btn_order_zhudao, OrderConfirmActivity.class);
		// This service asks for a deposit, so the confirm screen shows it in place of a chosen
		// time.
		assertEquals("定金：2000金币", text(view(confirm), R.id.tv_booking_price));
		type(view(confirm), R.id.et_patient_name, "李梅");
		type(view(confirm), R.id.et_patient_id, "330102199203154428");
		// Birth date and gender are filled from the ID number as soon as it is typed, before
		// anything is submitted.
		assertEquals("出生日期：1992-03-15", text(view(confirm), R.id.tv_patient_birth));
		assertEquals("患者性别：女", text(view(confirm), R.id.tv_patient_gender));
		click(view(confirm), R.id.btn_submit);
		seeToast("提交订单成功,请及时支付以免订单作废 ");
		OrderCenterActivity center = next(confirm, OrderCenterActivity.class);
		View order = row((ListView) center.findViewById(R.id.lv), "专家主刀");
		assertEquals("患者姓名：李梅", text(order, R.id.tv_patient_name));
		assertEquals("本次需支付：2000 元", text(order, R.id.tv_score_to_pay));
		String orderId = text(order, R.id.tv_order_no).substring("订单编号：".length());

		// the deposit is paid first, under the order number with "-1"
		assertEquals("付定金", text(order, R.id.btn_action));
		// Pressing the action of an order with a deposit due opens the payment for the deposit,
		// not the full price.
		click(order, R.id.btn_action);
		PayOrderActivity pay = next(center, PayOrderActivity.class);
		assertEquals("订单名称：易转诊专家主刀服务定金", text(view(pay), R.id.tv_order_name));
		assertEquals("订单金额：2000元", text(view(pay), R.id.tv_order_price));
		payWithWechat(pay);
		// The deposit is the order's first payment, hence the -1 suffix; its fee is 2000 × 100 =
		// 200000 fen.
		assertTrue(lastLog("WXPAY").contains("out_trade_no " + orderId + "-1 total_fee 200000 "));

		// the typed name and ID are kept; the same doctor cannot be booked twice
		OrderConfirmActivity second = follow(hot, R.id.btn_order_zhudao, OrderConfirmActivity.class);
		// The confirm screen now starts with the ID typed for the first order, and the name field
		// below is locked.
		assertEquals("330102199203154428", text(view(second), R.id.et_patient_id));
		assertFalse(second.findViewById(R.id.et_patient_name).isEnabled());
		click(view(second), R.id.btn_submit);
		// The server refuses a second open order for the same doctor; the toast and the missing
		// started activity together show nothing moved on.
		seeToast("提交失败，您尚有该专家未完成的订单。");
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void weeklyNumberIsSubmittedAndTheVideoConsultationIsNamed() {
		logIn();
		DoctorDetialHotActivity hot = doctorScreen("神经外科", "李文华", R.id.layout_shipin);
		// weeklyScreen builds the weekly screen from its own intent, since the test needs the 视频会诊
		// product taken from the doctor screen.
		SelectServiceTimeActivity select = weeklyScreen(hot);
		cell((GridView) select.findViewById(R.id.gv), 2).performClick();
		// On the weekly screen, confirming submits the order at once, with no separate confirm
		// screen in between.
		shadowOf(select).clickMenuItem(R.id.action_confirm);
		seeToast("提交订单成功,请及时支付以免订单作废 ");
		OrderCenterActivity center = next(select, OrderCenterActivity.class);
		// A second weekly screen shows number 2 disabled, so the booking reached the server.
		assertFalse(cell((GridView) weeklyScreen(hot).findViewById(R.id.gv), 2).isEnabled());

		View order = row((ListView) center.findViewById(R.id.lv), "视频会诊");
		assertEquals("付定金", text(order, R.id.btn_action));
		click(order, R.id.btn_action);
		PayOrderActivity pay = next(center, PayOrderActivity.class);
		assertEquals("订单名称：易转诊视频会诊服务定金", text(view(pay), R.id.tv_order_name));
		// The 视频会诊 card also takes a deposit first, here 200 元.
		assertEquals("订单金额：200元", text(view(pay), R.id.tv_order_price));
	}

	@Test
	public void singleServiceScreenBooksOnlyAfterLogin() throws Exception {
		// No login yet, so the booking attempt below must be stopped by a login prompt.
		SearchDoctorActivity search = search("专家主刀", "");
		tap((ListView) search.findViewById(R.id.lv), "王建国");
		DoctorDetailActivity detail = next(search, DoctorDetailActivity.class);
		waitFor(() -> detail.findViewById(R.id.layout_action).getVisibility() == View.VISIBLE);
		click(view(detail), R.id.btn_order);
		// Accepting the prompt leads to the login screen.
		confirm("您尚未登录，无法进行快捷支付操作。");
		next(detail, LoginActivity.class);

		logIn();
		// After logging in, the same detail screen goes on to the confirm screen.
		OrderConfirmActivity confirm = follow(detail, R.id.btn_order, OrderConfirmActivity.class);
		assertEquals("服务类型：专家主刀", text(view(confirm), R.id.tv_service_type));
		assertEquals("价格：20000金币", text(view(confirm), R.id.tv_price));

		// made again from its intent in a new process (its mode at the start value), it keeps its mode
		Field mode = OrderConfirmActivity.class.getDeclaredField("activityFlag");
		mode.setAccessible(true);
		// activityFlag is static, set with a null target; putting it back to 0 mimics a restarted
		// process in which static state is lost.
		mode.setInt(null, 0);
		// Rebuilding from the saved intent checks that the service type is read back from the
		// intent, not from the static field.
		OrderConfirmActivity again = Robolectric.buildActivity(OrderConfirmActivity.class, confirm.getIntent()).setup().get();
		assertEquals("服务类型：专家主刀", text(view(again), R.id.tv_service_type));
	}

	@Test
	public void orderConfirmChecksNameAndIdNumberBeforeSending() {
		// No login here: the form checks all run on the client before a session is needed.
		DoctorDetialHotActivity hot = doctorScreen("骨科", "王建国", R.id.layout_zhudao);
		View form = view(follow(hot, R.id.btn_order_zhudao, OrderConfirmActivity.class));
		click(form, R.id.btn_submit);
		seeAlert("请输入患者姓名");
		type(form, R.id.et_patient_name, "李梅");
		click(form, R.id.btn_submit);
		seeAlert("请输入患者身份证号码");
		// One value is a digit short, at 17 characters, and the other has a letter where a digit
		// belongs; neither fills the birth date.
		for (String bad : new String[] {"33010219920315442", "33010219920315442A"}) {
			type(form, R.id.et_patient_id, bad);
			assertEquals("出生日期：", text(form, R.id.tv_patient_birth));
			click(form, R.id.btn_submit);
			seeAlert("请输入正确的身份证号码！");
		}
		type(form, R.id.et_patient_id, "33010219920315441x"); // lower-case check character, odd digit
		// The birth date is the ID's date digits written as year-month-day.
		assertEquals("出生日期：1992-03-15", text(form, R.id.tv_patient_birth));
		assertEquals("患者性别：男", text(form, R.id.tv_patient_gender));
		// No submit request was logged, so every rejection above happened before sending.
		assertNull(lastLog("mbl_submit_service_order"));
	}

	@Test
	public void quickPayOpensPaymentAndIsListedAsQuickOrder() {
		logIn();
		DoctorDetialHotActivity hot = doctorScreen("骨科", "王建国", R.id.layout_zhudao);
		// btn_quick_poy opens the quick pay dialog over the doctor screen.
		click(view(hot), R.id.btn_quick_poy);
		View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("张三", text(form, R.id.tv_patient_name));
		type(form, R.id.tv_contact_phone, "13900139000");
		// Tapping the 会诊 row selects that service in the dialog.
		click(form, R.id.layout_huizhen);
		type(form, R.id.et_money, "500");
		click(form, R.id.btn_quick_pay);
		// The quick payment goes to the server first, so the payment screen starts only once the
		// reply arrives.
		waitFor(() -> shadowOf(hot).peekNextStartedActivity() != null);
		PayOrderActivity pay = next(hot, PayOrderActivity.class);
		assertEquals("订单名称：易转诊快捷支付", text(view(pay), R.id.tv_order_name));
		assertEquals("订单金额：500元", text(view(pay), R.id.tv_order_price));

		// the dialog opens again with no service chosen
		click(view(hot), R.id.btn_quick_poy);
		View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The 会诊 radio button is the one chosen last time; here it must be unchecked.
		assertFalse(((RadioButton) again.findViewById(R.id.rdb_huizhen)).isChecked());
		type(again, R.id.tv_contact_phone, "13900139000");
		click(again, R.id.btn_quick_pay);
		seeAlert("请选择一项服务");

		// A new order centre loads the orders again; its quick_order tab lists quick payments
		// apart from booked services.
		OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
		click(view(center), R.id.quick_order);
		// Quick orders carry no service name, so the row is found by its amount text.
		View quick = row((ListView) center.findViewById(R.id.lv), "支付金额:  500");
		assertEquals("患者:  张三", text(quick, R.id.payer));
		assertEquals("专家:  王建国", text(quick, R.id.expert));
		assertEquals("联系人号码:  13900139000", text(quick, R.id.contactPhone));
		assertEquals("未支付", text(quick, R.id.status));
	}

	@Test
	public void quickPayDialogChecksPhoneServiceAndAmount() {
		logIn();
		SearchDoctorActivity search = search("专家主刀", "");
		tap((ListView) search.findViewById(R.id.lv), "王建国");
		DoctorDetailActivity detail = next(search, DoctorDetailActivity.class);
		click(view(detail), R.id.btn_quick_poy);
		View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		click(form, R.id.btn_quick_pay);
		seeAlert("请输入联系人手机");
		for (String bad : new String[] {"23900139000", "1390013900", "139001390001", "1390013900a"}) {
			type(form, R.id.tv_contact_phone, bad);
			click(form, R.id.btn_quick_pay);
			seeAlert("手机号码格式有误！");
		}
		type(form, R.id.tv_contact_phone, "13900139000");
		click(form, R.id.btn_quick_pay);
		seeAlert("请选择一项服务");
		click(form, R.id.layout_other);
		click(form, R.id.btn_quick_pay);
		seeAlert("请输入服务名称");
		click(form, R.id.layout_shoushu);
		click(form, R.id.btn_quick_pay);
		seeAlert("请输入金额");
		for (String bad : new String[] {"12.5", "3000000000"}) {
			type(form, R.id.et_money, bad);
			click(form, R.id.btn_quick_pay);
			seeAlert("输入的金额有误");
		}
		for (String bad : new String[] {"0", "-5"}) {
			type(form, R.id.et_money, bad);
			click(form, R.id.btn_quick_pay);
			seeAlert("输入的金额必须大于0元");
		}
		assertNull(lastLog("mbl_patient_quick_pay"));
	}

	/** The doctor's screen with all his services, reached through the department's list, once the card shows. */
	private static DoctorDetialHotActivity doctorScreen(String department, String doctor, int card) {
		// An empty service with a department opens DoctorDetialHotActivity, with one card per
		// product; waiting on the given card ensures the products have loaded before a button on
		// it is pressed.
		SearchDoctorActivity search = search("", department);
		tap((ListView) search.findViewById(R.id.lv), doctor);
		DoctorDetialHotActivity hot = next(search, DoctorDetialHotActivity.class);
		waitFor(() -> hot.findViewById(card).getVisibility() == View.VISIBLE);
		return hot;
	}

	/** The weekly slot screen for the doctor's 视频会诊, once the six numbers of its first week show. */
	private static SelectServiceTimeActivity weeklyScreen(DoctorDetialHotActivity hot) {
		// The extras match what the card's own button passes: the doctor from the hot screen's
		// intent and the Product kept as the 视频会诊 card's tag.
		Intent intent = new Intent(hot, SelectServiceTimeActivity.class)
				.putExtra("hostDoctor", hot.getIntent().getSerializableExtra("doctor"))
				.putExtra("product", (Product) hot.findViewById(R.id.layout_shipin).getTag());
		SelectServiceTimeActivity select = Robolectric.buildActivity(SelectServiceTimeActivity.class, intent).setup().get();
		// Six numbers make up the first week; waiting for them keeps the test off a grid that is
		// still empty or not yet inflated.
		waitFor(() -> select.findViewById(R.id.gv) != null && ((GridView) select.findViewById(R.id.gv)).getChildCount() == 6);
		return select;
	}

	/** The numbers of the first slot of the first day, once shown. */
	private static GridView firstGrid(SelectDailyServiceTimeActivity select) {
		// The daily grid is ready once the twelve numbers of its first slot are laid out.
		waitFor(() -> select.findViewById(R.id.gv) != null && ((GridView) select.findViewById(R.id.gv)).getChildCount() == 12);
		return (GridView) select.findViewById(R.id.gv);
	}

	/** The cell of number no in a slot or week grid. */
	private static View cell(GridView grid, int no) {
		// Numbers start at 1 while children start at 0, hence no - 1; the label check below
		// catches a grid laid out in another order.
		View cell = grid.getChildAt(no - 1).findViewById(R.id.tv_no);
		assertEquals(String.valueOf(no), text(cell, R.id.tv_no));
		return cell;
	}
}
