/*
 * Sina completion of WebViewAuthAct. It exchanges the verifier against the request token that
 * SinaTokenThread put in OAuthConstant. It then writes the access token and secret to config under
 * the keys that SinaShareAct.prepareSend reads.
 */
package com.sollavan.mcd3_53.activity.weibo;

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.OAuthConstant;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.AccessToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.util.ConfigUtil;

/**
 * 新浪微博授权页: 用OAuthConstant中的request token换取access token，存入config(oAuthToken/oAuthSecret)，
 * 返回结果码 RESULT_SINA_OK(2)
 */
public class WebViewSINAAct extends WebViewAuthAct {
	/** ReleaseAct按结果码2重新分享到新浪 */
	public static final int RESULT_SINA_OK = 2;

	@Override
	protected int getResultOk() {
		return RESULT_SINA_OK;
	}

	@Override
	protected boolean accessToken(String verifier) throws Exception {
		// A missing request token causes an exception here, which the base class catches and
		// reports as failure.
		RequestToken requestToken = OAuthConstant.getInstance().getRequestToken();
		AccessToken accessToken = requestToken.getAccessToken(verifier);
		ConfigUtil.writeToConfig(this, "oAuthToken", accessToken.getToken());
		ConfigUtil.writeToConfig(this, "oAuthSecret", accessToken.getTokenSecret());
		// This method never returns false; every failure arrives as an exception instead.
		return true;
	}
}
