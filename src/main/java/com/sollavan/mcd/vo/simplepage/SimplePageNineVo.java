/*
 * Read-only grid layout for the N-grid page. Every value is a string and needs parsing before use.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 简单图文_N宫格 页面容器: 间距、列数和文字样式(都是字符串)
 */
public class SimplePageNineVo extends BasePageVo {
	private String marginSpace;//左右边距
	private String rowSpace;//行间距
	private String columnSpace;//列间距
	/**
	 * Parse before use; for example, "3" gives three columns. A value of 0 would make any width
	 * division by the column count fail.
	 */
	private String pageColumns;//列数
	private String text1Size;//文字大小
	private String text1Color;//文字颜色
	/**
	 * Compared as the string "1", so null or any other text means normal weight.
	 */
	private String text1Bold;//是否加粗 1加粗

	public String getMarginSpace() {
		return marginSpace;
	}
	public String getRowSpace() {
		return rowSpace;
	}
	public String getColumnSpace() {
		return columnSpace;
	}
	public String getPageColumns() {
		return pageColumns;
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
}
