/*
 * Tencent Weibo variant of WeiboShareAct. prepareSend records the device's Wi-Fi IP, builds a
 * fresh OAuth holder with the consumer key pair and publishes it in the static ReleaseAct.oauth.
 * With a stored token pair it returns a sender; otherwise it creates ReleaseAct.auth and returns a
 * request-token fetcher. After MSG_TOKENGET_OK the base class opens WebViewQQAct at getAuthUrl,
 * which reads the token from ReleaseAct.oauth, and WebViewQQAct completes the exchange through the
 * same statics.
 */
package com.sollavan.mcd3_53.activity.weibo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sollavan.mcd.weibo.qqweibo.OAuth;
import com.sollavan.mcd.weibo.qqweibo.TokenStore;
import com.sollavan.mcd.weibo.qqweibo.api.T_API;
import com.sollavan.mcd.weibo.qqweibo.utils.Configuration;
import com.sollavan.mcd.weibo.qqweibo.utils.OAuthClient;
import com.sollavan.mcd.weibo.qqweibo.utils.Utils;
import com.sollavan.mcd3_53.R;

import java.io.File;

/**
 * 分享到腾讯微博: 已保存token时直接发送，否则申请request token并打开WebViewQQAct授权
 * (共用ReleaseAct.oauth/auth)，授权返回后再发送
 */
public class QQShareAct extends WeiboShareAct {
	/**
	 * Sent as the client IP argument of every post.
	 */
	private String clientIp;

	@Override
	protected int getTitleRes() {
		return R.string.qqshare_title;
	}

	@Override
	protected int getSuccessRes() {
		return R.string.qqsharesuccess;
	}

	@Override
	protected int getFailRes() {
		return R.string.qqsharefail;
	}

	@Override
	protected Class<? extends WebViewAuthAct> getAuthAct() {
		return WebViewQQAct.class;
	}

	@Override
	protected int getAuthResultOk() {
		return WebViewQQAct.RESULT_QQ_OK;
	}

	@Override
	protected String getAuthUrl() {
		return "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
				+ ReleaseAct.oauth.getOauth_token();
	}

	@Override
	protected Runnable prepareSend() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		// prepareSend runs on the UI thread inside release(), so this lookup finishes before the
		// worker thread starts. The value is also stored in the shared Configuration.wifiIp.
		Configuration.wifiIp = Utils.intToIp(wifiinfo.getIpAddress());
		clientIp = Configuration.wifiIp;

		OAuth oauth = new OAuth();
		oauth.oauth_consumer_key = "YOUR_QQ_CONSUMER_KEY";
		oauth.oauth_consumer_secret = "YOUR_QQ_CONSUMER_SECRET";
		ReleaseAct.oauth = oauth;

		String[] oauth_token_array = TokenStore.fetch(this);
		// Both token and secret must be present. A half-stored pair falls through to a new
		// authorization.
		if (oauth_token_array[0] != null && oauth_token_array[1] != null) {
			oauth.setOauth_token(oauth_token_array[0]);
			oauth.setOauth_token_secret(oauth_token_array[1]);
			return new QQSendWeiboThread(oauth);
		}
		// WebViewQQAct用ReleaseAct.oauth/auth换取access token
		ReleaseAct.auth = new OAuthClient();
		return new QQTokenThread();
	}

	private class QQSendWeiboThread implements Runnable {
		private OAuth oauth;

		QQSendWeiboThread(OAuth oauth) {
			this.oauth = oauth;
		}

		@Override
		public void run() {
			try {
				T_API tapi = new T_API();
				String response;
				// A picture is attached only when the path is given and the file exists; otherwise
				// a text-only post is made.
				if (imgpath != null && new File(imgpath).exists()) {
					response = tapi.add_pic(oauth, "json", content, clientIp, imgpath);
				} else {
					response = tapi.add(oauth, "json", content, clientIp);
				}
				// ret 0成功，4、5为内容重复
				String ret = ReleaseAct.getJsonCode(response, "ret");
				// If ret cannot be read and comes back null, every equals test fails and the post
				// is reported as failed.
				if ("0".equals(ret)) {
					handler.sendEmptyMessage(MSG_UPDATE_OK);
				} else if ("4".equals(ret) || "5".equals(ret)) {
					handler.sendEmptyMessage(MSG_UPDATE_REP);
				} else {
					handler.sendEmptyMessage(MSG_UPDATE_FAIL);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_UPDATE_FAIL);
			}
		}
	}

	private class QQTokenThread implements Runnable {
		@Override
		public void run() {
			try {
				// requestToken returns the OAuth object that replaces the static one. A status of
				// 1 is treated as failure. On success, getAuthUrl later reads this object's token.
				ReleaseAct.oauth = ReleaseAct.auth.requestToken(ReleaseAct.oauth);
				if (ReleaseAct.oauth.getStatus() == 1) {
					handler.sendEmptyMessage(MSG_TOKENGET_FAIL);
				} else {
					handler.sendEmptyMessage(MSG_TOKENGET_OK);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_TOKENGET_FAIL);
			}
		}
	}
}
