/*
 * Read-only spacing and text panel background for the picture-text gallery page. Every value is a
 * string and must be parsed.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 图文画廊页面: 画廊与文字面板的边距(像素)和文字面板背景
 */
public class SimplePagePicTextGallery2Vo extends BasePageVo {
	/**
	 * The gallery has left, right and bottom margins but no top margin field.
	 */
	private String galleryLeftSpace;
	private String galleryRightSpace;
	private String galleryBottomSpace;
	private String textViewLeftSpace;
	private String textViewTopSpace;
	private String textViewRightSpace;
	private String textViewBottomSpace;
	private String textBgType;//文字面板背景类型 0无 1颜色 2图片
	private String textBgPic;
	private String textBgColor;
	/**
	 * An 8-bit range, unlike hBGAlpha in SimplePageCrossVo, which is 0-100. For example, "128" is
	 * about half opaque.
	 */
	private String textBgAlpha;//0-255

	public String getGalleryLeftSpace() {
		return galleryLeftSpace;
	}
	public String getGalleryRightSpace() {
		return galleryRightSpace;
	}
	public String getGalleryBottomSpace() {
		return galleryBottomSpace;
	}
	public String getTextViewLeftSpace() {
		return textViewLeftSpace;
	}
	public String getTextViewTopSpace() {
		return textViewTopSpace;
	}
	public String getTextViewRightSpace() {
		return textViewRightSpace;
	}
	public String getTextViewBottomSpace() {
		return textViewBottomSpace;
	}
	public String getTextBgType() {
		return textBgType;
	}
	public String getTextBgPic() {
		return textBgPic;
	}
	public String getTextBgColor() {
		return textBgColor;
	}
	public String getTextBgAlpha() {
		return textBgAlpha;
	}
}
