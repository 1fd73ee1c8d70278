/*
 * Mutable holder for the values of one OAuth exchange. The consumer key and secret start as empty
 * strings. The token, token secret and verifier start null until a setter fills them, and status
 * starts at 0.
 */
package com.sollavan.mcd.weibo.qqweibo;

/**
 * 腾讯微博OAuth参数: 应用key/secret、token/secret、授权页返回的verifier
 * status: 0成功 1失败
 */
public class OAuth {
	/**
	 * Public and non-final, so any code can assign the consumer credentials directly instead of
	 * through a setter.
	 */
	public String oauth_consumer_key = "";
	public String oauth_consumer_secret = "";

	private String oauth_token;
	private String oauth_token_secret;
	private String oauth_verifier;
	private int status = 0;

	public String getOauth_token() {
		return oauth_token;
	}
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}
	public String getOauth_token_secret() {
		return oauth_token_secret;
	}
	public void setOauth_token_secret(String oauth_token_secret) {
		this.oauth_token_secret = oauth_token_secret;
	}
	public String getOauth_verifier() {
		return oauth_verifier;
	}
	public void setOauth_verifier(String oauth_verifier) {
		this.oauth_verifier = oauth_verifier;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
