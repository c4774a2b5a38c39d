/*
 * Adapts the QSFace payment library to the PaySdk contract under SDK id 1. init stores the context
 * and listener, creates a callback and a handler, and initialises QSFace with the encoded app id
 * and app key. doBilling and doExit post messages to that handler, so init must run first. The
 * handler rejects a null code or an invalid client, sets the pay key on the shared callback and
 * calls QSFace.pay with the encoded code. The callback reports timeout, success and failure to the
 * listener under that key.
 */
package com.lanbetia.sdk.control.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanbetia.sdk.control.data.ClientUser;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.util.LogUtil;
import com.dq.sdk.QSCallback;
import com.dq.sdk.QSFace;

/**
 * QS支付SDK
 */
public final class QsSdk implements PaySdk {
	
	private PayCallback listener;
	private Context context;
	/**
	 * Built without a looper, so billing runs on the thread that called init.
	 */
	private QsPayHandler handler;
	private QsPayCallback callback;
	
	@Override
	public int getSdkId() {
		return 1;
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
		callback = new QsPayCallback(this.context, 60000);
		handler = new QsPayHandler();
		// 初始化支付
		QSFace.initSDK(context, ClientUser.encodeValue(config.getAppId()), ClientUser.encodeValue(config.getAppKey()));
	}
	

	final class QsPayCallback extends QSCallback {

		private String payKey = null;
		
		// 超时时间固定为60000，参数timeout未使用
		public QsPayCallback(Context context, int timeout) {
			super(context, 60000);
		}

		public void setPayKey(String payKey) {
			this.payKey = payKey;
		}

		/**
		 * 超时回调
		 **/
		@Override
		public void onTimeout() {
			listener.onFailureWithMessage(1, payKey, "onTimeout,payKey:" + payKey);
		}

		/**
		 * 支付成功的回调
		 **/
		@Override
		public void onSuccess(int payCode, String msg, String backParams) {
			listener.onSuccess(1, payKey);
		}

		/**
		 * 支付失败的回调
		 **/
		@Override
		public void onFail(int sdkCode, int payCode, String desc, String backParams) {
			// For example, sdkCode 3, payKey "k1", payCode 5 and backParams "x" give "3,payKey:k1
			// payCode:5,MSG:x"; desc is not included.
			listener.onFailureWithMessage(1, payKey, sdkCode + ",payKey:" + payKey + " payCode:" + payCode
					+ ",MSG:" + backParams);
		}

	}
	
	final class QsPayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000://进入第三方计费查询接口
				ConsumeCodeEntity paymentCode = (ConsumeCodeEntity) msg.obj;
				if(paymentCode == null) { // 无可用代码
					listener.onFailureWithMessage(1, "NULL", "payKey is NULL!");
					return;
				}
				LogUtil.log("DQ-->doBilling:" + paymentCode.getKey() + 
						" code:" + paymentCode.getCode() + " isRepeated:" + paymentCode.isRepeated());
				if(ClientUser.isInvalid(context)) { // 不符合进行计费的条件
					listener.onFailureWithMessage(1, paymentCode.getKey(), ",payKey:" + paymentCode.getKey());
					return;
				}
				// One callback serves every payment, so results carry the key set by the latest
				// doBilling.
				callback.setPayKey(paymentCode.getKey());
				QSFace.pay(ClientUser.encodeValue(paymentCode.getCode()), "",callback);
				break;
			default:
				break;
			}
		}
	}
}
