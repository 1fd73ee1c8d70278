/*
 * Stand-in for the Sina microblog Android client (OAuth 2): runs a REST request and reports to a
 * listener. No network: each request is accepted and recorded in REQUESTS ({method, url,
 * parameters}) so a test can see it; the listener gets onComplete with a JSON reply right away
 * ("[]" for list calls, the posted status for update/upload/repost), or onError without a token.
 */
package com.sollavan.mcd33_53.weibo.sina.net;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncWeiboRunner {
	public static final List<String[]> REQUESTS = Collections.synchronizedList(new ArrayList<String[]>());

	private Weibo weibo;

	public AsyncWeiboRunner(Weibo weibo) {
		this.weibo = weibo;
	}

	public void request(Context context, String url, WeiboParameters params, String httpMethod,
			RequestListener listener) {
		// The listener runs on the caller's thread before request returns; the Sina SDK's runner
		// calls it from a new thread.
		if (weibo.getAccessToken() == null || weibo.getAccessToken().getToken() == null) {
			listener.onError(new WeiboException("{\"error\":\"21327:expired_token\"}"));
			return;
		}
		REQUESTS.add(new String[] { httpMethod, url, params.toString() });
		if ("POST".equals(httpMethod)) {
			String status = params.getValue("status");
			listener.onComplete("{\"id\":" + REQUESTS.size() + ",\"text\":\""
					+ (status == null ? "" : status.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"}");
		} else {
			listener.onComplete("[]");
		}
	}

	public static interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onError(WeiboException e);
	}
}
