/*
 * Holds the settings of a grouped catalogue page: where a tapped entry opens, the divider between
 * groups, the style of the group headings, the look of each entry row with its left image, and two
 * text styles for each entry. The values are read-only Strings, except the int template id, which
 * reads 0 when unset. No setter or constructor is declared here, so the fields keep their Java
 * defaults until something outside the class fills them.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 分组目录动态页设置: 分隔条、分组行、条目行、左图和文字属性
 */
public class DynGroupCatalogVo extends BaseDynPageVo {
	private int nTemplateid;//条目点击打开的模板id
	private String nPageid;//条目点击打开的页面id
	private String dividerType;//分隔条类型
	private String dividerPic;//分隔条图
	private String dividerColor;//分隔条颜色
	private String dividerHeight;//分隔条高度
	private String groupTextSize;//分组文字大小
	private String groupTextColor;//分组文字颜色
	private String groupTextBold;//分组文字加粗
	/**
	 * Alignment is a coded String, so a reader maps "1", "2" and "3" itself; the class gives no
	 * meaning to any other value, to an empty value or to null.
	 */
	private String groupTextAlign;//分组文字对齐 1左 2中 3右
	private String rowBgType;//行背景类型
	private String rowBgPic;//行背景图
	/**
	 * Two row colours share one background type; unlike the collection and search item classes,
	 * neither colour comment here ties a colour to odd or even rows.
	 */
	private String rowBgColor1;//行背景颜色1
	private String rowBgColor2;//行背景颜色2
	private String rowHeight;//行高
	private String leftImageWidth;//左图宽
	private String leftImageHeight;//左图高
	private String text1Size;//文字1大小
	private String text1Color;//文字1颜色
	private String text1Bold;//文字1加粗
	private String text2Size;//文字2大小
	private String text2Color;//文字2颜色
	private String text2Bold;//文字2加粗

	public int getnTemplateid() {
		return nTemplateid;
	}

	public String getnPageid() {
		return nPageid;
	}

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

	public String getGroupTextSize() {
		return groupTextSize;
	}

	public String getGroupTextColor() {
		return groupTextColor;
	}

	public String getGroupTextBold() {
		return groupTextBold;
	}

	public String getGroupTextAlign() {
		return groupTextAlign;
	}

	public String getRowBgType() {
		return rowBgType;
	}

	public String getRowBgPic() {
		return rowBgPic;
	}

	public String getRowBgColor1() {
		return rowBgColor1;
	}

	public String getRowBgColor2() {
		return rowBgColor2;
	}

	public String getRowHeight() {
		return rowHeight;
	}

	public String getLeftImageWidth() {
		return leftImageWidth;
	}

	public String getLeftImageHeight() {
		return leftImageHeight;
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
