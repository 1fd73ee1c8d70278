/*
 * Holds the settings of a grid page: where a tapped cell leads, the column count and spacing, the
 * picture height and default picture, the caption background, and the caption text style. Only the
 * template id is an int, and it reads 0 when unset; the rest are Strings that must be parsed
 * before use.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 九宫格页面配置
 */
public class DynNineGridVo extends BaseDynPageVo {
	private int nTemplateid;//点击进入的模板id
	private String nPageid;//点击进入的页面id
	/**
	 * The column count is stored as text, so "3" must be parsed to a number; this class has no
	 * handling for zero or for a value that is not a number.
	 */
	private String pageColumns;//每行列数
	private String columnSpace;//列间距
	private String marginSpace;//左右边距
	private String rowSpace;//行间距
	private String itemHeight;//图片高
	private String defaultPic;//默认图
	//文字背景
	private String textBgType;//文字背景类型
	private String textBgPic;//文字背景图
	private String textBgColor;//文字背景颜色
	//文字属性
	private String text1Size;//文本1字体大小
	private String text1Color;//文本1字体颜色
	private String text1Bold;//文本1字体加粗 0不加粗 1加粗

	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
	public String getPageColumns() {
		return pageColumns;
	}
	public String getColumnSpace() {
		return columnSpace;
	}
	public String getMarginSpace() {
		return marginSpace;
	}
	public String getRowSpace() {
		return rowSpace;
	}
	public String getItemHeight() {
		return itemHeight;
	}
	public String getDefaultPic() {
		return defaultPic;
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
