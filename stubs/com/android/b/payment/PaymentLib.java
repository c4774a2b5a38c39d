/*
 * Stand-in for the PaymentLib billing SDK: nothing is paid. Every payment answers onPayEvent with
 * the event type in answer: 50 is paid, the default 0 is not (unpaid); only a test sets it.
 */
package com.android.b.payment;

import android.content.Context;
import android.util.Log;

public class PaymentLib {
	public static int answer = 0;
	private static final PaymentLib instance = new PaymentLib();

	public static PaymentLib getInstance() {
		return instance;
	}

	public void initSDK(Context context, String appId) {
		Log.i("PaymentLib", "initSDK " + appId);
	}

	public void mircoPay(Context context, String orderId, String payCode, String cpId, MircoPaymentListener listener) {
		Log.i("PaymentLib", "mircoPay " + payCode + " order:" + orderId + " cpId:" + cpId + " -> " + answer);
		listener.onPayEvent(answer, 0);
	}

	public void onPause(Context context) {
		Log.i("PaymentLib", "onPause");
	}

	public void onResume(Context context) {
		Log.i("PaymentLib", "onResume");
	}
}
