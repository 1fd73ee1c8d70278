/*
 * Read-only row height and two text styles for the list2 page. Sizes are ints, while colours stay
 * strings.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 列表2 页面容器: 行高和两行文字样式; bgType为3时行背景用bgPic并带按下效果
 */
public class SimplePageList2Vo extends BasePageVo {
	private int rowHeight;//行高
	private int text1Size;//文字1大小
	private String text1Color;//文字1颜色
	private int text2Size;//文字2大小
	private String text2Color;//文字2颜色

	public int getRowHeight() {
		return rowHeight;
	}
	public int getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public int getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
}
