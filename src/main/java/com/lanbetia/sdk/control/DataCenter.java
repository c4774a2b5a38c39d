/*
 * Loads the payment configuration from the class-path resource CONFIG on the first call to any
 * getter, and keeps the user, SDK id, SDK parameters and pay points in statics. load is
 * synchronized and returns early once clientUser is set, so later calls read the cached values.
 * Any read or parse error becomes an IllegalStateException, and because clientUser is still null
 * the next getter tries again.
 */
package com.lanbetia.sdk.control;

import com.lanbetia.sdk.control.data.ClientUser;
import com.lanbetia.sdk.control.data.ConsumeCodeEntity;
import com.lanbetia.sdk.control.data.GameConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付配置 (随插件发布的 sdk_config.json): 用户信息, 当前支付SDK及其计费点
 */
public final class DataCenter {
	private static final String CONFIG = "/sdk_config.json";

	private static ClientUser clientUser = null;
	private static int sdkId = 0;
	private static GameConfig gameConfig = null;
	private static final Map<String, ConsumeCodeEntity> consumeCodes = new HashMap<String, ConsumeCodeEntity>();

	private static synchronized void load() {
		// clientUser is assigned last, so a non-null value marks a finished load; a failure at any
		// earlier step leaves it null.
		if (clientUser != null) {
			return;
		}
		try {
			InputStream in = DataCenter.class.getResourceAsStream(CONFIG);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject config = new JSONObject(out.toString("UTF-8"));
			JSONObject game = config.getJSONObject("gameConfig");
			gameConfig = new GameConfig(game.getString("appId"), game.getString("appKey"),
					game.optString("appExtra"), game.optInt("version"));
			JSONArray codes = config.getJSONArray("payCodes");
			for (int i = 0; i < codes.length(); i++) {
				JSONObject code = codes.getJSONObject(i);
				// Entries are keyed by their key field, so a later entry with the same key
				// replaces the earlier one.
				consumeCodes.put(code.getString("key"), new ConsumeCodeEntity(code.getString("key"),
						code.getString("code"), code.optString("name"), code.optInt("feeNum"),
						code.optBoolean("repeated")));
			}
			sdkId = config.getInt("sdkId");
			clientUser = new ClientUser(config.getString("cpId"), config.getString("gameId"),
					config.optInt("serverId"), config.optInt("channelId"));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + CONFIG, e);
		}
	}

	public static ClientUser getClientUser() {
		load();
		return clientUser;
	}

	public static int getSdkId() {
		load();
		return sdkId;
	}

	public static GameConfig getGameConfig() {
		load();
		return gameConfig;
	}

	/**
	 * @return payKey对应的计费点, 没有时为null
	 */
	public static ConsumeCodeEntity getConsumeCode(String payKey) {
		load();
		return consumeCodes.get(payKey);
	}
}
