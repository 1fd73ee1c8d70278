/*
 * Stand-in for the Tencent microblog "t" API: no network. A post is accepted and recorded in
 * POSTS so a test can see it; the reply is the service's JSON: "ret" 0 ok, 3 not authorised,
 * 4 the same text was already posted with this token.
 */
package com.sollavan.mcd.weibo.qqweibo.api;

import com.sollavan.mcd.weibo.qqweibo.OAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class T_API {
	/** 已接受的微博: {token, content, clientip, 图片路径或null} */
	public static final List<String[]> POSTS = Collections.synchronizedList(new ArrayList<String[]>());

	public T_API() {
	}

	/** 发表文字微博 */
	public String add(OAuth oauth, String format, String content, String clientip) throws Exception {
		return post(oauth, content, clientip, null);
	}

	/** 发表图片微博 */
	public String add_pic(OAuth oauth, String format, String content, String clientip, String picpath) throws Exception {
		if (picpath == null || !new File(picpath).exists()) {
			return "{\"ret\":1,\"msg\":\"pic not found\",\"errcode\":0}";
		}
		return post(oauth, content, clientip, picpath);
	}

	private String post(OAuth oauth, String content, String clientip, String pic) {
		String token = oauth.getOauth_token();
		if (token == null || token.length() == 0 || oauth.getOauth_token_secret() == null) {
			return "{\"ret\":3,\"msg\":\"check sign error\",\"errcode\":0}";
		}
		synchronized (POSTS) {
			for (String[] p : POSTS) {
				if (token.equals(p[0]) && p[1] != null && p[1].equals(content)) {
					return "{\"ret\":4,\"msg\":\"repeated content\",\"errcode\":13}";
				}
			}
			POSTS.add(new String[] { token, content, clientip, pic });
			return "{\"ret\":0,\"msg\":\"ok\",\"errcode\":0,\"data\":{\"id\":\"" + POSTS.size() + "\"}}";
		}
	}
}
