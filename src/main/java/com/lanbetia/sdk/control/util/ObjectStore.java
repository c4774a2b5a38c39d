/*
 * Saves and loads one Serializable per file name in the app's private files directory, using Java
 * serialization. Failures are swallowed: save only logs them, and read returns null for a missing,
 * unreadable or incompatible file, so callers cannot tell those cases apart.
 */
package com.lanbetia.sdk.control.util;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化对象保存在应用的files目录下
 */
public final class ObjectStore {

	public static void save(Context context, String name, Serializable object) {
		// openFileOutput without an append flag replaces any existing file of that name.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
			out.writeObject(object);
		} catch (Exception e) {
			LogUtil.log("save " + name + " failed: " + e);
		}
	}

	/**
	 * @return 保存的对象; 没有或读取失败时为null
	 */
	public static Object read(Context context, String name) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}
