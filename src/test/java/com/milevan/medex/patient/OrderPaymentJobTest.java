/*
 * Works on the two seeded orders. The order centre cancels the confirmed one and completes the
 * paid one. The payment screen for the confirmed order's balance is then tried with Alipay and
 * with WeChat, and both end in the cancel message here. payConfirmedOrder gives that payment
 * screen after checking the balance shown in the row.
 */
package com.milevan.medex.patient;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.milevan.medex.patient.activity.OrderCenterActivity;
import com.milevan.medex.patient.activity.PayOrderActivity;
import com.milevan.medex.patient.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The seed orders of stubs/standin/seed.json: 赵丽's 专家会诊 (已支付) and 专家主刀 (已确认, 15000 元, 2000 元 paid). */
public class OrderPaymentJobTest extends ScreenTestBase {
	/**
	 * Order numbers used to find each seeded order's row in the list.
	 */
	private static final String PAID = "20261201093000101", CONFIRMED = "20261205140000102";

	@Test
	public void orderCentreCancelsAnOrderAndCompletesAPaidOne() {
		logIn();
		OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
		ListView lv = (ListView) center.findViewById(R.id.lv);
		// A paid order offers 完成 as its action.
		assertEquals("完成", text(row(lv, PAID), R.id.btn_action));
		View confirmed = row(lv, CONFIRMED);
		assertEquals("已确认", text(confirmed, R.id.tv_request_status));
		assertEquals("确定地点：浙江省人民医院住院部五楼", text(confirmed, R.id.tv_confirm_addr));

		click(confirmed, R.id.btn_action_cancle);
		// Two dialogs follow in turn, the question and then the result.
		confirm("确定取消订单!");
		confirm("订单取消成功!");
		// The status changes only after the list reloads, so it is awaited; a cancelled order
		// shows no action button.
		waitFor(() -> "已作废".equals(text(row(lv, CONFIRMED), R.id.tv_request_status)));
		assertEquals(View.GONE, row(lv, CONFIRMED).findViewById(R.id.btn_action).getVisibility());

		click(row(lv, PAID), R.id.btn_action);
		confirm("确认完成该订单？");
		seeToast("确认完成订单成功");
		waitFor(() -> "已完成".equals(text(row(lv, PAID), R.id.tv_request_status)));
		assertEquals(View.GONE, row(lv, PAID).findViewById(R.id.btn_action_cancle).getVisibility());
	}

	@Test
	public void alipayPaymentOfTheBalanceEndsWithTheCancelMessage() {
		PayOrderActivity pay = payConfirmedOrder();
		click(view(pay), R.id.layout_alipay);
		click(view(pay), R.id.btn_pay);
		// No Alipay app is present in the test environment, so the payment ends as cancelled.
		seeAlert("您已取消支付。");
	}

	@Test
	public void wechatPaymentNeedsWechatAndEndsWithTheCancelMessage() {
		PayOrderActivity pay = payConfirmedOrder();
		click(view(pay), R.id.layout_wechat);
		click(view(pay), R.id.btn_pay);
		// Without WeChat installed the first attempt fails; payWithWechat then supplies the result
		// intent the app would receive.
		seeAlert("支付失败，没有安装微信");

		Intent result = payWithWechat(pay);
		// The balance is the second payment after the deposit, hence the -2 suffix; its fee is
		// 13000 × 100 = 1300000 fen.
		assertTrue(lastLog("WXPAY").contains("out_trade_no " + CONFIRMED + "-2 total_fee 1300000 "));
		assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
		// Building WXPayEntryActivity from that intent is how the payment result reaches the app.
		Robolectric.buildActivity(WXPayEntryActivity.class, result).setup();
		seeAlert("您已取消支付。");
	}

	/** The payment screen of the 已确认 order, opened from its row: the balance is due. */
	private PayOrderActivity payConfirmedOrder() {
		logIn();
		OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
		View confirmed = row((ListView) center.findViewById(R.id.lv), CONFIRMED);
		// The balance due is 15000 − 2000 already paid = 13000 元.
		assertEquals("本次需支付：13000 元", text(confirmed, R.id.tv_score_to_pay));
		assertEquals("支付", text(confirmed, R.id.btn_action));
		click(confirmed, R.id.btn_action);
		PayOrderActivity pay = next(center, PayOrderActivity.class);
		assertEquals("订单名称：易转诊专家主刀服务余款", text(view(pay), R.id.tv_order_name));
		assertEquals("订单金额：13000元", text(view(pay), R.id.tv_order_price));
		return pay;
	}
}
