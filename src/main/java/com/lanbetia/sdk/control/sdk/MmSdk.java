/*
 * Drives Purchase-based billing. init registers the app id, the key and the converted extra data,
 * then starts Purchase with the single MmPurchaseListener that later receives every order result.
 * doBilling posts the entity to a Handler on the init thread, which records the entity key in the
 * listener and calls Purchase.order. onBillingFinish then maps the returned code string to
 * PayCallback calls tagged with SDK id 2.
 */
package com.lanbetia.sdk.control.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanbetia.sdk.control.data.ClientUser;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;
import com.lanbetia.sdk.control.util.LogUtil;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 移动Mm计费点
 */
public final class MmSdk implements PaySdk {
	private Context context = null;
	private PayHandler handler = null;
	private PayCallback listener = null;
	private MmPurchaseListener callback = null;

	@Override
	public void init(Context context, GameConfig config,PayCallback callback) {
		this.context = context;
		this.listener = callback;
		this.callback = new MmPurchaseListener();
		handler = new PayHandler();

        // Exceptions from setAppInfo or init are swallowed, so init never throws because of them.
        try{
			Purchase.getInstance().setAppInfo(config.getAppId(), config.getAppKey(),
					ClientUser.convertAppExtra(config.getAppExtra()));
			Purchase.getInstance().init(context, this.callback);
		}catch(Exception e){}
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

	/**
	 * MM计费返回
	 */
	final class MmPurchaseListener implements OnPurchaseListener {
		/**
		 * Holds the key of the latest billing request and is set by PayHandler before each order.
		 */
		private String payKey = null;

		MmPurchaseListener() {};

		@Override
		public void onAfterApply() {}

		@Override
		public void onAfterDownload() {}

		@Override
		public void onBeforeApply() {}

		@Override
		public void onBeforeDownload() {}

		@Override
		public void onBillingFinish(String errorCode, HashMap arg1) {
			// Three result codes count as success and one as plain failure. Every other code is a
			// failure with the message key:code. The comparison ignores case, and a null code
			// falls to the last branch.
			if ("1030000".equalsIgnoreCase(errorCode)
				|| "1020000".equalsIgnoreCase(errorCode)
				|| "1090003".equalsIgnoreCase(errorCode)
				) {
				listener.onSuccess(2, payKey);
			} else if ("1030008".equalsIgnoreCase(errorCode)) {
				listener.onFailure(2, payKey);
			} else {
				listener.onFailureWithMessage(2, payKey, payKey + ":" + errorCode);
			}
		}

		@Override
		public void onInitFinish(String errcode) {}

		@Override
		public void onQueryFinish(String arg0, HashMap arg1) {}

		@Override
		public void onUnsubscribeFinish(String arg0) {}

		public void setPayKey(String key){
			this.payKey = key;
		}
	}

	@Override
	public int getSdkId() {
		return 2;
	}


	final class PayHandler extends Handler {
		MmSdk outer = MmSdk.this;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:
				ConsumeCodeEntity payEntity = (ConsumeCodeEntity) msg.obj;
				if (payEntity == null) {
					outer.listener.onFailureWithMessage(2, "NULL", "payKey is NULL!");
					break;
				}
				callback.setPayKey(payEntity.getKey());
                LogUtil.log("MM-->doBilling:" + payEntity.getKey() +
						" code:"+payEntity.getCode());
				// An exception thrown by order is reported for this entity, with its message
				// prefixed by ERROR#, instead of escaping the handler.
				try {
					Purchase.getInstance().order(context, payEntity.getCode(), callback);
				} catch (Exception e) {
					outer.listener.onFailureWithMessage(2, payEntity.getKey(), "ERROR#" + e.getMessage());
				}
				break;
			default:
				break;
			}
		}
	}
}
