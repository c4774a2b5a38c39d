/*
 * Wraps the Matrix game center SDK for both login and payment. Static state (the client user ids,
 * the access token and one QihooPayInfo) is filled by initParams and saveToken. These are called
 * from init or from the static qihooAppInit and qihooAppLogin entry points, and the state is read
 * when a payment is built. doBilling posts the entity to a Handler on the init thread, which
 * builds the payment Bundle and opens ContainerActivity. QihooCallback then maps the JSON result
 * to PayCallback calls tagged with KEY_ID.
 */
package com.lanbetia.sdk.control.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanbetia.sdk.control.DataCenter;
import com.lanbetia.sdk.control.data.ClientUser;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.data.QihooPayInfo;
import com.lanbetia.sdk.control.data.QihooToken;
import com.lanbetia.sdk.control.util.LogUtil;
import com.lanbetia.sdk.control.util.ObjectStore;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONObject;

/**
 * 360计费点
 */
public final class SdkQihoo implements PaySdk {
	public static final String TAG = "Sdk360";
	private Context context = null;
	private PayHandler handler = null;
	private PayCallback listener = null;
	private QihooCallback callback = null;
	private static ClientUser clientUser = null;
	private static String cpId = null;
	private static String gameId = null;
	private static int serverId = 0;
	private static int channelId = 0;

	/**
	 * Package-visible. qihooAppInit and qihooAppLogin write it, and it is then passed into
	 * saveToken.
	 */
	static String accessToken = null;

	/**
	 * 保存360计费信息
	 */
	private static QihooPayInfo qihooPayInfo = null;

	/**
	 * Equals 10000, the same billing message code the other wrappers in this package use.
	 */
	public static final int START_PAY = 1000 * 10;
	public static final int KEY_ID = 10;
	/**
	 * Set through setQuitFlag. While it is false, the exit message does nothing.
	 */
	private static boolean quitFlag = false;

	@Override
	public void init(Context context, GameConfig config, PayCallback callback) {
		this.context = context;
		this.listener = callback;
		this.callback = new QihooCallback();
		handler = new PayHandler();
		// The app id field carries the orientation flag here. Only a case-insensitive "true" or
		// "false" is parsed, and anything else, including null, keeps landscape.
		boolean isLandscape = true;
		String land = config.getAppId();
		if (land != null && (land.equalsIgnoreCase("true") || land.equalsIgnoreCase("false"))) {
			try {
				isLandscape = Boolean.parseBoolean(land);
			} catch (Exception e) {}
		}
		// The app key is passed as the account to initParams. It reaches QihooPayInfo only if no
		// pay info exists yet.
		initParams(config.getAppKey(), isLandscape);
	}

	@Override
	public void doBilling(ConsumeCodeEntity payEntity) {
		Message msg = Message.obtain();
		msg.what = SdkQihoo.START_PAY;
		msg.obj = payEntity;
		handler.sendMessage(msg);
	}

	@Override
	public void doExit() {
		Message msg = Message.obtain();
		msg.what = 20003;
		handler.sendMessage(msg);
	}

	public void doPause() {
		Message msg = Message.obtain();
		msg.what = 20000;
		handler.sendMessage(msg);
	}

	public void doResume() {
		Message msg = Message.obtain();
		msg.what = 20001;
		handler.sendMessage(msg);
	}

	public void doMore() {
		Message msg = Message.obtain();
		msg.what = 20002;
		handler.sendMessage(msg);
	}

	public boolean doMute() {
		return true;
	}

	@Override
	public int getSdkId() {
		return KEY_ID;
	}


	/**
	 * 360应用启动页初始化相关，得到accessToken后开始登录.
	 */
	public static void qihooAppInit(Context context, String account, boolean isLand){
        LogUtil.log("Sdk360 init");
        Matrix.init((Activity) context);
        initParams(account, isLand);
        // 判断保存的token是否过期，过期的话，重新走登陆流程
        boolean needLogin = true;
        // A null result means no token was saved, and it forces login.
        QihooToken qihooToken = (QihooToken) ObjectStore.read(context,
                "QIHOO_TONKEN_FILENAME");
        LogUtil.log("Sdk360 qihooToken:" + qihooToken);
        if (qihooToken != null) {
            LogUtil.log("Sdk360 now:" + System.currentTimeMillis() + " createTime:" +qihooToken.getCreateTime());
            // A saved token is reused only if it is at most 8 hours old: 60*60*8*1000 = 28,800,000
            // ms, so a token created 9 hours ago starts login.
            if (System.currentTimeMillis() - qihooToken.getCreateTime() <= (60 * 60 * 8 * 1000)) {
                needLogin = false;
            }
        }
        if (qihooToken != null && !needLogin) {
            accessToken = qihooToken.getAccessToken();
            // saveToken needs qihooPayInfo, and the initParams call above guarantees it is
            // non-null.
            saveToken(accessToken, qihooToken.getUid(), qihooToken.getUserName());
            LogUtil.log("Sdk360 use don't need login."
                    + " uid:" + qihooToken.getUid() + " uname:"+qihooToken.getUserName());
        } else {
            startLogin(context, true);
        }
    }

