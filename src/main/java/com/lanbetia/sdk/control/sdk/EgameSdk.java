/*
 * Sends billing requests to EgamePay through a Handler bound to the thread that ran init, and
 * turns EgamePay's cancel, fail and success events into PayCallback calls tagged with SDK id 5.
 * One EgamePayCallback is created in init and reused for every purchase. The handler stores the
 * current entity key in it before each pay call. init must come first, with an Activity as the
 * context.
 */
package com.lanbetia.sdk.control.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 电信计费点
 */
public final class EgameSdk implements PaySdk {
	private PayCallback listener = null;
	private Context context = null;
	private EgamePayCallback callback = null;
	private PayHandler handler = null;

	@Override
	public void init(Context context, GameConfig config, PayCallback callback) {
		this.context = context;
		this.listener = callback;
		this.callback = new EgamePayCallback();
		handler = new PayHandler();
		EgamePay.init((Activity) context);
	}

	@Override
	public int getSdkId() {
		return 5;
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

	final class EgamePayCallback implements EgamePayListener {
		/**
		 * Set by the handler just before each pay call, so every result is reported with the key
		 * of the most recent billing request.
		 */
		private String payKey = null;

		EgamePayCallback() {};

		@Override
		public void payCancel(Map arg0) {
            LogUtil.log("TelecomBilling:Pay Cancel,payKey:" + payKey);
			listener.onFailure(5, payKey);
		}

		@Override
		public void payFailed(Map arg0, int errorInt) {
            LogUtil.log("TelecomBilling:Pay Failed, payKey:" +payKey
					+ " Error : " + errorInt);
			// The failure message is key:error code, so key K with error 3 gives "K:3".
			listener.onFailureWithMessage(5, payKey, payKey + ":" + errorInt);
		}

		@Override
		public void paySuccess(Map arg0) {
            LogUtil.log("TelecomBilling:Pay Success,payKey:" + payKey);
			listener.onSuccess(5, payKey);
		}

		public void setPayKey(String key){
			this.payKey = key;
		}
	}

	final class PayHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:
				ConsumeCodeEntity payEntity = (ConsumeCodeEntity) msg.obj;
				if (payEntity == null) {
					listener.onFailureWithMessage(5, "NULL", "payKey is NULL!");
					break;
				}
                LogUtil.log("Telecom-->doBilling:" + payEntity.getKey() +
						" code:"+payEntity.getCode() + " isRepeated:" + payEntity.isRepeated());
				Map<String, String> param = new HashMap<String, String>();
				// Only the entity's code goes to EgamePay, under toolsAlias. The key stays in the
				// callback and is used only in reports.
				param.put("toolsAlias", payEntity.getCode());
				callback.setPayKey(payEntity.getKey());
				EgamePay.pay((Activity) context, param, callback);
				break;
			// Codes 20000 and 20001 forward pause and resume to EgameAgent, and 20002 opens
			// EgamePay's more-games screen.
			case 20002:
				EgamePay.moreGame((Activity)context);
				break;
			case 20000:
				EgameAgent.onPause(context);
				break;
			case 20001:
				EgameAgent.onResume(context);
				break;
			default :
				break;
			}
		}
	}
}
