/*
 * Holds the Android download address opened by the app store function.
 */
package com.sollavan.mcd.vo.functions;

import com.sollavan.mcd.vo.base.ContainerVo;

/**
 * 应用商店功能: 打开Android下载地址
 */
public class FunctionAppStoreVo extends ContainerVo {
	private String addressAndroid;//Android下载地址

	public String getAddressAndroid() {
		return addressAndroid;
	}

	/**
	 * The text names only addressAndroid, so any inherited state is left out of log output.
	 */
	@Override
	public String toString() {
		return "FunctionAppStoreVo [addressAndroid=" + addressAndroid + "]";
	}
}
