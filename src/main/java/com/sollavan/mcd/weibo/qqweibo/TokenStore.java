/*
 * Persists a token and secret pair in a private SharedPreferences file. store writes both values,
 * fetch reads them back as a two-element array, and cleanKey removes both. Each call opens the
 * preference file through the Context it is given, so any Context of the app reaches the same
 * data.
 */
package com.sollavan.mcd.weibo.qqweibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 腾讯微博access token的本地保存(SharedPreferences)
 */
public class TokenStore {
	private static final String FILENAME = "qqweibo_token";
	private static final String KEY_TOKEN = "oauth_token";
	private static final String KEY_SECRET = "oauth_token_secret";

	/** 保存授权后的token和secret */
	public static void store(Context context, String token, String secret) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// commit() writes to storage synchronously before returning. Both keys are saved in one
		// edit.
		settings.edit().putString(KEY_TOKEN, token).putString(KEY_SECRET, secret).commit();
	}

	/** [0]token [1]secret，未保存时为null */
	public static String[] fetch(Context context) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// Each key is read on its own, so if only one of them was ever stored, the other slot of
		// the array is null.
		return new String[] { settings.getString(KEY_TOKEN, null), settings.getString(KEY_SECRET, null) };
	}

	/** 清除token，之后fetch返回null */
	public static void cleanKey(Context context) {
		SharedPreferences settings = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		settings.edit().remove(KEY_TOKEN).remove(KEY_SECRET).commit();
	}
}
