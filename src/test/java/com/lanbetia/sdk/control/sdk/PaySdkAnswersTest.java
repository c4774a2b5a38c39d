/*
 * Initialises each PaySdk with the config's GameConfig and a recording callback, then sets static
 * answer fields on the SDK classes to choose what the billing reports. It bills the gold_100 pay
 * point and compares the recorded string. The @After method puts every answer field and the
 * SdkQihoo quit flag back to their starting values, because statics outlive a test.
 */
package com.lanbetia.sdk.control.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.b.payment.PaymentLib;
import com.dq.sdk.QSFace;
import com.fengle.sdk.mmpay.MMpay;
import com.lanbetia.sdk.control.DataCenter;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unicom.dcLoader.Utils;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Each SDK's mapping of its SDK's answers to PayCallback, as "sdkId key result [message]".
 */
@RunWith(RobolectricTestRunner.class)
public class PaySdkAnswersTest {
	/**
	 * Read once through DataCenter when the class loads; it is null if the config has no gold_100
	 * entry.
	 */
	private static final ConsumeCodeEntity GOLD = DataCenter.getConsumeCode("gold_100");
	private Activity activity;
	/**
	 * Written by recorder as sdkId, key and outcome, for example "3 gold_100 cancelled"; null
	 * means no answer has arrived.
	 */
	private String result;

	private final PayCallback recorder = new PayCallback() {
		public void onSuccess(int sdkid, String paykey) {
			result = sdkid + " " + paykey + " paid";
		}

		public void onFailure(int sdkid, String paykey) {
			result = sdkid + " " + paykey + " cancelled";
		}

		public void onFailureWithMessage(int sdkid, String paykey, String message) {
			result = sdkid + " " + paykey + " failed " + message;
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Every test starts with a ready SIM; only noReadySimStopsQsMmPayAndPaymentLib changes it.
		simState(TelephonyManager.SIM_STATE_READY);
	}

	@After
	public void resetStandIns() {
		GameInterface.answer = 3;
		EgamePay.answer = -1;
		MMpay.pays = false;
		Purchase.answer = "1030008";
		PaymentLib.answer = 0;
		QSFace.answer = 1;
		Utils.answer = 3;
		Matrix.payAnswer = "{\"error_code\":-1}";
		SdkQihoo.setQuitFlag(false);
	}

	private void simState(int state) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
	}

	private PaySdk init(PaySdk sdk) {
		sdk.init(activity, DataCenter.getGameConfig(), recorder);
		return sdk;
	}

	private String pay(PaySdk sdk, ConsumeCodeEntity entity) {
		// Cleared first, so a billing call that answers nothing returns null rather than the
		// previous outcome.
		result = null;
		sdk.doBilling(entity);
		// Answers posted to the main looper run here, before result is read.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void everySdkFailsAnUnknownKeyAsNull() {
		PaySdk[] sdks = {new QsSdk(), new MmSdk(), new CmgameSdk(), new UnicomSdk(), new EgameSdk(),
				new MmPaySdk(), new PaymentLibSdk(), new SdkQihoo()};
		for (PaySdk sdk : sdks) {
			// A null entity is what DataCenter.getConsumeCode gives for an unknown key; every SDK
			// must report the key NULL with the same message.
			assertEquals(sdk.getSdkId() + " NULL failed payKey is NULL!", pay(init(sdk), null));
		}
	}

	@Test
	public void qs() {
		PaySdk sdk = init(new QsSdk());
		// With the default QSFace answer of 1, the billing fails and the message echoes the answer
		// and the pay key.
		assertEquals("1 gold_100 failed 1,payKey:gold_100 payCode:0,MSG:", pay(sdk, GOLD));
		QSFace.answer = 0;
		assertEquals("1 gold_100 paid", pay(sdk, GOLD));
		QSFace.answer = 2;
		// Answer 2 leaves the payment open: nothing is reported at first, and a timeout failure
		// arrives once 60 s pass on the main looper.
		assertNull(pay(sdk, GOLD));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("1 gold_100 failed onTimeout,payKey:gold_100", result);
	}

	@Test
	public void mm() {
		PaySdk sdk = init(new MmSdk());
		// The default Purchase answer counts as a cancel. Three other codes count as paid, and
		// 1040001 fails with the message key:code.
		assertEquals("2 gold_100 cancelled", pay(sdk, GOLD));
		for (String paid : new String[] {"1030000", "1020000", "1090003"}) {
			Purchase.answer = paid;
			assertEquals("2 gold_100 paid", pay(sdk, GOLD));
		}
		Purchase.answer = "1040001";
		assertEquals("2 gold_100 failed gold_100:1040001", pay(sdk, GOLD));
	}

