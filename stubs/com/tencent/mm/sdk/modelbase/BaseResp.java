/*
 * Stand-in for the old WeChat SDK's BaseResp (no registry serves that SDK): the answer handed to
 * IWXAPIEventHandler.onResp. errCode 0 = paid, -1 = failed, -2 = cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
}
