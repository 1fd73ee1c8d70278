/*
 * Checked exception for JSON parse and write errors. The wrapping constructor copies the cause's
 * message and keeps the cause.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi.org.json;

/**
 * JSON文本的解析或生成出错
 */
public class JSONException extends Exception {
	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}

	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
