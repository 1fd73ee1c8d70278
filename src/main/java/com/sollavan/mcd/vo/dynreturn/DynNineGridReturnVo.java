/*
 * Holds one cell of a nine-cell grid: content id, a label and the picture address shown for it.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 九宫格返回数据
 */
public class DynNineGridReturnVo extends BaseDynReturnVo {
	private String contentId;//内容id
	private String text1;//文字
	private String leftPicUrl;//图片地址

	public String getContentId() {
		return contentId;
	}
	public String getText1() {
		return text1;
	}
	public String getLeftPicUrl() {
		return leftPicUrl;
	}
}
