/*
 * Ignores every Qihoo dispatcher result; the SdkQihoo argument is not kept.
 */
package com.lanbetia.sdk.control.sdk;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class QihooEmptyCallback implements IDispatcherCallback {
	QihooEmptyCallback(SdkQihoo qihoo) {
	}

	public void onFinished(String data) {
	}
}
