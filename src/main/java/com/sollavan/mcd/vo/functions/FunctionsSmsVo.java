/*
 * Holds one text-message action: the confirmation prompt, send mode, recipient number and message
 * body.
 */
package com.sollavan.mcd.vo.functions;

import com.sollavan.mcd.vo.base.ContainerVo;

/**
 * 短信功能: 确认后编辑发送或直接发送
 */
public class FunctionsSmsVo extends ContainerVo {
	private String alertText;//确认提示文字
	/**
	 * As an int, sendType defaults to 0 when never filled, which selects editing before sending
	 * rather than sending directly.
	 */
	private int sendType;//发送方式 0编辑发送 1直接发送
	private String address;//接收号码
	private String msg;//短信内容

	public String getAlertText() {
		return alertText;
	}
	public int getSendType() {
		return sendType;
	}
	public String getAddress() {
		return address;
	}
	public String getMsg() {
		return msg;
	}
}
