/*
 * Exposes a fixed library version string through a static getter.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi;

/**
 * 获取版本
 */

public class Version {
    private static final String VERSION = "1.2.1";
    private static final String TITLE = "Weibo4J";

    public static String getVersion() {
        return VERSION;
    }
}
