/*
 * Takes payment for an order through Alipay or WeChat Pay and then decides where the user goes
 * next. The two static entry points put either an order or the quick-pay fields into the intent,
 * together with a source flag. onCreate reads that flag and fills goodsName, goodsDesc,
 * moneyToPay, orderId and serviceType, which the pay button hands to one of the two payment paths.
 * Alipay runs on a worker thread and posts its result string to mHandler on the main thread.
 * WeChat first fetches a prepay id in GetPrepayIdTask, then opens the WeChat app, and its result
 * arrives later as a WechatPayResultEvent over EventBus.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.alipay.AlipayUtils;
import com.milevan.medex.patient.alipay.PayResult;
import com.milevan.medex.patient.event.WechatPayResultEvent;
import com.milevan.medex.patient.model.Order;
import com.milevan.medex.patient.model.Product;
import com.milevan.medex.patient.model.ProductOwner;
import com.telvilor.utils.Log;
import com.milevan.medex.patient.wxapi.util.Util;
import com.milevan.medex.patient.wxapi.util.WechatPayTools;
import com.telvilor.utils.DeviceUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout alipayLayout, wechatLayout;
	RadioButton alipayRdb, wechatRdb;
	Button payBtn;
	Toolbar mToolbar;
	TextView orderNameTv, orderPriceTv;
	TextView payHintTv;

	/**
	 * Starts as Alipay, so pressing pay before touching either row pays with Alipay; onClick keeps
	 * this value and both radio buttons in step.
	 */
	private int SELECTED_PAYMENT_METHOD = PAY_WITH_ALIPAY;// 用户最终选择的支付方式。默认是支付宝
	private static final int PAY_WITH_ALIPAY = -1;// 使用支付宝支付的标记。
	private static final int PAY_WITH_WECHAT = -2;// 使用微信支付的标记。
	// 支付宝服务器通知的支付标记
	private static final int FLAG_PAY_WITH_ALIPAY = 1;
	// 微信服务器通知的支付标记
	private static final int FLAG_PAY_WITH_WECHAT = 2;
	// 快捷支付跳转到这个页面的标记。在这个标记下，支付成功之后直接finish即可。
	private static final int FLAG_SOURCE_QUICK_PAY = 1003;
	// 订单中心跳转到支付页面的标记。在这个标记之下，支付成功之后直接finish即可。
	private static final int FLAG_SOURCE_ORDERCENTER = 1001;
	// 选择接诊医生跳转到支付页面的标记。在这个标记之下，支付成功之后finish并启动订单中心。
	private static final int FLAG_SOURCE_SELECT_SERVICE = 1002;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Static, so start and startForQuickPay can set it before the activity exists; onCreate then
	 * takes it from the intent. A value of 0 matches no source, so onCreate loads no data.
	 */
	private static int ACTIVITY_SOURCE = 0;
	Order order;
	String orderId;
	/**
	 * Whole yuan, as shown on screen and passed to Alipay; payWithWechat converts it to fen.
	 */
	int moneyToPay = 0;
	String serviceType = "";
	private String goodsName = "", goodsDesc = "";

	/**
	 * Call this method to start this activity
	 * 
	 * @param activity
	 * @param order
	 */
	public static void start(Activity activity, Order order) {
		Intent intent = new Intent(activity, PayOrderActivity.class);
		intent.putExtra("order", order);
		// Any caller other than OrderCenterActivity counts as select-service, which after success
		// finishes and then opens the order center.
		if (activity instanceof OrderCenterActivity) {
			ACTIVITY_SOURCE = FLAG_SOURCE_ORDERCENTER;
		} else {
			ACTIVITY_SOURCE = FLAG_SOURCE_SELECT_SERVICE;
		}
		intent.putExtra("source", ACTIVITY_SOURCE);
		activity.startActivity(intent);
	}

	public static void startForQuickPay(Activity activity, String goodsName, String goodsDesc, int moneyToPay,
			String orderId) {
		Intent intent = new Intent(activity, PayOrderActivity.class);
		intent.putExtra("goodsName", goodsName);
		intent.putExtra("goodsDesc", goodsDesc);
		intent.putExtra("moneyToPay", moneyToPay);
		intent.putExtra("orderId", orderId);
		// With this flag, onCreate validates the four loose extras instead of reading an Order.
		ACTIVITY_SOURCE = FLAG_SOURCE_QUICK_PAY;
		intent.putExtra("source", ACTIVITY_SOURCE);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives WeChat
		// results only while this screen exists.
		EventBus.getDefault().register(this);

		// setup toolbar
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must run before initData or initQuickPayData, because both write into the text views it
		// looks up.
		initView();
		// Taken from the intent too, so a screen recreated after process death keeps its source.
		ACTIVITY_SOURCE = getIntent().getIntExtra("source", ACTIVITY_SOURCE);

		// Order-based sources need the serialized order; if it is missing, the screen shows a
		// toast and closes.
		if (ACTIVITY_SOURCE == FLAG_SOURCE_ORDERCENTER || ACTIVITY_SOURCE == FLAG_SOURCE_SELECT_SERVICE) {
			// 获取到传递过来的order对象
			order = (Order) getIntent().getSerializableExtra("order");
			if (order == null) {
				showShortToast("参数异常");
				finish();
			} else {
				initData();
			}
		} else if (ACTIVITY_SOURCE == FLAG_SOURCE_QUICK_PAY) {
			goodsName = getIntent().getStringExtra("goodsName");
			goodsDesc = getIntent().getStringExtra("goodsDesc");
			moneyToPay = getIntent().getIntExtra("moneyToPay", 0);
			orderId = getIntent().getStringExtra("orderId");
			// Quick pay refuses any empty text or a non-positive amount; for example, moneyToPay 0
			// shows the toast and finishes.
			if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(goodsDesc) || moneyToPay <= 0
					|| TextUtils.isEmpty(orderId)) {
				showShortToast("参数异常");
				finish();
			} else {
				initQuickPayData();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the loading dialog when Alipay or the WeChat app takes the foreground, so it is
		// gone when the user comes back.
		dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		orderNameTv = (TextView) findViewById(R.id.tv_order_name);
		orderPriceTv = (TextView) findViewById(R.id.tv_order_price);
		payHintTv = (TextView) findViewById(R.id.tv_pay_hint);
		alipayLayout = (RelativeLayout) findViewById(R.id.layout_alipay);
		wechatLayout = (RelativeLayout) findViewById(R.id.layout_wechat);
		alipayRdb = (RadioButton) findViewById(R.id.rdb_alipay);
		wechatRdb = (RadioButton) findViewById(R.id.rdb_wechat);
		payBtn = (Button) findViewById(R.id.btn_pay);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		payBtn.setOnClickListener(this);
	}

	/**
	 * Derives the goods name, amount and orderId from the order's category and status. Only 未支付
	 * (unpaid) and 已确认 (confirmed) orders are payable: unpaid pays the deposit and confirmed pays
	 * the balance, except 特需门诊, which pays its full total once.
	 */
	private void initData() {
		// 初始化数据；
		String goodsDescPattern1 = "%s / 预约专家：%s / 预约时间：%s";
		String goodsDescPattern2 = "%s / 预约专家：%s / 预约时间范围：%s";
		String goodsDescPattern3 = "%s / 预约专家：%s / 预约日期：%s / 地点：%s";

		String pcname = order.getPcname();
		String orderStatus = order.getStatus();
		Product product = order.getProduct();
		ProductOwner po = order.getOwner();

		// The owner's name fills the expert slot in every description pattern.
		String name = po.getName();

		if (!"未支付".equals(orderStatus) && !"已确认".equals(orderStatus)) {
			showLongToast("订单状态异常");
			finish();
		} else {
			// The category picks the deposit or balance name and the serviceType reported to
			// analytics; an unrecognised category leaves both as empty strings.
			switch (pcname) {
			case "专家会诊":
				if ("未支付".equals(orderStatus)) {
					goodsName = "易转诊专家会诊服务定金";
				} else {
					goodsName = "易转诊专家会诊服务余款";
				}
				serviceType = "huizhen";
				break;
			case "视频会诊":
				if ("未支付".equals(orderStatus)) {
					goodsName = "易转诊视频会诊服务定金";
				} else {
					goodsName = "易转诊视频会诊服务余款";
				}
				serviceType = "shipin";
				break;
			case "专家主刀":
				if ("未支付".equals(orderStatus)) {
					goodsName = "易转诊专家主刀服务定金";
				} else {
					goodsName = "易转诊专家主刀服务余款";
				}
				serviceType = "zhudao";
				break;
			case "特需手术":
				if ("未支付".equals(orderStatus)) {
					goodsName = "易转诊预约手术服务定金";
				} else {
					goodsName = "易转诊预约手术服务余款";
				}
				serviceType = "shoushu";
				break;
			case "特需病床":
				if ("未支付".equals(orderStatus)) {
					goodsName = "易转诊预约病床服务定金";
				} else {
					goodsName = "易转诊预约病床服务余款";
				}
				serviceType = "bingchuang";
				break;
			case "特需门诊":
				goodsName = "易转诊特需门诊服务";
				serviceType = "menzhen";
				break;
			default:
				break;
			}

			// Outpatient orders charge score_total_mark in full under the bare order id, described
			// by date plus start and end time.
			if ("特需门诊".equals(pcname)) {// 门诊类订单
				moneyToPay = product.getScore_total_mark();
				orderId = order.getOrderId();
				String orderTime = order.getDate_str() + " " + order.getStartTime() + " - " + order.getEndTime();
				goodsDesc = String.format(goodsDescPattern1, goodsName, name, orderTime);
			} else {
				if ("未支付".equals(orderStatus)) {
					moneyToPay = product.getBooking_price();
					orderId = order.getOrderId() + "-1";// 标记为订金
					String orderTime = order.getStartDate() + " - " + order.getEndDate();
					goodsDesc = String.format(goodsDescPattern2, goodsName, name, orderTime);
				} else {
					// The balance is the total minus the deposit already paid; for example, a
					// total of 500 with a deposit of 100 charges 400 under id 314-2.
					moneyToPay = product.getScore_total_mark() - product.getBooking_price();
					orderId = order.getOrderId() + "-2";// 标记为余款
					String orderTime = order.getConfirmedTime();
					String orderLocation = order.getConfirmedLocation();
					goodsDesc = String.format(goodsDescPattern3, goodsName, name, orderTime, orderLocation);
				}
			}

			orderNameTv.setText("订单名称：" + goodsName);
			// Html.fromHtml renders the amount in orange; the hint line below repeats the same
			// sum.
			orderPriceTv.setText(Html.fromHtml("订单金额：<font color=\"#ffa200\">" + moneyToPay + "元</font>"));
			payHintTv.setText(Html.fromHtml("使用第三方平台支付：<font color=\"#ffa200\">" + moneyToPay + "元</font>"));
		}
	}

	private void initQuickPayData() {
		// Tags analytics events from this path, since there is no order category to derive a
		// service from.
		serviceType = "quickpay";
		orderNameTv.setText("订单名称：" + goodsName);
		orderPriceTv.setText(Html.fromHtml("订单金额：<font color=\"#ffa200\">" + moneyToPay + "元</font>"));
		payHintTv.setText(Html.fromHtml("使用第三方平台支付：<font color=\"#ffa200\">" + moneyToPay + "元</font>"));
	}

	/**
	 * Code 0 is success, -1 a failure with an optional message, and -2 a cancel; any other code is
	 * ignored. The onEventMainThread name makes EventBus deliver the event on the UI thread.
	 */
	public void onEventMainThread(WechatPayResultEvent event) {
		int code = event.getCode();
		String msg = event.getMsg();
		switch (code) {
		case 0:
			// 成功支付
			Map<String, String> map = new HashMap<>();
			map.put("type", "wechat");
			map.put("service", serviceType);
			// Reports the amount in yuan as the event value, with the payment channel and service
			// as attributes.
			MobclickAgent.onEventValue(this, "Pay", map, moneyToPay);
			doThingsAfterPaySuccess();
			break;
		case -1:
			// 支付失败
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			}
			showDialog("支付失败，请稍后再试。(" + msg + ")");
			break;
		case -2:
			// 支付被取消
			showDialog("您已取消支付。");
			break;
		}
	}

	/**
	 * The hint depends on the source; for source 0 it stays empty. The dialog cannot be cancelled,
	 * so the OK button is the only way on.
	 */
	private void doThingsAfterPaySuccess() {
		String hint = "";
		if (ACTIVITY_SOURCE == FLAG_SOURCE_ORDERCENTER || ACTIVITY_SOURCE == FLAG_SOURCE_SELECT_SERVICE) {
			hint = "支付成功！";
		} else if (ACTIVITY_SOURCE == FLAG_SOURCE_QUICK_PAY) {
			hint = "支付成功，稍后您将会收到支付结果短信通知。如有疑问，可以咨询示例服务热线 400-000-0000";
		}

		new AlertDialog.Builder(this).setMessage(hint).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Order center and quick pay return to their caller; select-service also
						// opens the order center so the new order can be seen.
						if (ACTIVITY_SOURCE == FLAG_SOURCE_ORDERCENTER || ACTIVITY_SOURCE == FLAG_SOURCE_QUICK_PAY) {
							finish();
						} else {
							finish();
							OrderCenterActivity.start(PayOrderActivity.this);
						}
					}
				}).create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_alipay:
			alipayRdb.setChecked(true);
			wechatRdb.setChecked(false);
			SELECTED_PAYMENT_METHOD = PAY_WITH_ALIPAY;
			break;
		case R.id.layout_wechat:
			alipayRdb.setChecked(false);
			wechatRdb.setChecked(true);
			SELECTED_PAYMENT_METHOD = PAY_WITH_WECHAT;
			break;
		case R.id.btn_pay:
			if (SELECTED_PAYMENT_METHOD == PAY_WITH_ALIPAY) {
				// 给用户支付宝界面的加载提示
				showCancelableProgressDialog("加载中...");
				payWithAlipay(goodsName, goodsDesc, moneyToPay, orderId);
			} else if (SELECTED_PAYMENT_METHOD == PAY_WITH_WECHAT) {
				// Checks for the WeChat package first, so no prepay request goes out when WeChat
				// cannot take the payment.
				if (DeviceUtil.isAppInstalled(this, "com.tencent.mm")) {
					payWithWechat(goodsName, goodsDesc, moneyToPay, orderId);
				} else {
					showDialog("支付失败，没有安装微信");
				}
			}
			break;
		}
	}

	/**
	 * @param goodsName
	 *            商品名字
	 * @param goodsDesc
	 *            商品描述
	 * @param moneyToPay
	 *            支付金额，单位为元
	 * @param orderId
	 *            订单号。关于订单号，这里有一点注意事项： <br>
	 *            这个订单号作为服务端和支付宝服务器沟通支付结果的唯一标记。所以不能有重复。<br>
	 *            对于某笔订单比如314这个订单<br>
	 *            定金支付时：为 314-1。这样注释为该笔订单所支付的定金。<br>
	 *            余款支付时：为 314-2。这样注释为该笔订单所支付的余款。<br>
	 */
	private void payWithAlipay(String goodsName, String goodsDesc, int moneyToPay, String orderId) {
		Log.e("goodsName", goodsName);
		Log.e("goodsDesc", goodsDesc);
		Log.e("moneyToPay", String.valueOf(moneyToPay));
		Log.e("orderId", orderId);
		// The order string is built, RSA-signed, and only the signature is URL-encoded; payInfo
		// then appends sign and sign type in the form PayTask expects.
		String orderInfo = AlipayUtils.getOrderInfo(goodsName, goodsDesc, String.valueOf(moneyToPay), orderId);
		// 对订单做RSA 签名
		String sign = AlipayUtils.sign(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtils.getSignType();

		// PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread and
		// the raw result goes back through mHandler tagged FLAG_PAY_WITH_ALIPAY.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = FLAG_PAY_WITH_ALIPAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		Log.e("call pay finish", "===================================");
	}

	/**
	 * 使用微信支付
	 * 
	 * @param goodsName
	 * @param goodsDesc
	 * @param moneyToPay
	 * @param orderId
	 */
	private void payWithWechat(String goodsName, String goodsDesc, int moneyToPay, String orderId) {
		// For example, 400 yuan becomes "40000" fen.
		int price = moneyToPay * 100;// 微信需要的支付金额单位是分
		String priceStr = String.valueOf(price);
		HashMap<String, String> map = new HashMap<>();
		map.put("goodsName", goodsName);
		map.put("goodsDesc", goodsDesc);
		map.put("price", priceStr);
		map.put("orderId", orderId);
		// The four values travel in one map because AsyncTask takes a single parameter type.
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute(map);
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may show dialogs. Every message first dismisses the loading dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {

			case FLAG_PAY_WITH_ALIPAY:
				String resultInfo = (String) msg.obj;
				PayResult payResult = new PayResult(resultInfo);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				String resultCode = payResult.getResultStatus();

				// 9000 counts as paid. 8000 means still processing: it is logged as alipay_8000
				// and the user is sent on as after success, but with a pending notice. 4000, 6001
				// and 6002 get their own messages, and any other code gets the generic failure
				// text.
				if (TextUtils.equals(resultCode, "9000")) {// 支付宝返回用户支付成功。
					Map<String, String> map = new HashMap<>();
					map.put("type", "alipay");
					map.put("service", serviceType);
					MobclickAgent.onEventValue(PayOrderActivity.this, "Pay", map, moneyToPay);
					doThingsAfterPaySuccess();
				} else if (TextUtils.equals(resultCode, "8000")) {// 支付宝返回正在处理的状态码
					Map<String, String> map = new HashMap<>();
					map.put("type", "alipay_8000");
					map.put("service", serviceType);
					MobclickAgent.onEventValue(PayOrderActivity.this, "Pay", map, moneyToPay);
					new AlertDialog.Builder(PayOrderActivity.this).setMessage("支付结果确认中，稍后您可以在订单中心中查看支付结果。")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Same routing as after a confirmed success, because the
									// result of a pending payment is shown later in the order
									// center.
									if (ACTIVITY_SOURCE == FLAG_SOURCE_ORDERCENTER
											|| ACTIVITY_SOURCE == FLAG_SOURCE_QUICK_PAY) {
										finish();
									} else {
										finish();
										OrderCenterActivity.start(PayOrderActivity.this);
									}
								}
							}).setCancelable(false).create().show();

				} else if (TextUtils.equals(resultCode, "4000")) {// 返回此种状态码
																	// 表示订单支付失败
					showDialog("支付失败，请稍后再试。");

				} else if (TextUtils.equals(resultCode, "6001")) {// 返回此种状态码
																	// 表示用户取消支付
					showDialog("您已取消支付。");

				} else if (TextUtils.equals(resultCode, "6002")) {// 返回此种状态码
																	// 表示网络连接出错
					showDialog("网络连接出错，请检查您的网络连接后再试。");

				} else {// 返回此种状态码 表示支付出现其他不可预见的情况
					showDialog("支付失败，请稍后再试。");
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow simply closes the screen.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Posts the signed product arguments to the WeChat unified order endpoint on a background
	 * thread and decodes the XML reply into a map. The result is null when the request or decoding
	 * throws.
	 */
	private class GetPrepayIdTask extends AsyncTask<Map<String, String>, Void, Map<String, String>> {

		@Override
		protected void onPreExecute() {
			showCancelableProgressDialog("加载中...");
		}

		@Override
		protected Map<String, String> doInBackground(Map<String, String>... params) {
			Map<String, String> map = params[0];
			String goodsName = map.get("goodsName");
			String goodsDesc = map.get("goodsDesc");
			String price = map.get("price");
			String orderId = map.get("orderId");
			Log.e("goodsName", goodsName);
			Log.e("goodsDesc", goodsDesc);
			Log.e("price", price);
			Log.e("orderId", orderId);

			String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
			String entity = WechatPayTools.genProductArgs(goodsName, goodsDesc, price, orderId);

			Map<String, String> result = null;
			try {
				byte[] buf = Util.httpPost(url, entity);
				String content = new String(buf);
				Log.e("orion", content);
				result = WechatPayTools.decodeXml(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// The failure path closes the loading dialog itself. On success the dialog stays up
			// until onPause runs as the WeChat app opens.
			if (result == null || TextUtils.isEmpty(result.get("prepay_id"))) {
				// 获取prepay_id出现了异常
				dismissProgressDialog();
				showDialog("支付异常，请稍后再试");
			} else {
				// The pay request is built from the prepay reply and sent after registering the
				// app; the outcome comes back later as a WechatPayResultEvent.
				PayReq req = WechatPayTools.genPayReq(result);
				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				msgApi.sendReq(req);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
