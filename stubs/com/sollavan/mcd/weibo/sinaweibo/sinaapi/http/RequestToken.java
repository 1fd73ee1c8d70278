/*
 * Stand-in for the Sina microblog client (Weibo4J 1.2.1 style): an OAuth 1 request token. The
 * authorize page redirects with oauth_verifier; getAccessToken exchanges it (no network: any
 * non-empty verifier gives an access token).
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi.http;

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.WeiboException;

public class RequestToken {
	private String token;
	private String tokenSecret;

	public RequestToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getAuthenticationURL() {
		return "http://api.t.sina.com.cn/oauth/authenticate?oauth_token=" + token;
	}

	public AccessToken getAccessToken(String verifier) throws WeiboException {
		if (verifier == null || verifier.length() == 0) {
			throw new WeiboException("{\"error\":\"40110:oauth_verifier missing\"}");
		}
		return new AccessToken("sinaaccess_" + token, "sinaaccesssecret_" + verifier);
	}
}
