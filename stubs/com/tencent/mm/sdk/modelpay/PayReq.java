/*
 * Stand-in for the old WeChat SDK's PayReq (no registry serves that SDK): the fields of a
 * payment request, filled by the app's WechatPayTools.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
