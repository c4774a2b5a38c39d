/*
 * Adapts the MMpay payment library to the PaySdk contract under SDK id 6. init stores the context
 * and listener, builds one handler and one reusable result callback, and initialises MMpay with
 * the encoded app id and the app key. init must run first, because doBilling and doExit post to
 * the handler it creates. doBilling only queues a message; the handler then checks the code and
 * ClientUser.isInvalid before starting the MMpay payment. Success or failure comes back through
 * the callback, which reports to the listener under the key set just before the pay call.
 */
package com.lanbetia.sdk.control.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanbetia.sdk.control.data.ClientUser;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.util.LogUtil;
import com.fengle.sdk.mmpay.MMpay;

/**
 * 风乐SDK
 */
public final class MmPaySdk implements PaySdk {
	
	private PayCallback listener;
	private Context context;
	/**
	 * Created without a looper, so messages are handled on the thread that called init.
	 */
	private MmPayHandler handler;
	private MmPayCallback callback;

	@Override
	public int getSdkId() {
		return 6;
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
		callback = new MmPayCallback();
		handler = new MmPayHandler();
		// 初始化支付
		LogUtil.log("FL-->init:" + config.getAppId() + " key:" + config.getAppKey());
		// Casts context to Activity, so init needs an Activity context.
		MMpay.getMainActivity().init((Activity) context, ClientUser.encodeValue(config.getAppId()), config.getAppKey());
	}
	
	final class MmPayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000://进入第三方计费查询接口
				ConsumeCodeEntity paymentCode = (ConsumeCodeEntity) msg.obj;
				if(paymentCode == null) { // 无可用代码
					listener.onFailureWithMessage(6, "NULL", "payKey is NULL!");
					return;
				}
				LogUtil.log("FL-->doBilling:" + paymentCode.getKey() + 
						" code:" + paymentCode.getCode() + " isRepeated:" + paymentCode.isRepeated());
				if(ClientUser.isInvalid(context)) { // 不符合进行计费的条件
					listener.onFailureWithMessage(6, paymentCode.getKey(), ",payKey:" + paymentCode.getKey());
					return;
				}
				try {
					// The key is stored before onPay so that the asynchronous result is reported
					// under it.
					callback.setPayKey(paymentCode.getKey());
					MMpay.getMainActivity().onPay((Activity) context, paymentCode.getCode(), callback);
				} catch (Exception e) {
					listener.onFailureWithMessage(6, paymentCode.getKey(), ",ERROR:" + e.getMessage());
				}
				break;
			default:
				break;
			}
		}
	}
	
	final class MmPayCallback implements MMpay.PayCallBack {

		private String payKey = null;
		
		public void setPayKey(String payKey) {
			this.payKey = payKey;
		}

		@Override
		public void failed() {
			LogUtil.log("FL-->doBilling failed");
			listener.onFailureWithMessage(6, payKey, ",payKey:" + payKey);
		}

		@Override
		public void success() {
			LogUtil.log("FL-->doBilling success");
			listener.onSuccess(6, payKey);
		}
	}
}
