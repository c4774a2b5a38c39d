package com.lanbetia.sdk.control.sdk;

/**
 * 支付结果回调
 */
public interface PayCallback {

	/**
	 * 支付已发起,且用户支付成功.
	 * 
	 * @param sdkid 支付SDK的ID.
	 * @param paykey 支付对应的feeKey.
	 */
	public void onSuccess(int sdkid, String paykey);

	/**
	 * 支付已发起,且支付失败.
	 * 
	 * @param sdkid 支付SDK的ID.
	 * @param paykey 支付对应的feeKey.
	 */
	public void onFailure(int sdkid, String paykey);

	/**
	 * 支付已发起,且支付失败,附带失败信息.
	 * 
	 * @param sdkid 支付SDK的ID.
	 * @param paykey 支付对应的feeKey.
	 * @param message 失败信息.
	 */
	public void onFailureWithMessage(int sdkid, String paykey, String message);
}
