/*
 * Describes one row of a recommendation list: content id, left and type pictures, and three text
 * fields. The text fields skip a number (text1, text3, text4), so code that reads rows by field
 * name must not expect a text2 here.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 艺廊荐推列表返回数据
 */
public class DynArticleRecommendReturnVo extends BaseDynReturnVo {
	private String contentId;//内容id
	private String text1;//标题
	private String text3;//时间
	private String text4;//内容
	private String leftPicUrl;//左侧图地址
	private String typePicUrl;//类型图地址

	public String getContentId() {
		return contentId;
	}
	public String getText1() {
		return text1;
	}
	public String getText3() {
		return text3;
	}
	public String getText4() {
		return text4;
	}
	public String getLeftPicUrl() {
		return leftPicUrl;
	}
	public String getTypePicUrl() {
		return typePicUrl;
	}
}
