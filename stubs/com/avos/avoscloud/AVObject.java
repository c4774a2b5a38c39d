/*
 * Replacement for LeanCloud's AVObject (the cloud is not reached): a row of a class's table, which
 * is loaded once from stubs/avoscloud/<class>.json and kept in memory. put changes this copy;
 * saveInBackground writes it back to the table, so later queries see it.
 */
package com.avos.avoscloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class AVObject {
	private static final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();

	private final Map<String, Object> row;
	private final Map<String, Object> values;

	AVObject(Map<String, Object> row) {
		this.row = row;
		this.values = new HashMap<String, Object>(row);
	}

	/**
	 * @return the rows of the class, null when there is no such class
	 */
	static synchronized List<Map<String, Object>> table(String className) {
		if (!tables.containsKey(className)) {
			tables.put(className, load(className));
		}
		return tables.get(className);
	}

	private static List<Map<String, Object>> load(String className) {
		InputStream in = AVObject.class.getResourceAsStream("/avoscloud/" + className + ".json");
		if (in == null) {
			return null;
		}
		try {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map<String, Object> row = new HashMap<String, Object>();
				for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
					String key = keys.next();
					row.put(key, object.get(key));
				}
				rows.add(row);
			}
			in.close();
			return rows;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the table " + className, e);
		}
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public int getInt(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * Copies the edits into the shared row at once, on the calling thread. LeanCloud's
	 * saveInBackground instead saves to the cloud on a background thread.
	 */
	public void saveInBackground() {
		synchronized (AVObject.class) {
			row.putAll(values);
		}
	}
}
