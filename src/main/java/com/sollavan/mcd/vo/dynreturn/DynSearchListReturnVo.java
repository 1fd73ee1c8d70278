/*
 * Describes one search result row: content id, three generic text slots and a left picture. The
 * code gives the text slots no fixed meaning.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 搜索结果列表返回数据
 */
public class DynSearchListReturnVo extends BaseDynReturnVo {
	private String contentId;//内容id
	private String text1;//文本1
	private String text2;//文本2
	private String text3;//文本3
	private String leftPicUrl;//左侧图地址

	public String getContentId() {
		return contentId;
	}
	public String getText1() {
		return text1;
	}
	public String getText2() {
		return text2;
	}
	public String getText3() {
		return text3;
	}
	public String getLeftPicUrl() {
		return leftPicUrl;
	}
}
