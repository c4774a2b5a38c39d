package com.lanbetia.sdk.control.sdk;

import android.content.Context;

import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;

/**
 * 第三方SDK接口
 */
public interface PaySdk {
	/**
	 * 获取SDK ID
	 */
	public int getSdkId();
	/**
	 * 执行第三方支付操作
	 * @param paymentCode 支付代码
	 */
	public void doBilling(ConsumeCodeEntity paymentCode);
	/**
	 * 进行退出（如果有的话）操作
	 */
	public void doExit();
	/**
	 * 初始化第三方支付SDK
	 * @param context 上下文
	 * @param listener 支付结果回调
	 */
	public void init(Context context, GameConfig config, PayCallback listener);
}
