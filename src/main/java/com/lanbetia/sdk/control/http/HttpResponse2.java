/*
 * Immutable pair of HTTP status code and body text, returned by HttpUtil.get; only code in this
 * package can create one.
 */
package com.lanbetia.sdk.control.http;

/**
 * HTTP应答: 状态码和内容
 */
public final class HttpResponse2 {
	private final int statusCode;
	private final String body;

	HttpResponse2(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}
}
