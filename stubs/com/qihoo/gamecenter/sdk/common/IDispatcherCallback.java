/*
 * Stand-in for the 360 game SDK: the callback of Matrix.execute and Matrix.invokeActivity.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
