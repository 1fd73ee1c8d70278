/*
 * Keeps request parameters in two parallel lists, so index i in one always matches index i in the
 * other. This preserves insertion order for reading by position and for toString.
 */
package com.sollavan.mcd33_53.weibo.sina.net;

import java.util.ArrayList;

/**
 * 微博请求参数，按加入顺序保存键值对
 */
public class WeiboParameters {
	private ArrayList<String> mKeys = new ArrayList<String>();
	private ArrayList<String> mValues = new ArrayList<String>();

	public WeiboParameters() {
	}

	/** 加入参数，同名参数覆盖原值 */
	public void add(String key, String value) {
		// Replacing in place keeps the key's first position; adding a, then b, then a again leaves
		// the order a, b with the new value for a.
		int i = mKeys.indexOf(key);
		if (i >= 0) {
			mValues.set(i, value);
		} else {
			mKeys.add(key);
			mValues.add(value);
		}
	}

	public String getValue(String key) {
		int i = mKeys.indexOf(key);
		// Returns null both for an absent key and for a key stored with a null value.
		return i < 0 ? null : mValues.get(i);
	}

	public int size() {
		return mKeys.size();
	}

	public String getKey(int location) {
		return mKeys.get(location);
	}

	public String getValue(int location) {
		return mValues.get(location);
	}

	/** key1=value1&key2=value2 (未编码) */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mKeys.size(); i++) {
			if (i > 0) sb.append('&');
			// Keys and values are appended as they are, giving for example a=1&b=2.
			sb.append(mKeys.get(i)).append('=').append(mValues.get(i));
		}
		return sb.toString();
	}
}
