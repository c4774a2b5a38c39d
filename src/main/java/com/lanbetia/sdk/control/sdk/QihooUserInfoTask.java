/*
 * Looks up the Qihoo user for an access token over HTTP and keeps the result. run builds the
 * request URL, and it uses only a 200 response whose JSON carries a non-empty id. That id is
 * wrapped in a QihooToken with the current time, saved through ObjectStore, and handed to
 * SdkQihoo.saveToken on the main looper. Any other outcome leaves stored state untouched, and
 * parse errors are only printed.
 */
package com.lanbetia.sdk.control.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanbetia.sdk.control.data.QihooToken;
import com.lanbetia.sdk.control.http.HttpResponse2;
import com.lanbetia.sdk.control.http.HttpUtil;
import com.lanbetia.sdk.control.util.LogUtil;
import com.lanbetia.sdk.control.util.ObjectStore;

import org.json.JSONObject;

final class QihooUserInfoTask implements Runnable {
	
	private final String accessToken;
	private final Context context;
	
	QihooUserInfoTask(String accessToken, Context context) {
		this.accessToken = accessToken;
		this.context = context;
	}

	@Override
	public void run() {
		String url = "https://sdk.payserver.example/qihoouser.htmls?method=userinfo";
		// The base URL already holds a query, so "&" is appended, giving
		// ...method=userinfo&access_token=<token>&fields=id,name.
		if (url.indexOf("?") >= 0) {
			url = url + "&";
		} else {
			url = url + "?";
		}
		url = url + "access_token=" + accessToken + "&fields=id,name";
		HttpResponse2 response = HttpUtil.get(url, null);
		// A null response is mapped to status 0, so both cases fail the 200 test.
		int statusCode = response == null ? 0 : response.getStatusCode();
		if ((response != null) && (statusCode == 200)) {
			String responseBody = response.getBody();
			if (responseBody != null) {
				try {
					JSONObject jo = new JSONObject(responseBody);
					String uid = jo.optString("id");
					String uname = jo.optString("name");
					LogUtil.log("userinfo uid:"+uid+" uname:"+uname);
					if (!TextUtils.isEmpty(uid)) {
						LogUtil.log("mAccessToken received");
						QihooToken qihooToken = new QihooToken();
						qihooToken.setAccessToken(accessToken);
						qihooToken.setUid(uid);
						qihooToken.setUserName(uname);
						qihooToken.setCreateTime(System.currentTimeMillis());
						// The token is kept twice: in the file under this exact name and in
						// SdkQihoo, on the main looper where payments read it.
						ObjectStore.save(context, "QIHOO_TONKEN_FILENAME", qihooToken);
						LogUtil.log("saveObjectFile:QIHOO_TONKEN_FILENAME");
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								SdkQihoo.saveToken(accessToken, uid, uname);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
