/*
 * Sends billing through Utils.getInstances() on a Handler bound to the thread that ran init, and
 * maps the PayResult flag to PayCallback calls tagged with SDK id 4. The SDK is initialised in
 * init only when the config version is below 200. Pay, pause and resume go through the same
 * singleton either way. init must run first, because it creates the handler and the callback.
 */
package com.lanbetia.sdk.control.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.util.LogUtil;
import com.unicom.dcLoader.Utils;

/**
 * 联通计费点
 *
 */
public final class UnicomSdk implements PaySdk {
	private PayCallback listener = null;
	private UnicomPayCallback callback = null;
	private Context context = null;
	private PayHandler handler = null;

	@Override
	public void init(Context context, GameConfig config, PayCallback callback) {
		this.context = context;
		this.listener = callback;
		this.callback = new UnicomPayCallback();
		handler = new PayHandler();
		if (config.getVersion() < 200) {
			Utils.getInstances().initSDK(context, new UnicomPayCallback());
		}
	}

	@Override
	public void doBilling(ConsumeCodeEntity payEntity) {
		Message msg = Message.obtain();
		msg.what = 10000;
		msg.obj = payEntity;
		handler.sendMessage(msg);
	}

	@Override
	public void doExit() {
		Message msg = Message.obtain();
		msg.what = 20003;
		handler.sendMessage(msg);
	}

	@Override
	public int getSdkId() {
		return 4;
	}

	/**
	 * 联通计费回调实现
	 */
	final class UnicomPayCallback implements Utils.UnipayPayResultListener {
		/**
		 * Key of the latest billing request. The handler sets it before each pay call on the
		 * instance held in callback.
		 */
		private String payKey = null;

		UnicomPayCallback() {};

		//联通回调
		@Override
		public void PayResult(String payCode, int flag, int time, String desc) {
			String log = "UnicomBilling:Pay Result,payKey:" +payKey+ " payCode: " + payCode
					+ " Flag : " + flag + " Desc : " + time + " " + desc;
            LogUtil.log(log);
			// Flag 1 is success and 3 is plain failure. Flag 2 or any other flag is a failure with
			// key:desc, so key K with desc D gives "K:D".
			switch (flag) {
			case 1:
				listener.onSuccess(4, payKey);
				break;
			case 2:
				listener.onFailureWithMessage(4, payKey, payKey + ":" + desc);
				break;
			case 3:
				listener.onFailure(4, payKey);
				break;
			default:
				listener.onFailureWithMessage(4, payKey, payKey + ":" + desc);
				break;
			}
		}

		public void setPayKey(String key){
			this.payKey = key;
		}
	}

	final class PayHandler extends Handler {
		private UnicomSdk outer = UnicomSdk.this;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case 10000:
				ConsumeCodeEntity payEntity = (ConsumeCodeEntity) msg.obj;
				if (payEntity == null) {
					outer.listener.onFailureWithMessage(4, "NULL", "payKey is NULL!");
					break;
				}
                LogUtil.log("Unicom-->doBilling:" + payEntity.getKey() +
						" code:"+payEntity.getCode() + " isRepeated:" + payEntity.isRepeated());
				// The key must be stored before pay so that the result reports it.
				callback.setPayKey(payEntity.getKey());
				Utils.getInstances().pay(outer.context, payEntity.getCode(), callback);
				break;
			// Codes 20000 and 20001 forward pause and resume to the SDK singleton with the context
			// saved in init.
			case 20000:
				Utils.getInstances().onPause(outer.context);
				break;
			case 20001:
				Utils.getInstances().onResume(outer.context);
				break;
			}
		}
	}
}
