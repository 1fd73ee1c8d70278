/*
 * Stores and reads simple settings in one private SharedPreferences file named by FILENAME.
 * writeToConfig picks the typed put call from the runtime class of the value and commits it. Each
 * getter opens the same file and falls back to a fixed default when the key is absent: false, "",
 * or 0. Before writing, the code checks for the backing file at PATH; when that file is missing,
 * it goes through init, which runs initData on a fresh editor and commits first.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.File;

public class ConfigUtil {

	private static String FILENAME = "config";
	private static String PATH = "\\data\\data\\weibo4android.androidexamples\\shared_prefs\\";

	/**
	 * Commits whatever initData put on the editor, then returns that same editor so that
	 * writeToConfig can keep adding to it.
	 */
	public static Editor init(Context context) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		initData(editor);
		editor.commit();
		return editor;
	}

	/**
	 * Only String, Boolean, Long, Integer and Float values are stored. A null value or any other
	 * type writes nothing, but the commit still runs.
	 */
	public static void writeToConfig(Context context, String key, Object value) {
		File f = new File(PATH + FILENAME + ".xml");
		Editor editor = null;
		if (!f.exists()) {
			editor = init(context);
		} else {
			SharedPreferences settings = context.getSharedPreferences(FILENAME,
					Context.MODE_PRIVATE);
			editor = settings.edit();
		}
		if (value instanceof String) {
			editor.putString(key, value.toString());
		}else if (value instanceof Boolean) {//boolean
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
			
		} else if (value instanceof Integer) {//Integer
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {//float
			editor.putFloat(key, (Float) value);
		}
		editor.commit();

	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}

	public static String getString(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}
	/**
	 * Stores an empty string instead of removing the key, so a later getString returns "" just as
	 * it would for a key that was never set.
	 */
	public static void cleanKey(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		settings.edit().putString(key, "").commit();
		
	}
	public static long getLong(Context context, String key) {
		
		SharedPreferences settings = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		return settings.getLong(key, 0);
	}

	public static int getInt(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	public static void initData(Editor editor) {

	}

	/**
	 * True only when the preferences file exists at PATH. This is the same check writeToConfig
	 * uses to decide whether to call init.
	 */
	public static boolean exists() {
		File f = new File(PATH + FILENAME + ".xml");
		return f.exists();

	}
}
