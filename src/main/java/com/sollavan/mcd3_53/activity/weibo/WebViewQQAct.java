/*
 * Tencent completion of WebViewAuthAct. It sets the verifier on the request-token OAuth in
 * ReleaseAct.oauth, exchanges it through ReleaseAct.auth (or a new OAuthClient), and stores the
 * resulting token pair in TokenStore, where QQShareAct.prepareSend finds it next time.
 */
package com.sollavan.mcd3_53.activity.weibo;

import com.sollavan.mcd.weibo.qqweibo.OAuth;
import com.sollavan.mcd.weibo.qqweibo.TokenStore;
import com.sollavan.mcd.weibo.qqweibo.utils.OAuthClient;

/**
 * 腾讯微博授权页: 用ReleaseAct.oauth(request token)和ReleaseAct.auth换取access token，存入TokenStore，
 * 返回结果码 RESULT_QQ_OK(1)
 */
public class WebViewQQAct extends WebViewAuthAct {
	/** ReleaseAct按结果码1重新分享到腾讯 */
	public static final int RESULT_QQ_OK = 1;

	@Override
	protected int getResultOk() {
		return RESULT_QQ_OK;
	}

	@Override
	protected boolean accessToken(String verifier) throws Exception {
		// Runs on the worker thread. ReleaseAct.oauth must still hold the request token obtained
		// by QQTokenThread.
		OAuth oauth = ReleaseAct.oauth;
		OAuthClient auth = ReleaseAct.auth != null ? ReleaseAct.auth : new OAuthClient();
		oauth.setOauth_verifier(verifier);
		oauth = auth.accessToken(oauth);
		ReleaseAct.oauth = oauth;
		// With status 1 or no token, nothing is stored and the base class reports the failure.
		if (oauth.getStatus() == 1 || oauth.getOauth_token() == null) {
			return false;
		}
		TokenStore.store(this, oauth.getOauth_token(), oauth.getOauth_token_secret());
		return true;
	}
}
