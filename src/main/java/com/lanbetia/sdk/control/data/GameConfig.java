/*
 * Immutable SDK parameters read from gameConfig. DataCenter requires appId and appKey, while
 * appExtra defaults to "" and version to 0; every PaySdk receives this object in init.
 */
package com.lanbetia.sdk.control.data;

/**
 * 当前支付SDK的参数
 */
public final class GameConfig {
	private final String appId;
	private final String appKey;
	private final String appExtra;
	private final int version;

	public GameConfig(String appId, String appKey, String appExtra, int version) {
		this.appId = appId;
		this.appKey = appKey;
		this.appExtra = appExtra;
		this.version = version;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppExtra() {
		return appExtra;
	}

	public int getVersion() {
		return version;
	}
}
