/*
 * Stand-in for the QS billing SDK: the callback of QSFace.pay, with its timeout in milliseconds.
 */
package com.dq.sdk;

import android.content.Context;

public abstract class QSCallback {
	final int timeout;

	public QSCallback(Context context, int timeout) {
		this.timeout = timeout;
	}

	public abstract void onTimeout();

	public abstract void onSuccess(int payCode, String msg, String backParams);

	public abstract void onFail(int sdkCode, int payCode, String desc, String backParams);
}
