/*
 * Stand-in for the 360 game SDK (Matrix): no 360 account service is reached. The login
 * (execute, function_code 257) signs in the first account of the pay server's account table
 * (stubs/qihoo_accounts.json). invokeActivity starts 360's screen (ContainerActivity); a payment
 * (function_code 1025) answers with payAnswer: {"error_code":-1}, cancelled, by default (unpaid);
 * only a test sets it.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import example.payserver.PayServer;

import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {
	public static String payAnswer = "{\"error_code\":-1}";

	public static void init(Activity activity) {
		Log.i("Matrix", "init");
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		int functionCode = intent.getIntExtra("function_code", 0);
		Log.i("Matrix", "execute " + functionCode);
		if (functionCode == 257) {
			try {
				String token = PayServer.accounts().getJSONObject(0).getString("access_token");
				callback.onFinished(new JSONObject().put("data", new JSONObject().put("access_token", token)).toString());
			} catch (JSONException e) {
				callback.onFinished(null);
			}
		}
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		int functionCode = intent.getIntExtra("function_code", 0);
		Log.i("Matrix", "invokeActivity " + functionCode + " " + intent.getExtras());
		context.startActivity(intent);
		if (functionCode == 1025) {
			callback.onFinished(payAnswer);
		}
	}

	public static void destroy(Context context) {
		Log.i("Matrix", "destroy");
	}
}
