/*
 * Stand-in for the old WeChat SDK's BaseReq (no registry serves that SDK): the base of the
 * requests handed to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
