/*
 * Stand-in for the Sina microblog client (Weibo4J 1.2.1 style): holds the session's Weibo and the
 * request token that the authorize page exchanges.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi;

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;

public class OAuthConstant {
	private static OAuthConstant instance;

	private Weibo weibo;
	private RequestToken requestToken;

	public static synchronized OAuthConstant getInstance() {
		if (instance == null) {
			instance = new OAuthConstant();
		}
		return instance;
	}

	public synchronized Weibo getWeibo() {
		if (weibo == null) {
			weibo = new Weibo();
		}
		return weibo;
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(RequestToken requestToken) {
		this.requestToken = requestToken;
	}
}
