package com.sollavan.mcd3_53.activity.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sollavan.mcd.weibo.qqweibo.OAuth;
import com.sollavan.mcd.weibo.qqweibo.TokenStore;
import com.sollavan.mcd.weibo.qqweibo.utils.OAuthClient;
import com.sollavan.mcd3_53.R;

/**
 * 腾讯微博授权页: 打开extra "url"，授权页跳转到带oauth_verifier的地址后，
 * 用ReleaseAct.oauth(request token)和ReleaseAct.auth换取access token，存入TokenStore，
 * 返回结果码 RESULT_QQ_OK(1)
 */
public class WebViewQQAct extends Activity {
	/** ReleaseAct按结果码1重新分享到腾讯 */
	public static final int RESULT_QQ_OK = 1;

	private static final int MSG_TOKEN_OK = 1;
	private static final int MSG_TOKEN_FAIL = -1;

	private WebView webView;
	private boolean verifierHandled = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_TOKEN_OK) {
				setResult(RESULT_QQ_OK);
			} else {
				Toast.makeText(WebViewQQAct.this, R.string.gettokenfail, Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (checkVerifier(url)) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (checkVerifier(url)) {
					view.stopLoading();
					return;
				}
				super.onPageStarted(view, url, favicon);
			}
		});
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * 授权完成的跳转地址带有oauth_verifier，取出后在线程中换取access token
	 */
	private boolean checkVerifier(String url) {
		if (url == null || verifierHandled) {
			return verifierHandled;
		}
		Uri uri = Uri.parse(url);
		// about:blank 之类的地址没有参数部分
		final String verifier = uri.isHierarchical() ? uri.getQueryParameter("oauth_verifier") : null;
		if (verifier == null) {
			return false;
		}
		verifierHandled = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OAuth oauth = ReleaseAct.oauth;
					OAuthClient auth = ReleaseAct.auth != null ? ReleaseAct.auth : new OAuthClient();
					oauth.setOauth_verifier(verifier);
					oauth = auth.accessToken(oauth);
					ReleaseAct.oauth = oauth;
					if (oauth.getStatus() == 1 || oauth.getOauth_token() == null) {
						handler.sendEmptyMessage(MSG_TOKEN_FAIL);
						return;
					}
					TokenStore.store(WebViewQQAct.this, oauth.getOauth_token(), oauth.getOauth_token_secret());
					handler.sendEmptyMessage(MSG_TOKEN_OK);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MSG_TOKEN_FAIL);
				}
			}
		}).start();
		return true;
	}
}
