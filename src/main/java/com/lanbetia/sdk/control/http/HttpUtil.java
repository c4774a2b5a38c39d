/*
 * Blocking GET helper. It opens the connection with 15 s connect and read timeouts, applies the
 * optional headers, reads the whole body as UTF-8 and logs the outcome. Any exception gives null
 * instead of a response, and the connection is disconnected in finally on every path.
 */
package com.lanbetia.sdk.control.http;

import com.lanbetia.sdk.control.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 阻塞的HTTP请求, 不要在UI线程调用
 */
public final class HttpUtil {
	private static final int TIMEOUT = 15000;

	/**
	 * @param headers 请求头, 可以为null
	 * @return 应答; 请求失败时为null
	 */
	public static HttpResponse2 get(String url, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			int statusCode = conn.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream. getErrorStream can
			// be null, which leaves the body empty: a 404 with no content gives status 404 and
			// body "".
			InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				in.close();
			}
			LogUtil.log("GET " + url + " -> " + statusCode);
			return new HttpResponse2(statusCode, out.toString("UTF-8"));
		} catch (Exception e) {
			LogUtil.log("GET " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
