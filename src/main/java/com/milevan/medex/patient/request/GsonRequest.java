/*
 * Volley request that posts params as a form body and turns the UTF-8 reply into T with one shared
 * Gson instance. ZBGetRequest and ZBPostRequest only choose the method and the params.
 */
package com.milevan.medex.patient.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 共用部分：params 作为表单提交（GET 时为 null），回复按 UTF-8 读出后由 Gson 解析成 T。
 */
public class GsonRequest<T> extends Request<T> {

	/**
	 * A single Gson instance serves every request; Gson keeps no per-call state.
	 */
	private static final Gson GSON = new Gson();
	private final Map<String, String> params;
	private final Class<T> clazz;
	private final Response.Listener<T> listener;

	public GsonRequest(int method, String url, Map<String, String> params, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.params = params;
		this.clazz = clazz;
		this.listener = listener;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley reads this map to build the form body; null, as passed for GETs, means no body.
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, Charset.forName("UTF-8"));
			// The cache entry comes from the reply headers, so Volley may store the parsed result.
			return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JsonParseException e) {
			// A malformed body goes to the error listener as a ParseError and never reaches the
			// listener.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
