/*
 * Routes billing and exit requests for the GameInterface library through an Android Handler, so
 * the library is called on the thread that ran init. doBilling and doExit only post messages, and
 * PayHandler.handleMessage does the work. Each purchase gets its own CmgamePayCallback, which
 * reports through the listener field. init must run before any other call, because it creates the
 * handler and initialises the library with the context, which must be an Activity.
 */
package com.lanbetia.sdk.control.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import com.lanbetia.sdk.control.data.ClientUser;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.util.LogUtil;

public final class CmgameSdk implements PaySdk {
	/**
	 * Package-visible so CmgamePayCallback can reach it through PayHandler.outer.
	 */
	PayCallback listener = null;

	private Context context = null;
	private PayHandler handler = null;

	private static int orderSeqA = 0;
	private static int orderSeqB = 0;

	private static ClientUser sdkInfo = null;

	@Override
	public void init(Context context, GameConfig config, PayCallback callback) {
		this.context = context;
		this.listener = callback;
		handler = new PayHandler();

		GameInterface.initializeApp((Activity) context);
		orderSeqA = 0;
		orderSeqB = 0;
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
		return 3;
	}

	final class PayHandler extends Handler {
		CmgameSdk outer = CmgameSdk.this;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000: {
				ConsumeCodeEntity payEntity = (ConsumeCodeEntity) msg.obj;
				// A null entity is reported as a failure with key "NULL" and never reaches the
				// library.
				if (payEntity == null) {
					listener.onFailureWithMessage(3, "NULL",
							"payKey is NULL!");
					break;
				}
                LogUtil.log("GameInterface-->doBilling:" + payEntity.getKey() +
						" code:"+payEntity.getCode() + " isRepeated:" + payEntity.isRepeated());
				String transactionId = ClientUser.buildTransactionId("154"
						+ "-" + orderSeqA + "-" + orderSeqB);
				GameInterface.doBilling(context,
						true,
						payEntity.isRepeated(),
						payEntity.getCode(),
						transactionId,
						new CmgamePayCallback(this,payEntity)
						);
				} break;
			case 20003: {
				GameInterface.exitApp();
				} break;
			default:
				break;
			}
		}
	}
}
