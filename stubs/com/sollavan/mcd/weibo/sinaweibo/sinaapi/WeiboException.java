/*
 * Stand-in for the Sina microblog client (Weibo4J 1.2.1 style): the failure type of its calls.
 * The message is the server's JSON error text, e.g. {"error":"40025:Error: repeated weibo text!"}.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String msg) {
		super(msg);
	}

	public WeiboException(String msg, Exception cause) {
		super(msg, cause);
	}
}
