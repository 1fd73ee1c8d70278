/*
 * Holds the number to dial for the phone function.
 */
package com.sollavan.mcd.vo.functions;

import com.sollavan.mcd.vo.base.ContainerVo;

/**
 * 电话功能: 确认后拨打
 */
public class FunctionsTelVo extends ContainerVo {
	private String called;//被叫号码

	public String getCalled() {
		return called;
	}
}