	public static void qihooAppLogin(Context context, String account, boolean isLand, String data) {
		try {
			initParams(account, isLand);
			// data is the login response JSON. Only data.access_token is read, and any parse error
			// is caught and printed below.
			JSONObject response = new JSONObject(data);
			JSONObject jsonData = response.optJSONObject("data");
			if (jsonData != null) {
				SdkQihoo.accessToken = jsonData.optString("access_token");
			}
			// 判断token
			if (!TextUtils.isEmpty(accessToken)) {
				QihooToken qihooToken = (QihooToken) ObjectStore.read(context,
						"QIHOO_TONKEN_FILENAME");
				LogUtil.log("Sdk360 qihooToken:" + qihooToken);
				// Without a stored uid, the user info is fetched on a new thread. Otherwise the
				// stored uid and name are reused with the new token.
				if (qihooToken == null || TextUtils.isEmpty(qihooToken.getUid())) {
					autoLogin(context, SdkQihoo.accessToken);
				} else {
					saveToken(accessToken, qihooToken.getUid(), qihooToken.getUserName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initParams(String account, boolean isLand) {
		// The client user is fetched until it is non-null and then cached. While it is
		// unavailable, every id falls back to "0" or 0.
		if (clientUser == null) {
			clientUser = DataCenter.getClientUser();
		}
		cpId = clientUser != null ? clientUser.getCpId() : "0";
		gameId = clientUser != null ? clientUser.getGameId() : "0";
		serverId = clientUser != null ? clientUser.getServerId() : 0;
		channelId = clientUser != null ? clientUser.getChannelId() : 0;
		// Only the first call creates the pay info, so the account and orientation from later
		// calls do not change it.
		if (qihooPayInfo == null) {
			qihooPayInfo = new QihooPayInfo(account, isLand, "http://pay.example/qihoouser.htmls?method=callback");
		}
	}

	static void autoLogin(Context context, String access_token) {
		new Thread(new QihooUserInfoTask(access_token,context)).start();
	}

	private static void startLogin(Context context, boolean isLand) {
		// Builds a ContainerActivity intent with function code 257 plus the orientation and
		// auto-login extras, then hands it to Matrix.execute with a QihooLoginCallback for this
		// context.
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra("function_code", 257);
		intent.putExtra("screen_orientation", isLand);
		intent.putExtra("hide_wellcom", true);
		intent.putExtra("autologin_noui", true);
		intent.putExtra("show_dlg_on_failed_autologin", true);
		Matrix.execute(context, intent, new QihooLoginCallback(context));
	}

	/**
	 * The Qihoo user id is stored as both the Qihoo user id and the app user id. qihooPayInfo must
	 * already exist.
	 */
	static void saveToken(String access_token, String qihooId, String qihooName) {
		qihooPayInfo.setAccessToken(access_token);
		qihooPayInfo.setQihooUserId(qihooId);
		qihooPayInfo.setAppUserId(qihooId);
		qihooPayInfo.setAppUserName(qihooName);
	}

    public static void setQuitFlag(boolean flag) {
        quitFlag = flag;
    }

    /**
	 * 360回调
	 */
	final class QihooCallback implements IDispatcherCallback {
		private String payKey = null;

		QihooCallback() {};

		@Override
		public void onFinished(String data) {
			// An empty or null result string is reported as a failure without parsing.
			if (TextUtils.isEmpty(data)) {
				listener.onFailureWithMessage(KEY_ID, payKey, "MSG:data is NULL!");
				return;
			}
			try {
				JSONObject obj = new JSONObject(data);
				// A missing error_code reads as 0 through optInt and so counts as success. Codes 0
				// and -2 succeed, -1 is plain failure, and any other code fails with
				// MSG:errorNo:code.
				int errorNo = obj.optInt("error_code");

				switch(errorNo) {
					case -1:
						listener.onFailure(KEY_ID, payKey);
						break;
					case -2:
						listener.onSuccess(KEY_ID, payKey);
						break;
					case 1:
						listener.onFailureWithMessage(KEY_ID, payKey, "MSG:errorNo:" + errorNo);
						break;
					case 0:
						listener.onSuccess(KEY_ID, payKey);
						break;
					default :
						listener.onFailureWithMessage(KEY_ID, payKey, "MSG:errorNo:" + errorNo);
						break;
				}
			} catch (Exception e) {
				listener.onFailureWithMessage(KEY_ID, payKey, "MSG:data parse error!");
				e.printStackTrace();
			}
		}

		public void setPayKey(String key){
			this.payKey = key;
		}
	};

	final class PayHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case START_PAY:{
					ConsumeCodeEntity payEntity = (ConsumeCodeEntity) msg.obj;
					if (payEntity == null) {
						listener.onFailureWithMessage(KEY_ID, "NULL", "payKey is NULL!");
						break;
					}
                    LogUtil.log(TAG+"-->doBilling:" + payEntity.getKey() +
							" code:"+payEntity.getCode() + " isRepeated:" + payEntity.isRepeated());
		            
					callback.setPayKey(payEntity.getKey());

					// A payment is built only once saveToken has stored a user id. The same static
					// pay info is overwritten for every purchase.
					if (qihooPayInfo != null && qihooPayInfo.getQihooUserId() != null) {
						qihooPayInfo.setProductName(payEntity.getName());
						qihooPayInfo.setProductId(payEntity.getCode());
						qihooPayInfo.setAmount(String.valueOf(payEntity.getFeeNum()));
						String createTime = String.valueOf(System.currentTimeMillis());
						// The app order id is the current time in milliseconds, so two payments in
						// the same millisecond share it.
						qihooPayInfo.setAppOrderId(createTime);
						
						StringBuffer sb = new StringBuffer();
						// The extension string joins cpId, gameId, serverId, channelId, a
						// yyyyMMddHHmmss timestamp, the key, the code and the fee with dashes. For
						// example, ids 1, 2, 0 and 3, time T, key K, code C and fee 600 give
						// 1-2-0-3-T-K-C-600.
						sb.append(cpId).append("-").append(gameId).append("-").append(serverId).append("-")
								.append(channelId).append("-").append(
                                ClientUser.formatCurrentTime("yyyyMMddHHmmss"))
								.append("-").append(payEntity.getKey()).append("-").append(payEntity.getCode())
								.append("-").append(payEntity.getFeeNum());

						qihooPayInfo.setAppExt1(sb.toString());
						qihooPayInfo.setAppName("");
						Bundle bundle = new Bundle();
						bundle.putBoolean("screen_orientation", qihooPayInfo.isLandscape());
						bundle.putString("access_token", qihooPayInfo.getAccessToken());
						bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
						bundle.putString("amount", qihooPayInfo.getAmount());
						bundle.putString("product_name", qihooPayInfo.getProductName());
						bundle.putString("product_id", qihooPayInfo.getProductId());
						bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
						bundle.putString("app_name", qihooPayInfo.getAppName());
						bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
						bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
						bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());
						bundle.putString("app_ext_1", qihooPayInfo.getAppExt1());
						bundle.putString("app_ext_2", null);

						Intent intent = new Intent(context, ContainerActivity.class);
						intent.putExtras(bundle);
						intent.putExtra("function_code", 1025);// 支付
						intent.putExtra("ui_background_pictrue", "");// 360支付中心背景图

						Matrix.invokeActivity(context, intent, callback);
					} else {
						// Without a user id the payment fails at once and login is started, so the
						// user has to request the purchase again after logging in.
						listener.onFailureWithMessage(KEY_ID, payEntity.getKey(),
								"360 data or uid is NULL!");
						// start login
						startLogin(context, true);
					}
				} break;
				case 20003:{
					// Exit destroys Matrix, then opens ContainerActivity with an empty bundle and
					// sends its result to a QihooEmptyCallback.
					if (quitFlag) {
						Matrix.destroy(context);
						Bundle bundle=new Bundle();
						Intent intent = new Intent(context, ContainerActivity.class);				
						intent.putExtras(bundle);  
						Matrix.invokeActivity(context, intent, new QihooEmptyCallback(SdkQihoo.this));
						LogUtil.log(TAG+"-->qihoo exit");
					}
				} break;
			}
		}
	}
}