	@Test
	public void cmgame() {
		PaySdk sdk = init(new CmgameSdk());
		// GameInterface answers 3 by default, which cancels; 1 pays, and 2 fails with the message
		// key:2.
		assertEquals("3 gold_100 cancelled", pay(sdk, GOLD));
		GameInterface.answer = 1;
		assertEquals("3 gold_100 paid", pay(sdk, GOLD));
		GameInterface.answer = 2;
		assertEquals("3 gold_100 failed gold_100:2", pay(sdk, GOLD));
	}

	@Test
	public void unicom() {
		PaySdk sdk = init(new UnicomSdk());
		// Utils answers 3 by default, which cancels; 1 pays, and 2 fails with the text failed.
		assertEquals("4 gold_100 cancelled", pay(sdk, GOLD));
		Utils.answer = 1;
		assertEquals("4 gold_100 paid", pay(sdk, GOLD));
		Utils.answer = 2;
		assertEquals("4 gold_100 failed gold_100:failed", pay(sdk, GOLD));
	}

	@Test
	public void egame() {
		PaySdk sdk = init(new EgameSdk());
		// EgamePay answers -1 by default, which cancels; 0 pays, and 1007 fails with the message
		// key:code.
		assertEquals("5 gold_100 cancelled", pay(sdk, GOLD));
		EgamePay.answer = 0;
		assertEquals("5 gold_100 paid", pay(sdk, GOLD));
		EgamePay.answer = 1007;
		assertEquals("5 gold_100 failed gold_100:1007", pay(sdk, GOLD));
	}

	@Test
	public void mmPay() {
		PaySdk sdk = init(new MmPaySdk());
		// MmPaySdk reports no cancel: while pays is false it fails with an empty detail and the
		// pay key, and once pays is true it succeeds.
		assertEquals("6 gold_100 failed ,payKey:gold_100", pay(sdk, GOLD));
		MMpay.pays = true;
		assertEquals("6 gold_100 paid", pay(sdk, GOLD));
	}

	@Test
	public void paymentLib() {
		PaySdk sdk = init(new PaymentLibSdk());
		// PaymentLib answer 0 fails the same way; 50 pays.
		assertEquals("7 gold_100 failed ,payKey:gold_100", pay(sdk, GOLD));
		PaymentLib.answer = 50;
		assertEquals("7 gold_100 paid", pay(sdk, GOLD));
	}

	@Test
	public void noReadySimStopsQsMmPayAndPaymentLib() {
		// All three SDKs are set to pay, so the failure can only come from the absent SIM; it
		// carries the same empty-detail message as an ordinary failure.
		QSFace.answer = 0;
		MMpay.pays = true;
		PaymentLib.answer = 50;
		simState(TelephonyManager.SIM_STATE_ABSENT);
		PaySdk[] sdks = {new QsSdk(), new MmPaySdk(), new PaymentLibSdk()};
		for (PaySdk sdk : sdks) {
			assertEquals(sdk.getSdkId() + " gold_100 failed ,payKey:gold_100", pay(init(sdk), GOLD));
		}
	}

	@Test
	public void qihoo() {
		PaySdk sdk = init(new SdkQihoo());
		// The saved token gives SdkQihoo a signed-in user before any billing. The answers then map
		// as follows: -1 cancels, -2 and 0 pay, other codes fail with errorNo, and an empty or
		// malformed answer fails with its own message.
		SdkQihoo.saveToken("qh-token-7f3a91", "298471", "qihoo_player");
		String[][] answers = {{"{\"error_code\":-1}", "cancelled"}, {"{\"error_code\":-2}", "paid"},
				{"{\"error_code\":0}", "paid"}, {"{\"error_code\":1}", "failed MSG:errorNo:1"},
				{"{\"error_code\":4009}", "failed MSG:errorNo:4009"}, {"", "failed MSG:data is NULL!"},
				{"{", "failed MSG:data parse error!"}};
		for (String[] answer : answers) {
			Matrix.payAnswer = answer[0];
			assertEquals("10 gold_100 " + answer[1], pay(sdk, GOLD));
		}
	}

	@Test
	public void qihooShowsItsQuitScreenOnlyAfterSetQuitFlag() {
		PaySdk sdk = init(new SdkQihoo());
		sdk.doExit();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so the later check sees only the
		// activity started after the flag was set.
		assertNull(shadowOf(activity).getNextStartedActivity());
		SdkQihoo.setQuitFlag(true);
		sdk.doExit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ContainerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
