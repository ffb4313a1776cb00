/*
 * Form POST GsonRequest that parses the reply into the given class.
 */
package com.milevan.medex.patient.request;

import com.android.volley.Response;

import java.util.Map;

/**
 * 挂号网表单 POST 请求，回复由 Gson 解析。
 */
public class ZBPostRequest<T> extends GsonRequest<T> {

	public ZBPostRequest(String url, Map<String, String> params, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, params, clazz, listener, errorListener);
		// Replies are never kept in Volley's cache.
		setShouldCache(false);
	}
}
