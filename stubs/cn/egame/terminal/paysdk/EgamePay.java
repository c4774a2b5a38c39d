/*
 * Stand-in for China Telecom's billing SDK (EgamePay): nothing is paid. Every payment answers by
 * answer: 0 paid, -1 cancelled (the default: unpaid), any other number failed with that error
 * code; only a test sets it.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static int answer = -1;

	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity);
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params + " -> " + answer);
		if (answer == 0) {
			listener.paySuccess(params);
		} else if (answer == -1) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, answer);
		}
	}

	public static void moreGame(Activity activity) {
		Log.i("EgamePay", "moreGame");
	}
}
