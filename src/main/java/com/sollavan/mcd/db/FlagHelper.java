/*
 * Keeps the client's persistent flags in one private SharedPreferences file. The init state,
 * resource timestamp and guide flag use keys suffixed with the current client flag, so several
 * clients keep separate values. Registration, play mode and the user id use plain keys that all
 * clients share. Call setClientFlag before any per-client read or write.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 客户端的持久标志: 注册日志、初始化、资源时间戳、新手引导、播放模式和用户标识。
 * 初始化、时间戳和新手引导按客户端标识分别保存，其他为整个应用共用。
 */
public class FlagHelper {
	private static final String PREFS_NAME = "mcd3_flags";
	private final SharedPreferences prefs;
	/**
	 * Suffix for per-client keys. While it is null, those keys end in the text null, for example
	 * init_null.
	 */
	private String clientFlag;

	public FlagHelper(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setClientFlag(String clientFlag) {
		this.clientFlag = clientFlag;
	}

	private String clientKey(String name) {
		// Example: the name timestamp with client flag 53 gives the key timestamp_53.
		return name + "_" + clientFlag;
	}

	/** 0 未注册 1 已注册 */
	public int getLogFlag() {
		return prefs.getInt("log", 0);
	}

	public void updateLogFlag() {
		// commit writes synchronously, so the flag is on disk when this returns.
		prefs.edit().putInt("log", 1).commit();
	}

	/** 0 资源尚未复制到SD卡 1 已复制 */
	public int getInitFlag() {
		return prefs.getInt(clientKey("init"), 0);
	}

	public void updateInitFlag() {
		prefs.edit().putInt(clientKey("init"), 1).commit();
	}

	/** 资源文件的更新时间戳，"0"表示随客户端发布的资源 */
	public String getRecentTimeStamp() {
		return prefs.getString(clientKey("timestamp"), "0");
	}

	public void resetTimeStamp() {
		updateTimeStamp("0");
	}

	public void updateTimeStamp(String timeStamp) {
		prefs.edit().putString(clientKey("timestamp"), timeStamp).commit();
	}

	/** "0" 显示新手引导 "1" 已显示过 */
	public String getNewFlag() {
		return prefs.getString(clientKey("new"), "0");
	}

	public void updateNewFlag(String flag) {
		prefs.edit().putString(clientKey("new"), flag).commit();
	}

	/** 0 单曲循环 1 顺序循环 2 随机循环 */
	public int getPlayModel() {
		return prefs.getInt("playModel", 1);
	}

	public void updatePlayModel(int model) {
		prefs.edit().putInt("playModel", model).commit();
	}

	/** 用户标识，第一次取时生成并保存 */
	public String getUserFlag() {
		String user = prefs.getString("user", null);
		if (user == null) {
			// Takes the first eight hex characters of a random UUID and saves them at once, so
			// every later call returns the same value.
			user = UUID.randomUUID().toString().substring(0, 8);
			prefs.edit().putString("user", user).commit();
		}
		return user;
	}
}
