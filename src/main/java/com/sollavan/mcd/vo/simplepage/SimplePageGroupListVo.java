/*
 * Read-only style settings for the grouped list page. Child rows (c) and group headers (f) get
 * separate text sizes and colours, and the entries come from SimplePageGroupListItemVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 分组列表 页面容器: c开头为子项样式, f开头为分组标题样式
 */
public class SimplePageGroupListVo extends BasePageVo {
	/**
	 * Only child rows get a fixed height, because no header height field exists here.
	 */
	private int itemHeight;//子项行高
	private int cText1Size;
	private String cText1Color;
	private int cText2Size;
	private String cText2Color;
	private int fText1Size;
	private String fText1Color;
	private int fText2Size;
	private String fText2Color;

	public int getItemHeight() {
		return itemHeight;
	}
	public int getcText1Size() {
		return cText1Size;
	}
	public String getcText1Color() {
		return cText1Color;
	}
	public int getcText2Size() {
		return cText2Size;
	}
	public String getcText2Color() {
		return cText2Color;
	}
	public int getfText1Size() {
		return fText1Size;
	}
	public String getfText1Color() {
		return fText1Color;
	}
	public int getfText2Size() {
		return fText2Size;
	}
	public String getfText2Color() {
		return fText2Color;
	}
}
