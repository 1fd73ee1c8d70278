/*
 * Stand-in for the Sina microblog Android client (OAuth 2): the access token of the session.
 */
package com.sollavan.mcd33_53.weibo.sina.net;

public class Token {
	private String token;

	public Token(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
