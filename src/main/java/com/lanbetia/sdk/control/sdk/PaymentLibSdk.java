/*
 * Adapts PaymentLib to the PaySdk contract under SDK id 7. init records the context and listener,
 * creates the handler and a single result callback, and initialises PaymentLib with the plain app
 * id. doBilling and doExit post messages to that handler, so init has to come first. The handler
 * checks the code and ClientUser.isInvalid, builds an order string and calls mircoPay, then calls
 * PaymentLib.onPause whatever the outcome. Messages 20001 and 20000 forward resume and pause to
 * PaymentLib, and the callback turns event type 50 into success and any other type into failure.
 */
package com.lanbetia.sdk.control.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.b.payment.MircoPaymentListener;
import com.android.b.payment.PaymentLib;
import com.lanbetia.sdk.control.DataCenter;
import com.lanbetia.sdk.control.data.ClientUser;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.util.LogUtil;

/**
 * PaymentLib支付SDK
 */
public final class PaymentLibSdk implements PaySdk {
	
	private PayCallback listener;
	private Context context;
	private PaymentLibHandler handler;
	private PaymentLibCallback callback;

	@Override
	public int getSdkId() {
		return 7;
	}

	@Override
	public void doBilling(ConsumeCodeEntity paymentCode) {
		// 开始进行支付
		Message msg = Message.obtain();
		msg.what = 10000;
		msg.obj = paymentCode;
		handler.sendMessage(msg);
	}

	@Override
	public void doExit() {
		// 发送退出消息
		Message msg = Message.obtain();
		msg.what = 20003;
		handler.sendMessage(msg);
	}

	@Override
	public void init(Context context, GameConfig config, PayCallback listener) {
		this.context = context;
		this.listener = listener;
		callback = new PaymentLibCallback();
		// No looper is passed, so billing runs on the thread that called init.
		handler = new PaymentLibHandler();
		// 初始化支付
		LogUtil.log("SdkPaymentLib-->init:" + config.getAppId());
		PaymentLib.getInstance().initSDK(context, config.getAppId());
	}
	
	final class PaymentLibHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000://进入第三方计费查询接口
				ConsumeCodeEntity paymentCode = (ConsumeCodeEntity) msg.obj;
				if(paymentCode == null) { // 无可用代码
					listener.onFailureWithMessage(7, "NULL", "payKey is NULL!");
					PaymentLib.getInstance().onPause(context);
					return;
				}
				LogUtil.log("SdkPaymentLib-->doBilling:" + paymentCode.getKey() + 
						" code:" + paymentCode.getCode() + 
						" isRepeated:" + paymentCode.isRepeated());
				// This branch does not return, so the onPause call below still runs after a
				// rejected billing.
				if(ClientUser.isInvalid(context)) { // 不符合进行计费的条件
					listener.onFailureWithMessage(7, paymentCode.getKey(), ",payKey:" + paymentCode.getKey());
				} else {
					try {
						callback.setPayKey(paymentCode.getKey());
						// A missing client user falls back to "0" for the cp and game ids and 0
						// for server and channel.
						ClientUser user = DataCenter.getClientUser();
						String cpId = user != null ? user.getCpId() : "0";
						String gameId = user != null ? user.getGameId() : "0";
						int serverId = user != null ? user.getServerId() : 0;
						int channelId = user != null ? user.getChannelId() : 0;
						StringBuffer sb = new StringBuffer(); 
						// Builds an order id of six dash-joined parts: for example, cpId "12",
						// gameId "3", server 1 and channel 5 give "12-3-1-5-", then the 14-digit
						// current time, a dash and a random double in [0, 100).
						sb.append(cpId).append("-").append(gameId).append("-")
							.append(serverId).append("-").append(channelId).append("-")
							.append(ClientUser.formatCurrentTime("yyyyMMddHHmmss")).append("-").append(Math.random()*100);
						// mircoPay gets cpId a second time.
						PaymentLib.getInstance().mircoPay(context, sb.toString(),
								paymentCode.getCode(), cpId, callback);
					} catch (Exception e) {
						listener.onFailureWithMessage(7, paymentCode.getKey(), ",ERROR:" + e.getMessage());
					}
				}
				// 计费处理结束后同样调用onPause
				PaymentLib.getInstance().onPause(context);
				break;
			case 20001:
				PaymentLib.getInstance().onResume(context);
				break;
			case 20000:
				PaymentLib.getInstance().onPause(context);
				break;
			default:
				break;
			}
		}
	}
	
	final class PaymentLibCallback implements MircoPaymentListener {

		private String payKey = null;
		
		public void setPayKey(String payKey) {
			this.payKey = payKey;
		}

		@Override
		public void onPayEvent(int type, int payCode) {
			// payCode is ignored; only the event type decides between success and failure.
			if(type == 50) { // 成功类型为50
				LogUtil.log("SdkPaymentLib-->doBilling success");
				listener.onSuccess(7, payKey);
			} else {
				LogUtil.log("SdkPaymentLib-->doBilling failed");
				listener.onFailureWithMessage(7, payKey, ",payKey:" + payKey);
			}
		}
	}
}
