/*
 * Holds one entry inside a catalog group: content id, title, subtitle and left image. It is nested
 * in the group object's child list.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 分组目录返回: 分组中的一个条目
 */
public class DynGroupCatalogReturnChildVo extends BaseDynReturnVo {
	private String contentId;//内容id
	private String text1;//标题
	private String text2;//副标题
	private String leftPicURL;//左图

	public String getContentId() {
		return contentId;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public String getLeftPicURL() {
		return leftPicURL;
	}
}
