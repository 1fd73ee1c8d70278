/*
 * Holds one recommended item on an introduction page: a content id, a picture address and a line
 * of text. Fields have getters only.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 介绍页面返回的推荐项(item)
 */
public class DynArticleIntroReturnChildVo extends BaseDynReturnVo {
	private String contentId;//内容id
	private String picURL;//图片地址
	private String text;//文字

	public String getContentId() {
		return contentId;
	}
	public String getPicURL() {
		return picURL;
	}
	public String getText() {
		return text;
	}
}
