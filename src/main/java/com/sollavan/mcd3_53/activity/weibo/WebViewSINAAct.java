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

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.OAuthConstant;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.AccessToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.util.ConfigUtil;
import com.sollavan.mcd3_53.R;

/**
 * 新浪微博授权页: 打开extra "url"，授权页跳转到带oauth_verifier的地址后，
 * 用OAuthConstant中的request token换取access token，存入config(oAuthToken/oAuthSecret)，
 * 返回结果码 RESULT_SINA_OK(2)
 */
public class WebViewSINAAct extends Activity {
	/** ReleaseAct按结果码2重新分享到新浪 */
	public static final int RESULT_SINA_OK = 2;

	private static final int MSG_TOKEN_OK = 1;
	private static final int MSG_TOKEN_FAIL = -1;

	private WebView webView;
	private boolean verifierHandled = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_TOKEN_OK) {
				setResult(RESULT_SINA_OK);
			} else {
				Toast.makeText(WebViewSINAAct.this, R.string.gettokenfail, Toast.LENGTH_SHORT).show();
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
					RequestToken requestToken = OAuthConstant.getInstance().getRequestToken();
					AccessToken accessToken = requestToken.getAccessToken(verifier);
					ConfigUtil.writeToConfig(WebViewSINAAct.this, "oAuthToken", accessToken.getToken());
					ConfigUtil.writeToConfig(WebViewSINAAct.this, "oAuthSecret", accessToken.getTokenSecret());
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
