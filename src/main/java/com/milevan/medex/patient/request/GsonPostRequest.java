/*
 * Thin subclass that fixes the HTTP method to POST and the address to URL. The caller's params
 * map, result class and listeners go to GsonRequest unchanged.
 */
package com.milevan.medex.patient.request;

import com.android.volley.Response;

import java.util.Map;

/**
 * 后台接口：所有调用都 POST 到同一个地址，由表单字段 method 区分。
 */
public class GsonPostRequest<T> extends GsonRequest<T> {

	public static final String URL = "http://203.0.113.10/amedex/app_service.do";

	public GsonPostRequest(Map<String, String> params, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, URL, params, clazz, listener, errorListener);
		// 地址都一样，缓存会把别的 method 的回复当成这次的
		setShouldCache(false);
	}
}
