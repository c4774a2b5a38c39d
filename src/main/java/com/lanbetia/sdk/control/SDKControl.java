/*
 * Picks the payment SDK named by the configured sdkId, initialises it, and routes its answers to
 * the game's ISDKResultCallBack. initSDK must run before pay, because pay dereferences paySdk. The
 * shared payCallback forwards to whichever resultCallBack was stored last. A success maps to
 * doSuccess, a failure without a message to doCancel, and a failure with a message to doFail.
 */
package com.lanbetia.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanbetia.sdk.control.sdk.CmgameSdk;
import com.lanbetia.sdk.control.sdk.EgameSdk;
import com.lanbetia.sdk.control.sdk.MmPaySdk;
import com.lanbetia.sdk.control.sdk.MmSdk;
import com.lanbetia.sdk.control.sdk.PayCallback;
import com.lanbetia.sdk.control.sdk.PaySdk;
import com.lanbetia.sdk.control.sdk.PaymentLibSdk;
import com.lanbetia.sdk.control.sdk.QsSdk;
import com.lanbetia.sdk.control.sdk.SdkQihoo;
import com.lanbetia.sdk.control.sdk.UnicomSdk;

/**
 * 支付入口: 按配置选择支付SDK, 把支付结果交给游戏
 */
public final class SDKControl {
	private static PaySdk paySdk = null;
	private static ISDKResultCallBack resultCallBack = null;

	private static final PayCallback payCallback = new PayCallback() {
		@Override
		public void onSuccess(int sdkid, String paykey) {
			resultCallBack.doSuccess(paykey);
		}

		@Override
		public void onFailure(int sdkid, String paykey) {
			resultCallBack.doCancel(paykey);
		}

		@Override
		public void onFailureWithMessage(int sdkid, String paykey, String message) {
			resultCallBack.doFail(paykey, message);
		}
	};

	/**
	 * 初始化配置中的支付SDK; 在UI线程调用.
	 */
	public static void initSDK(Activity activity, ISDKResultCallBack callBack) {
		resultCallBack = callBack;
		paySdk = createSdk(DataCenter.getSdkId());
		paySdk.init(activity, DataCenter.getGameConfig(), payCallback);
		// doConfigSuccess runs as soon as init returns without throwing; it does not wait for any
		// later answer from the SDK.
		callBack.doConfigSuccess();
	}

	static PaySdk createSdk(int sdkId) {
		switch (sdkId) {
		case 1:
			return new QsSdk();
		case 2:
			return new MmSdk();
		case 3:
			return new CmgameSdk();
		case 4:
			return new UnicomSdk();
		case 5:
			return new EgameSdk();
		case 6:
			return new MmPaySdk();
		case 7:
			return new PaymentLibSdk();
		// SdkQihoo.KEY_ID is a case label, so it must be a compile-time constant; SDKControlTest
		// expects id 10 to reach this branch.
		case SdkQihoo.KEY_ID:
			return new SdkQihoo();
		default:
			throw new IllegalArgumentException("unknown sdkId:" + sdkId);
		}
	}

	/**
	 * 支付配置中payKey对应的计费点; 未知的payKey以"NULL"失败返回.
	 * @param callBack 不为null时, 代替initSDK的回调
	 */
	public static void pay(String payKey, ISDKResultCallBack callBack) {
		if (callBack != null) {
			resultCallBack = callBack;
		}
		// A payKey missing from the config reaches doBilling as null; the tests show each SDK then
		// fails it with the key NULL.
		paySdk.doBilling(DataCenter.getConsumeCode(payKey));
	}

	public static void destroy() {
		if (paySdk != null) {
			paySdk.doExit();
		}
	}

	/**
	 * @return 1 移动, 2 联通, 3 电信, 0 其他或无SIM卡
	 */
	public static int getNetOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing service and a null operator both give 0. For example, "46001" returns 2, and
		// an unlisted "46010" falls through to default and gives 0.
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator == null) {
			return 0;
		}
		switch (operator) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return 1;
		case "46001": case "46006": case "46009":
			return 2;
		case "46003": case "46005": case "46011":
			return 3;
		default:
			return 0;
		}
	}
}
