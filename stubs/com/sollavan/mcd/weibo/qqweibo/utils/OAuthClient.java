/*
 * Stand-in for the Tencent microblog OAuth 1 client: no network. requestToken gives a made-up
 * request token (status 1 when the consumer key is missing), accessToken exchanges the verifier
 * from the authorize page for an access token.
 */
package com.sollavan.mcd.weibo.qqweibo.utils;

import com.sollavan.mcd.weibo.qqweibo.OAuth;

public class OAuthClient {
	private static int tokenSeq = 0;

	public OAuthClient() {
	}

	public OAuth requestToken(OAuth oauth) throws Exception {
		if (oauth.oauth_consumer_key == null || oauth.oauth_consumer_key.length() == 0) {
			oauth.setStatus(1);
			return oauth;
		}
		int n;
		synchronized (OAuthClient.class) {
			n = ++tokenSeq;
		}
		oauth.setOauth_token("qqrequest" + n);
		oauth.setOauth_token_secret("qqrequestsecret" + n);
		oauth.setStatus(0);
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) throws Exception {
		if (oauth.getOauth_token() == null || oauth.getOauth_verifier() == null
				|| oauth.getOauth_verifier().length() == 0) {
			oauth.setStatus(1);
			return oauth;
		}
		oauth.setOauth_token("qqaccess_" + oauth.getOauth_token());
		oauth.setOauth_token_secret("qqaccesssecret_" + oauth.getOauth_verifier());
		oauth.setStatus(0);
		return oauth;
	}
}
