/*
 * Reads the access token from a Qihoo login response into SdkQihoo.accessToken and, when it is
 * non-empty, starts SdkQihoo.autoLogin with the stored application context.
 */
package com.lanbetia.sdk.control.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.lanbetia.sdk.control.util.LogUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

final class QihooLoginCallback implements IDispatcherCallback {
	
	private final Context appContext;
	
	QihooLoginCallback(Context appContext) {
		this.appContext = appContext;
	}
	
	/**
	 * A response that fails to parse gives no login; its error is logged.
	 */
	public void onFinished(String data) {
		LogUtil.log("login data received");
		try {
			if (!TextUtils.isEmpty(data)) {
				JSONObject jo = new JSONObject(data);
				JSONObject joData = jo.optJSONObject("data");
				if (joData != null) {
					// A missing access_token gives an empty string; without a data object the
					// earlier token stays and is used below.
					SdkQihoo.accessToken = joData.optString("access_token");
				}
				if (!TextUtils.isEmpty(SdkQihoo.accessToken)) {
					SdkQihoo.autoLogin(appContext, SdkQihoo.accessToken);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
