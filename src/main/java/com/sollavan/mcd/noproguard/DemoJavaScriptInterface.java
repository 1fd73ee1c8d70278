/*
 * Bridges a picture click in a WebView page to the UI: the page calls clickOnAndroid, and the URL
 * is posted to the given handler as message what.
 */
package com.sollavan.mcd.noproguard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * 网页中调用的JS接口(不能混淆): 点击网页里的图片时把图片地址发给页面
 * 网页调用: window.loadimg.clickOnAndroid(图片地址)
 */
public class DemoJavaScriptInterface {
	private Handler handler;
	private int what;

	public DemoJavaScriptInterface(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	/**
	 * 在JS线程中调用, 通过handler把消息what(Bundle键picurl)送回界面线程
	 */
	@JavascriptInterface
	public void clickOnAndroid(String picurl) {
		// The Bundle key picurl must match the key the handler reads.
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString("picurl", picurl);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
