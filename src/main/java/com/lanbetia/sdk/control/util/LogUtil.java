/*
 * Writes every message at info level under the single tag SDKControl.
 */
package com.lanbetia.sdk.control.util;

import android.util.Log;

/**
 * 支付SDK的日志
 */
public final class LogUtil {
	public static final String TAG = "SDKControl";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
