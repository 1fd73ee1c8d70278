/*
 * Holds a shared, mutable host address that starts as the loopback address.
 */
package com.sollavan.mcd.weibo.qqweibo.utils;

public class Configuration {
    public static String wifiIp = "127.0.0.1";
}
