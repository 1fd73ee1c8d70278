/*
 * Read-only message board form field: a visible label and the parameter name that its input is
 * submitted under.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 留言板 单元: 一个标签和一个输入框
 */
public class SimplePageMessageBordItemVo extends BasePageItemVo {
	private String messageName;//标签
	private String messageParam;//提交参数名

	public String getMessageName() {
		return messageName;
	}
	public String getMessageParam() {
		return messageParam;
	}
}
