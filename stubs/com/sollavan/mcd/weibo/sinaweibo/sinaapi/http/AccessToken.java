/*
 * Stand-in for the Sina microblog client (Weibo4J 1.2.1 style): an OAuth 1 access token.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi.http;

public class AccessToken {
	private String token;
	private String tokenSecret;

	public AccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
