/*
 * Shared strings for the microblog client: a base web address, an upload mode and an auth mode.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi;

/**
 * 新浪微博相关常量
 */

public class Constants {
    public static final String WEI_BO_ADDRESS = "http://t.sina.com.cn/";
    public static final String UPLOAD_MODE = "pic";
    public static final String X_AUTH_MODE = "client_auth";
}
