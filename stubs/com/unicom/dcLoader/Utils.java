/*
 * Stand-in for China Unicom's billing SDK (Utils): nothing is paid. Every payment answers with the
 * flag in answer: 1 paid, 2 failed, 3 cancelled (the default: unpaid); only a test sets it.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	public static int answer = 3;
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int time, String desc);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i("Unipay", "initSDK");
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		Log.i("Unipay", "pay " + payCode + " -> " + answer);
		listener.PayResult(payCode, answer, 0, answer == 1 ? "paid" : answer == 3 ? "cancelled" : "failed");
	}

	public void onPause(Context context) {
		Log.i("Unipay", "onPause");
	}

	public void onResume(Context context) {
		Log.i("Unipay", "onResume");
	}
}
