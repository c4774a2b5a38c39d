/*
 * Stand-in for the QS billing SDK (QSFace): nothing is paid. Every payment answers by answer:
 * 0 paid, 1 failed (the default: unpaid), 2 no answer, so the callback times out after its timeout
 * on the main looper; only a test sets it.
 */
package com.dq.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class QSFace {
	public static int answer = 1;

	public static void initSDK(Context context, String appId, String appKey) {
		Log.i("QSFace", "initSDK " + appId + " " + appKey);
	}

	public static void pay(String payCode, String backParams, final QSCallback callback) {
		Log.i("QSFace", "pay " + payCode + " -> " + answer);
		if (answer == 0) {
			callback.onSuccess(0, "paid", backParams);
		} else if (answer == 2) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onTimeout();
				}
			}, callback.timeout);
		} else {
			callback.onFail(answer, 0, "not paid", backParams);
		}
	}
}
