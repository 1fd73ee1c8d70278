/*
 * Stand-in for the Sina microblog Android client (OAuth 2): the session singleton with the REST
 * base URL and the access token (null until setAccessToken). No network.
 */
package com.sollavan.mcd33_53.weibo.sina.net;

public class Weibo {
	public static String SERVER = "https://api.weibo.com/2/";

	private static Weibo instance;

	private Token accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public Token getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(Token accessToken) {
		this.accessToken = accessToken;
	}
}
