/*
 * Read-only gallery item that carries its own text styles rather than taking them from the page
 * object. All its values are strings.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 图文画廊的一项: 图片和两行文字
 */
public class SimplePagePicTextGallery2ItemVo extends BasePageItemVo {
	private String pic;//图片文件名
	private String text1Content;//标题
	private String text1Size;
	private String text1Color;
	/**
	 * An inverted flag: "0" means bold here, while other classes use "1" for bold, so a shared
	 * check would get it backwards.
	 */
	private String text1Bold;//"0"为加粗
	private String text2Content;//说明
	private String text2Size;
	private String text2Color;
	private String text2Bold;

	public String getPic() {
		return pic;
	}
	public String getText1Content() {
		return text1Content;
	}
	public String getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getText1Bold() {
		return text1Bold;
	}
	public String getText2Content() {
		return text2Content;
	}
	public String getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
	public String getText2Bold() {
		return text2Bold;
	}
}
