/*
 * Read-only list styling in which every value is a string, so each size or type needs parsing or
 * string comparison before use.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 简单图文_列表 页面容器: 分割线、行高、行背景和两行文字样式(都是字符串)
 */
public class SimplePageListVo extends BasePageVo {
	/**
	 * A string code, so compare it with "0", "1" or "2". SimplePageCustomListVo holds the same
	 * setting as an int.
	 */
	private String dividerType;//分割线类型 0无 1颜色 2图片
	private String dividerPic;//分割线图片
	private String dividerColor;//分割线颜色
	/**
	 * Parse before use; for example, "2" becomes 2. Integer.parseInt throws NumberFormatException
	 * on null or non-numeric text.
	 */
	private String dividerHeight;//分割线高度
	private String rowHeight;//行高
	private String itemBgPic;//行背景图
	private String text1Size;//文字1大小
	private String text1Color;//文字1颜色
	private String text2Size;//文字2大小
	private String text2Color;//文字2颜色

	public String getDividerType() {
		return dividerType;
	}
	public String getDividerPic() {
		return dividerPic;
	}
	public String getDividerColor() {
		return dividerColor;
	}
	public String getDividerHeight() {
		return dividerHeight;
	}
	public String getRowHeight() {
		return rowHeight;
	}
	public String getItemBgPic() {
		return itemBgPic;
	}
	public String getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
}
