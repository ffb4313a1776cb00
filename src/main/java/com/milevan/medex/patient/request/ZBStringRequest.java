/*
 * Plain GET request whose listener receives the reply body as text, for callers that parse it
 * themselves.
 */
package com.milevan.medex.patient.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

/**
 * 挂号网 GET 请求，原样交回 UTF-8 文本（调用方自己解析）。
 */
public class ZBStringRequest extends StringRequest {

	public ZBStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Always decodes as UTF-8 instead of the header charset that StringRequest would use, so
		// the text reads the same whatever the server declares.
		return Response.success(new String(response.data, Charset.forName("UTF-8")),
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
