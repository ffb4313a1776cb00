/*
 * GET form of GsonRequest: it sends no form params and parses the reply into the given class.
 */
package com.milevan.medex.patient.request;

import com.android.volley.Response;

/**
 * 挂号网 GET 请求，回复由 Gson 解析。
 */
public class ZBGetRequest<T> extends GsonRequest<T> {

	public ZBGetRequest(String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, null, clazz, listener, errorListener);
	}
}
