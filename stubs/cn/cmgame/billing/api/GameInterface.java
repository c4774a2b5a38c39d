/*
 * Stand-in for CMGame's billing SDK (GameInterface): no SMS is sent, nothing is paid. Every payment
 * answers with the result code in answer: 1 paid, 2 failed, 3 cancelled (the default: unpaid);
 * only a test sets it. exitApp finishes the Activity that initializeApp was given.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	public static int answer = 3;
	private static Activity activity;

	public interface IPayCallback {
		void onResult(int resultCode, String paypointCode, Object object);
	}

	public static void initializeApp(Activity app) {
		Log.i("GameInterface", "initializeApp " + app);
		activity = app;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + billingIndex + " repeated:" + isRepeated + " cpParam:" + cpParam
				+ " -> " + answer);
		callback.onResult(answer, billingIndex, null);
	}

	public static void exitApp() {
		Log.i("GameInterface", "exitApp");
		activity.finish();
	}
}
