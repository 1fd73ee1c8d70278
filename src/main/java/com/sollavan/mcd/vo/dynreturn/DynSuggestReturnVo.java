/*
 * Holds one suggestion entry, a name and its content, as read-only strings.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 意见建议返回数据
 */
public class DynSuggestReturnVo extends BaseDynReturnVo {
	private String name;//名称
	private String content;//内容

	public String getName() {
		return name;
	}
	public String getContent() {
		return content;
	}
}
