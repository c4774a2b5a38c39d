/*
 * Stand-in for Fengle's MM pay SDK (MMpay): nothing is paid. Every payment answers failed(), unless
 * a test sets pays, then success().
 */
package com.fengle.sdk.mmpay;

import android.app.Activity;
import android.util.Log;

public class MMpay {
	public static boolean pays = false;
	private static final MMpay mainActivity = new MMpay();

	public interface PayCallBack {
		void failed();

		void success();
	}

	public static MMpay getMainActivity() {
		return mainActivity;
	}

	public void init(Activity activity, String appId, String appKey) {
		Log.i("MMpay", "init " + appId + " " + appKey);
	}

	public void onPay(Activity activity, String code, PayCallBack callBack) {
		Log.i("MMpay", "onPay " + code + " -> " + (pays ? "success" : "failed"));
		if (pays) {
			callBack.success();
		} else {
			callBack.failed();
		}
	}
}
