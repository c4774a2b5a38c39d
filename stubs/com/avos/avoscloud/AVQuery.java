/*
 * Replacement for LeanCloud's AVQuery: finds the rows of a class's table (see AVObject) whose
 * values equal every condition, and answers at once.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
	private final String className;
	private final Map<String, Object> conditions = new HashMap<String, Object>();

	public AVQuery(String className) {
		this.className = className;
	}

	public AVQuery<T> whereEqualTo(String key, Object value) {
		conditions.put(key, value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public void findInBackground(FindCallback<T> callback) {
		List<Map<String, Object>> rows = AVObject.table(className);
		if (rows == null) {
			callback.done(null, new AVException("Class or object doesn't exists."));
			return;
		}
		List<T> found = new ArrayList<T>();
		synchronized (AVObject.class) {
			for (Map<String, Object> row : rows) {
				if (row.entrySet().containsAll(conditions.entrySet())) {
					found.add((T) new AVObject(row));
				}
			}
		}
		callback.done(found, null);
	}
}
