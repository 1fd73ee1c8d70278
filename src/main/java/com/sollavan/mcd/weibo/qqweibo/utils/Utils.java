/*
 * Holds a single static helper that formats a packed int as a dotted IPv4 string.
 */
package com.sollavan.mcd.weibo.qqweibo.utils;

public class Utils {
	/**
	 * WifiInfo.getIpAddress()的int转成点分地址，低字节在前
	 * 例如 0x0100A8C0 为 192.168.0.1
	 */
	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
	}
}
