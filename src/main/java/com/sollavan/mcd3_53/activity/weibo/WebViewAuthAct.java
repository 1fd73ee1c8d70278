/*
 * Shared WebView screen where the user authorizes in the page given by the "url" extra; every
 * navigation is checked for an oauth_verifier query parameter. The first such URL, seen in either
 * shouldOverrideUrlLoading or onPageStarted, stops the page and starts one background thread that
 * calls the subclass's accessToken. The outcome returns through the handler on the UI thread,
 * which sets getResultOk() or RESULT_CANCELED and finishes. verifierHandled ensures the exchange
 * runs only once, even though both callbacks may see the same redirect.
 */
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

import com.sollavan.mcd3_53.R;

/**
 * 微博授权页(腾讯、新浪共用): 打开extra "url"，授权页跳转到带oauth_verifier的地址后，
 * 在线程中用accessToken(verifier)换取并保存access token，成功返回getResultOk()的结果码
 */
public abstract class WebViewAuthAct extends Activity {
	private static final int MSG_TOKEN_OK = 1;
	private static final int MSG_TOKEN_FAIL = -1;

	private WebView webView;
	private boolean verifierHandled = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_TOKEN_OK) {
				// WeiboShareAct.onActivityResult compares this code and sends again when it
				// matches.
				setResult(getResultOk());
			} else {
				Toast.makeText(WebViewAuthAct.this, R.string.gettokenfail, Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	};

	/** 授权成功时的结果码 */
	protected abstract int getResultOk();

	/** 用verifier换取access token并保存(在线程中调用)，失败返回false */
	protected abstract boolean accessToken(String verifier) throws Exception;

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
				// Returning true cancels loading of the callback address.
				if (checkVerifier(url)) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (checkVerifier(url)) {
					// This covers redirects that do not pass through shouldOverrideUrlLoading.
					// stopLoading keeps the callback page from being shown.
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
		// Once the verifier has been handled, every later URL returns true, so further loads are
		// also suppressed.
		if (url == null || verifierHandled) {
			return verifierHandled;
		}
		Uri uri = Uri.parse(url);
		// about:blank 之类的地址没有参数部分
		final String verifier = uri.isHierarchical() ? uri.getQueryParameter("oauth_verifier") : null;
		if (verifier == null) {
			return false;
		}
		// The flag is set before the thread starts, so a second callback for the same redirect
		// returns true without starting a second exchange.
		verifierHandled = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (accessToken(verifier)) {
						handler.sendEmptyMessage(MSG_TOKEN_OK);
					} else {
						handler.sendEmptyMessage(MSG_TOKEN_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MSG_TOKEN_FAIL);
				}
			}
		}).start();
		return true;
	}
}
