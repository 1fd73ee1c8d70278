/*
 * Holds the settings of a bookshelf page as read-only values: where a tapped book leads, the grid
 * spacing and cover size, the row and title backgrounds, and the style of the title text. Every
 * field except the template id is a String, so a reader parses the sizes, colours, flags and alpha
 * itself. The class declares no setter or constructor, so each field keeps its Java default (null,
 * or 0 for the int) until something outside the class fills it.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 书架页面配置: 每行pageColumns本书
 */
public class DynBookShelfVo extends BaseDynPageVo {
	/**
	 * This is an int, so an unset value reads as 0 rather than null, unlike the String page id
	 * next to it.
	 */
	private int nTemplateid;//点击进入的模板id
	private String nPageid;//点击进入的页面id
	private String pageColumns;//每行列数
	private String columnSpace;//列间距
	private String marginSpace;//左右边距
	private String itemTopSapce;//书架上边距
	private String rowSpace;//行间距
	private String itemWidth;//书封面宽(比例)
	private String itemHeight;//书封面高(比例)
	private String defaultPic;//默认封面图
	//书架行背景
	private String rowBgType;//行背景类型
	private String rowBgPic;//行背景图
	private String rowBgColor;//行背景颜色
	//书名背景
	private String textBgType;//书名背景类型
	private String textBgPic;//书名背景图
	private String textBgColor;//书名背景颜色
	private String textBgAlpha;//书名背景透明度 0-255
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
	public String getItemTopSapce() {
		return itemTopSapce;
	}
	public String getRowSpace() {
		return rowSpace;
	}
	public String getItemWidth() {
		return itemWidth;
	}
	public String getItemHeight() {
		return itemHeight;
	}
	public String getDefaultPic() {
		return defaultPic;
	}
	public String getRowBgType() {
		return rowBgType;
	}
	public String getRowBgPic() {
		return rowBgPic;
	}
	public String getRowBgColor() {
		return rowBgColor;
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
