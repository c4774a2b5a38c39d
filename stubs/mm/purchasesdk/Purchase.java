/*
 * Stand-in for China Mobile's MM purchase SDK (Purchase): nothing is paid. Every order finishes
 * with the code in answer: "1030008", cancelled, by default (unpaid); only a test sets it.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	public static String answer = "1030008";
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int appExtra) {
		Log.i("Purchase", "setAppInfo " + appId + " " + appKey + " " + appExtra);
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.i("Purchase", "init");
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		Log.i("Purchase", "order " + payCode + " -> " + answer);
		listener.onBillingFinish(answer, new HashMap());
	}
}
