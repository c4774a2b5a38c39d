/*
 * Turns the billing result of one GameInterface purchase into PayCallback calls on the owning
 * CmgameSdk's listener, always with SDK id 3 and the key of the entity the callback was built for.
 */
package com.lanbetia.sdk.control.sdk;

import cn.cmgame.billing.api.GameInterface;

import com.lanbetia.sdk.control.data.ConsumeCodeEntity;

final class CmgamePayCallback implements GameInterface.IPayCallback {

	private final ConsumeCodeEntity payEntity;
	private CmgameSdk.PayHandler handler = null;

	CmgamePayCallback(CmgameSdk.PayHandler handler, ConsumeCodeEntity payEntity) {
		this.handler = handler;
		this.payEntity = payEntity;
	}

	@Override
	public void onResult(int resultCode, String paypointCode, Object object) {
		// Code 1 reports success and 3 plain failure. Code 2 or any other code reports failure
		// with the message key:code, so key K with code 2 gives "K:2".
		switch (resultCode) {
		case 1:
			handler.outer.listener.onSuccess(3, payEntity.getKey());
			break;
		case 2:
			handler.outer.listener.onFailureWithMessage(3, payEntity.getKey(),
					payEntity.getKey() + ":" + resultCode);
			break;
		case 3:
			handler.outer.listener.onFailure(3, payEntity.getKey());
			break;
		default:
			handler.outer.listener.onFailureWithMessage(3, payEntity.getKey(),
					payEntity.getKey() + ":" + resultCode);
			break;
		}
	}
}
