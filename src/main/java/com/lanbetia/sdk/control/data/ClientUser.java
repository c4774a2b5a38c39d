/*
 * Immutable holder of the configured user fields, plus static helpers for billing code: an order
 * id built from a prefix and the current local time, UTF-8 URL encoding, a SIM readiness check,
 * and lenient parsing of appExtra.
 */
package com.lanbetia.sdk.control.data;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 配置中的用户信息 (cpId, gameId, serverId, channelId), 以及计费用的工具方法
 */
public final class ClientUser {
	private final String cpId;
	private final String gameId;
	private final int serverId;
	private final int channelId;

	public ClientUser(String cpId, String gameId, int serverId, int channelId) {
		this.cpId = cpId;
		this.gameId = gameId;
		this.serverId = serverId;
		this.channelId = channelId;
	}

	public String getCpId() {
		return cpId;
	}

	public String getGameId() {
		return gameId;
	}

	public int getServerId() {
		return serverId;
	}

	public int getChannelId() {
		return channelId;
	}

	/**
	 * 订单号: prefix-当前时间(yyyyMMddHHmmss)
	 */
	public static String buildTransactionId(String prefix) {
		// For example, prefix "P" gives "P-" followed by 14 digits, from year down to seconds, so
		// two ids built in the same second are equal.
		return prefix + "-" + formatCurrentTime("yyyyMMddHHmmss");
	}

	/**
	 * URL编码 (UTF-8); null为""
	 */
	public static String encodeValue(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The JDK always supports UTF-8, so this branch is not expected to run.
			return value;
		}
	}

	/**
	 * SIM卡不可用时不能计费
	 */
	public static boolean isInvalid(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_READY passes; absent, locked and unknown states all count as invalid.
		return tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * MM的appExtra (数字), 无效时为0
	 */
	public static int convertAppExtra(String appExtra) {
		try {
			// Null, blank and non-numeric values all end in the catch and give 0; " 3 " parses as
			// 3 after trim.
			return Integer.parseInt(appExtra.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String formatCurrentTime(String pattern) {
		// SimpleDateFormat is not thread-safe, and building one per call means no instance is ever
		// shared; Locale.US keeps the digits ASCII.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}
}
