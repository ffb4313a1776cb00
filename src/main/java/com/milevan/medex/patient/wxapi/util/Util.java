/*
 * Sends one HTTP POST with the string as a UTF-8 text/xml body and returns the whole reply body as
 * bytes. Any status other than 200 ends in an IOException, and the finally block disconnects in
 * every case.
 */
package com.milevan.medex.patient.wxapi.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

	/** 把 entity（UTF-8）POST 到 url，返回回复的字节；出错时抛出异常 */
	public static byte[] httpPost(String url, String entity) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(entity.getBytes("UTF-8"));
			out.close();
			// The status is checked before the body is read, so an error page is never returned as
			// if it were a reply.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// The body is read in 4096-byte chunks until read returns -1.
			for (int n; (n = in.read(b)) != -1; ) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
