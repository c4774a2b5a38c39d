/*
 * Runs SdkQihoo sign-in, token reuse and payment against PayServer, which is started once for the
 * class. Each test gets a fresh activity with no token file, and SdkQihoo's static user fields are
 * cleared by reflection. Sign-in runs on helper threads, so signIn joins every new non-daemon
 * thread. logins counts "execute 257" entries under the Matrix tag, and savedToken reads what
 * SdkQihoo stored.
 */
package com.lanbetia.sdk.control.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanbetia.sdk.control.DataCenter;
import com.lanbetia.sdk.control.SDKControl;
import com.lanbetia.sdk.control.data.QihooToken;
import com.lanbetia.sdk.control.util.ObjectStore;
import com.plugin.blendiap.BlendIAPListener_order;

import example.payserver.PayServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

/**
 * 360 sign-in against the pay server's replacement (stubs/), as the game calls SdkQihoo. Conscrypt is
 * off: as the first security provider it breaks the JDK's TLS, which the replacement serves with.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QihooSignInTest {
	/**
	 * Must match exactly the name SdkQihoo saves its token under.
	 */
	private static final String TOKEN_FILE = "QIHOO_TONKEN_FILENAME";
	private Activity activity;

	@BeforeClass
	public static void startPayServer() throws Exception {
		PayServer.start();
	}

	@AfterClass
	public static void stopPayServer() {
		PayServer.stop();
	}

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Removes any token left by an earlier test, so sign-in starts with nothing saved.
		activity.deleteFile(TOKEN_FILE);
		// SdkQihoo keeps the user in statics, which outlive a test
		setStatic(SdkQihoo.class, "qihooPayInfo", null);
		SdkQihoo.accessToken = null;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		// setAccessible lets the helper write private statics such as DataCenter.sdkId.
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the sign-in and waits for the threads that it starts (QihooUserInfoTask). */
	private static void signIn(Runnable signIn) throws InterruptedException {
		// The snapshot taken before the run means any thread seen afterwards but missing here was
		// started by the sign-in; each one is joined for up to 10 s. A thread that has already
		// ended is not seen, and there is nothing to wait for.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		signIn.run();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && !thread.isDaemon()) {
				thread.join(10000);
			}
		}
	}

	private int logins() {
		int logins = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Matrix")) {
			logins += item.msg.equals("execute 257") ? 1 : 0;
		}
		return logins;
	}

	private QihooToken savedToken() {
		return (QihooToken) ObjectStore.read(activity, TOKEN_FILE);
	}

	private void saveToken(long age) {
		QihooToken token = new QihooToken();
		token.setAccessToken("qh-token-c40e2b");
		token.setUid("512208");
		token.setUserName("second_player");
		// Backdating createTime by age, for example 7 * 3600 * 1000 = 25,200,000 ms, makes the
		// token look that old to the reuse check.
		token.setCreateTime(System.currentTimeMillis() - age);
		ObjectStore.save(activity, TOKEN_FILE, token);
	}

	@Test
	public void initLogsInSavesTheUserAndThen360Pays() throws Exception {
		// With no saved token, qihooAppInit performs one login and saves the user the server
		// returns.
		signIn(() -> SdkQihoo.qihooAppInit(activity, "qihoo-app", true));
		assertEquals(1, logins());
		assertEquals("298471", savedToken().getUid());
		assertEquals("qihoo_player", savedToken().getUserName());

		// getSdkId has already run load, so the cached sdkId can be replaced without being
		// overwritten. It is set to KEY_ID so initSDK picks SdkQihoo, and restored in finally so
		// later tests keep the configured SDK.
		int configured = DataCenter.getSdkId();
		setStatic(DataCenter.class, "sdkId", SdkQihoo.KEY_ID);
		try {
			SDKControl.initSDK(activity, new BlendIAPListener_order());
			SDKControl.pay("gold_100", null);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			setStatic(DataCenter.class, "sdkId", configured);
		}
		Intent payment = shadowOf(activity).getNextStartedActivity();
		// The payment intent carries the signed-in user's id. The last Unity message gives result
		// 2 for gold_100, the same as the unpaid order in BlendIAPTest.
		assertEquals(1025, payment.getIntExtra("function_code", 0));
		assertEquals("298471", payment.getStringExtra("qihoo_user_id"));
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		assertEquals("BlendIAP.OnPayResult(gold_100|2)", unity.get(unity.size() - 1).msg);
	}

	@Test
	public void savedTokenIsReusedForEightHours() throws Exception {
		// A token 7 h old is reused with no login, while one 9 h old triggers a new login whose
		// user replaces it; this places the reuse limit between 7 and 9 hours.
		saveToken(7 * 3600 * 1000L);
		SdkQihoo.qihooAppInit(activity, "qihoo-app", true);
		assertEquals(0, logins());

		saveToken(9 * 3600 * 1000L);
		signIn(() -> SdkQihoo.qihooAppInit(activity, "qihoo-app", true));
		assertEquals(1, logins());
		assertEquals("298471", savedToken().getUid());
	}

	@Test
	public void tokenUnknownToTheServerSavesNothing() throws Exception {
		// A token the server does not know gives no user, so nothing is written and savedToken
		// returns null.
		signIn(() -> SdkQihoo.qihooAppLogin(activity, "qihoo-app", true, "{\"data\":{\"access_token\":\"forged\"}}"));
		assertNull(savedToken());
	}

	@Test
	public void loginAnswerFetchesAndSavesTheUser() throws Exception {
		// The access token from the login answer is looked up on the server, and the matching user
		// is saved together with that token.
		signIn(() -> SdkQihoo.qihooAppLogin(activity, "qihoo-app", true, "{\"data\":{\"access_token\":\"qh-token-c40e2b\"}}"));
		assertEquals("512208", savedToken().getUid());
		assertEquals("qh-token-c40e2b", savedToken().getAccessToken());
	}

	@Test
	public void paymentBeforeSignInFailsAndStartsTheLogin() throws Exception {
		final SdkQihoo sdk = new SdkQihoo();
		final String[] result = new String[1];
		sdk.init(activity, DataCenter.getGameConfig(), new PayCallback() {
			public void onSuccess(int sdkid, String paykey) {
			}

			public void onFailure(int sdkid, String paykey) {
			}

			public void onFailureWithMessage(int sdkid, String paykey, String message) {
				result[0] = paykey + " " + message;
			}
		});
		// Billing before sign-in fails at once and also starts one login; signIn waits for that
		// login's thread before the token is checked.
		signIn(() -> {
			sdk.doBilling(DataCenter.getConsumeCode("gold_100"));
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertEquals("gold_100 360 data or uid is NULL!", result[0]);
		assertEquals(1, logins());
		assertNotNull(savedToken());
	}
}
