/*
 * Immutable pay point from the config: the game-facing key, the SDK's billing code, name, feeNum
 * and the repeated flag. DataCenter builds one per payCodes entry, with name "", feeNum 0 and
 * repeated false when those fields are missing.
 */
package com.lanbetia.sdk.control.data;

/**
 * 计费点: payKey对应的SDK计费代码
 */
public final class ConsumeCodeEntity {
	private final String key;
	private final String code;
	private final String name;
	private final int feeNum;
	private final boolean repeated;

	public ConsumeCodeEntity(String key, String code, String name, int feeNum, boolean repeated) {
		this.key = key;
		this.code = code;
		this.name = name;
		this.feeNum = feeNum;
		this.repeated = repeated;
	}

	public String getKey() {
		return key;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getFeeNum() {
		return feeNum;
	}

	public boolean isRepeated() {
		return repeated;
	}
}
