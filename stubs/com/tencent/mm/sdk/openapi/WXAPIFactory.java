/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (no registry serves that SDK). No WeChat app is
 * involved and nothing is paid: a request sent through sendReq comes back at once as cancelled by
 * the user (errCode -2) to the app's {@code <package>.wxapi.WXPayEntryActivity}, started with the
 * result in its extras "wx_errCode" (int) and "wx_errStr" (String); handleIntent reads them back
 * and hands a BaseResp to the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	static final String EXTRA_ERR_CODE = "wx_errCode";
	static final String EXTRA_ERR_STR = "wx_errStr";

	public static IWXAPI createWXAPI(Context context, String appId) {
		// appId is ignored here, while the library's API keeps it as the app id it registers with
		// and sends requests under.
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		// The app makes the API in an activity's field initializer, before the
		// activity has its base context, so the context is used only when a request is sent.
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent();
			intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.putExtra(EXTRA_ERR_CODE, -2);
			intent.putExtra(EXTRA_ERR_STR, "用户取消");
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			handler.onResp(resp);
			return true;
		}
	}
}
