/*
 * Holds a page background colour and a block of HTML text on top of BasePageVo. Both are stored
 * and returned exactly as set, without escaping.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

public class SimplePageRichTextVo extends BasePageVo{
	
	private String pageBKColor;
	private String textHtml;
	
	public String getPageBKColor() {
		return pageBKColor;
	}
	public void setPageBKColor(String pageBKColor) {
		this.pageBKColor = pageBKColor;
	}
	public String getTextHtml() {
		return textHtml;
	}
	public void setTextHtml(String textHtml) {
		this.textHtml = textHtml;
	}
}
