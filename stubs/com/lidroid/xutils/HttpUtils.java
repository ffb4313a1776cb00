/*
 * Stand-in for xUtils 2's HttpUtils (no registry serves xUtils 2). send posts the params' files as
 * multipart/form-data through HttpURLConnection on a background thread and reports on the main
 * thread: onStart, onLoading(total, sent, true) as the body goes out, then the reply body (UTF-8)
 * in onSuccess for a 2xx status, else onFailure. Only String replies (RequestCallBack&lt;String&gt;).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
	private static final String BOUNDARY = "----HttpUtilsBoundary7d93a1c5";
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// Every call starts its own thread, whereas xUtils 2 runs requests on a shared thread
		// pool.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String reply = post(method, url, params, callBack);
					mainHandler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) reply));
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}, "HttpUtils").start();
		return new HttpHandler<T>();
	}

	private String post(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<?> callBack) throws HttpException {
		HttpURLConnection conn = null;
		try {
			// Each part: its header, the file's bytes, CRLF; then the closing boundary.
			List<byte[]> heads = new ArrayList<byte[]>();
			long length = 0;
			// Only the files in params are sent; xUtils also sends the text body and query
			// parameters of a RequestParams, which this stub leaves out.
			for (int i = 0; i < params.files.size(); i++) {
				File file = params.files.get(i);
				String type = URLConnection.guessContentTypeFromName(file.getName());
				byte[] head = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ params.names.get(i) + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
						+ (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8");
				heads.add(head);
				length += head.length + file.length() + 2;
			}
			byte[] tail = ("--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			long total = length + tail.length;

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode(total);
			OutputStream out = conn.getOutputStream();
			long sent = 0;
			int lastPercent = -1;
			byte[] buf = new byte[8192];
			for (int i = 0; i < heads.size(); i++) {
				out.write(heads.get(i));
				sent += heads.get(i).length;
				InputStream in = new FileInputStream(params.files.get(i));
				try {
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						sent += n;
						int percent = (int) (sent * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							loading(callBack, total, sent);
						}
					}
				} finally {
					in.close();
				}
				out.write('\r');
				out.write('\n');
				sent += 2;
			}
			out.write(tail);
			out.close();
			loading(callBack, total, total);

			int code = conn.getResponseCode();
			if (code / 100 != 2) {
				throw new HttpException(code + " " + conn.getResponseMessage(), null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new HttpException(e.toString(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void loading(final RequestCallBack<?> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}
}
