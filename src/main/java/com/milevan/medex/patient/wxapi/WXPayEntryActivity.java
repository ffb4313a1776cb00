/*
 * Screen the WeChat SDK opens with a payment result; handleIntent routes it to onResp, which posts
 * the result code and text on EventBus and closes. It handles both a fresh launch and a new intent
 * delivered to a running instance.
 */
package com.milevan.medex.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milevan.medex.patient.event.WechatPayResultEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信 SDK 把支付结果交给本界面；结果以 WechatPayResultEvent（0 成功，-1 失败，-2 取消）
 * 经 EventBus 转给 PayOrderActivity，随即关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the latest result delivered.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		EventBus.getDefault().post(new WechatPayResultEvent(resp.errCode, resp.errStr));
		finish();
	}
}
