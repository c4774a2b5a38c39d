/*
 * Mutable set of parameters for a SdkQihoo payment. landscape and notifyUri are fixed when the
 * object is built; every other field starts null and is filled through its setter.
 */
package com.lanbetia.sdk.control.data;

/**
 * 360支付参数
 */
public final class QihooPayInfo {
	private final boolean landscape;
	private final String notifyUri;
	/**
	 * accessToken and qihooUserId describe the signed-in user, while appUserId and appUserName are
	 * separate fields that are set independently.
	 */
	private String accessToken;
	private String qihooUserId;
	private String appUserId;
	private String appUserName;
	private String productName;
	private String productId;
	/**
	 * amount is held as a String, so its unit and format are whatever the caller passes in.
	 */
	private String amount;
	private String appOrderId;
	private String appExt1;
	private String appName;

	/**
	 * Only orientation and notify address are set here. The user, product and order fields stay
	 * null until their setters run, so a reader must handle null for any field that was never set.
	 */
	public QihooPayInfo(String account, boolean landscape, String notifyUri) {
		this.landscape = landscape;
		this.notifyUri = notifyUri;
	}

	public boolean isLandscape() {
		return landscape;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
