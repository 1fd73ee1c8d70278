/*
 * Stand-in for the Sina microblog client (Weibo4J 1.2.1 style): no network. A request token is
 * made up locally, and a post is accepted and recorded in POSTS so a test can see it. Posting
 * without a token fails with error 40113, posting the same text twice with one token fails with
 * 40025 (the service's "repeated text" error).
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi;

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Weibo {
	public static String CONSUMER_KEY = "";
	public static String CONSUMER_SECRET = "";

	/** 已接受的微博: {token, text, 图片路径或null} */
	public static final List<String[]> POSTS = Collections.synchronizedList(new ArrayList<String[]>());

	private static int tokenSeq = 0;

	private String token;
	private String tokenSecret;

	public Weibo() {
	}

	/** 申请request token(使用系统属性weibo4j.oauth.consumerKey) */
	public RequestToken getOAuthRequestToken() throws WeiboException {
		String key = System.getProperty("weibo4j.oauth.consumerKey", CONSUMER_KEY);
		if (key == null || key.length() == 0) {
			throw new WeiboException("{\"error\":\"40109:consumer key missing\"}");
		}
		int n;
		synchronized (Weibo.class) {
			n = ++tokenSeq;
		}
		return new RequestToken("sinarequest" + n, "sinarequestsecret" + n);
	}

	public void setToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	/** 发文字微博 */
	public void updateStatus(String status) throws WeiboException {
		post(status, null);
	}

	/** 发图片微博 */
	public void uploadStatus(String status, File file) throws WeiboException {
		if (file == null || !file.exists()) {
			throw new WeiboException("{\"error\":\"40045:Error: unsupported image type!\"}");
		}
		post(status, file.getAbsolutePath());
	}

	private void post(String status, String pic) throws WeiboException {
		if (token == null || token.length() == 0 || tokenSecret == null || tokenSecret.length() == 0) {
			throw new WeiboException("{\"error\":\"40113:Error: token is invalid!\"}");
		}
		synchronized (POSTS) {
			for (String[] p : POSTS) {
				if (token.equals(p[0]) && p[1] != null && p[1].equals(status)) {
					throw new WeiboException("{\"error\":\"40025:Error: repeated weibo text!\"}");
				}
			}
			POSTS.add(new String[] { token, status, pic });
		}
	}
}
