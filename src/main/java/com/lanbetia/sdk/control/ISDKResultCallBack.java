package com.lanbetia.sdk.control;

/**
 * 支付结果回调, 交给游戏
 */
public interface ISDKResultCallBack {

	/**
	 * 配置已读取, 支付SDK已初始化.
	 */
	public void doConfigSuccess();

	/**
	 * 支付成功.
	 */
	public void doSuccess(String code);

	/**
	 * 支付失败, 附带失败信息 (可能为null).
	 */
	public void doFail(String code, String msg);

	/**
	 * 支付取消.
	 */
	public void doCancel(String code);
}
