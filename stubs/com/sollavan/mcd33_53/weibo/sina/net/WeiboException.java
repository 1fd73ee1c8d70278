/*
 * Stand-in for the Sina microblog Android client (OAuth 2): the failure type of its requests.
 */
package com.sollavan.mcd33_53.weibo.sina.net;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String msg) {
		super(msg);
	}
}
