/*
 * Sina Weibo variant of WeiboShareAct. onCreate sets the consumer key pair on Weibo's static
 * fields, and prepareSend also publishes them as weibo4j.oauth system properties before any
 * request. A non-empty oAuthToken/oAuthSecret pair in config gives a sender built on the shared
 * OAuthConstant Weibo. Otherwise SinaTokenThread fetches a request token, keeps it here for
 * getAuthUrl and stores it in OAuthConstant for WebViewSINAAct to exchange.
 */
package com.sollavan.mcd3_53.activity.weibo;

import android.os.Bundle;

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.OAuthConstant;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.Weibo;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.WeiboException;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.util.ConfigUtil;
import com.sollavan.mcd3_53.R;

import java.io.File;

/**
 * 分享到新浪微博: 已保存token时直接发送，否则申请request token并打开WebViewSINAAct授权，授权返回后再发送
 */
public class SinaShareAct extends WeiboShareAct {
	/**
	 * Written on the worker thread before MSG_TOKENGET_OK is sent, and read on the UI thread only
	 * when that message is handled, so it is set by the time getAuthUrl runs.
	 */
	private RequestToken requestToken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Weibo.CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
		Weibo.CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
	}

	@Override
	protected int getTitleRes() {
		return R.string.sinashare_title;
	}

	@Override
	protected int getSuccessRes() {
		return R.string.sinasharesuccess;
	}

	@Override
	protected int getFailRes() {
		return R.string.sinasharefail;
	}

	@Override
	protected Class<? extends WebViewAuthAct> getAuthAct() {
		return WebViewSINAAct.class;
	}

	@Override
	protected int getAuthResultOk() {
		return WebViewSINAAct.RESULT_SINA_OK;
	}

	@Override
	protected String getAuthUrl() {
		return requestToken.getAuthenticationURL();
	}

	@Override
	protected Runnable prepareSend() {
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret", Weibo.CONSUMER_SECRET);

		String oAuthToken = ConfigUtil.getString(context, "oAuthToken");
		String oAuthSecret = ConfigUtil.getString(context, "oAuthSecret");
		// An empty string counts as missing, so both values must be non-empty to skip
		// authorization.
		if (oAuthToken != null && !"".equals(oAuthToken) && oAuthSecret != null
				&& !"".equals(oAuthSecret)) {
			Weibo weibo = OAuthConstant.getInstance().getWeibo();
			weibo.setToken(oAuthToken, oAuthSecret);
			return new SinaSendWeiboThread(weibo);
		}
		return new SinaTokenThread();
	}

	private class SinaSendWeiboThread implements Runnable {
		private Weibo weibo;

		SinaSendWeiboThread(Weibo weibo) {
			this.weibo = weibo;
		}

		@Override
		public void run() {
			try {
				if (imgpath != null && new File(imgpath).exists()) {
					weibo.uploadStatus(content, new File(imgpath));
				} else {
					weibo.updateStatus(content);
				}
				// Reached only if the upload or update call returned without throwing.
				handler.sendEmptyMessage(MSG_UPDATE_OK);
			} catch (WeiboException e) {
				// 40025: 内容重复
				String errorcode = ReleaseAct.getJsonCode(e.getMessage(), "error");
				if (errorcode != null && errorcode.contains("40025")) {
					handler.sendEmptyMessage(MSG_UPDATE_REP);
				} else {
					handler.sendEmptyMessage(MSG_UPDATE_FAIL);
				}
			}
		}
	}

	private class SinaTokenThread implements Runnable {
		@Override
		public void run() {
			try {
				// A new Weibo instance is used here, without a token, only to obtain the request
				// token.
				Weibo weibo = new Weibo();
				requestToken = weibo.getOAuthRequestToken();
				OAuthConstant.getInstance().setRequestToken(requestToken);
				handler.sendEmptyMessage(MSG_TOKENGET_OK);
			} catch (WeiboException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_TOKENGET_FAIL);
			}
		}
	}
}
