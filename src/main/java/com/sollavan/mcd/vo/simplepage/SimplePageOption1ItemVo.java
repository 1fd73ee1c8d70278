/*
 * Read-only tab menu entry that also carries the look of the list shown while the tab is selected.
 * That covers the list background, dividers, row background, row height and picture bounds. Its id
 * is the value SimplePageOption2ItemVo.optionId points to, so rows are grouped per tab by matching
 * strings.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 选项卡 菜单项: 菜单项样式、点击音效, 以及选中时列表的样式
 */
public class SimplePageOption1ItemVo extends ItemVo {
	private String id;//菜单项id
	/**
	 * optionBgColor applies for 1 and optionBgPic for 2, and the int default of 0 leaves the entry
	 * transparent.
	 */
	private int optionBgType;//菜单项背景类型 0透明 1颜色 2图片
	private String optionBgColor;
	private String optionBgPic;
	private String optionBtnPic1;//选中图
	private String optionBtnPic2;//未选中图
	private String text1Content;
	private String text1Color;
	/**
	 * Unlike the int sizes elsewhere in this class, this one is a string, so "16" must be parsed
	 * to 16.
	 */
	private String text1Size;//文字大小(整数字符串)
	private String clickMusic;//点击音效文件
	/**
	 * The same 0/1/2 switch as optionBgType, choosing between listBKColor and listBKPic.
	 */
	private int listBKType;//列表背景类型 0透明 1颜色 2图片
	private String listBKColor;
	private String listBKPic;
	/**
	 * dividerColor applies for 1 and dividerPic for 2. dividerHeight is an int here, unlike the
	 * string height in SimplePageListVo.
	 */
	private int dividerType;//分割线类型 0透明 1颜色 2图片
	private String dividerColor;
	private String dividerPic;
	private int dividerHeight;
	private String listItemBKPic;//列表行背景图
	private int rowHeight;//列表行高
	/**
	 * Upper bound only, and it pairs with leftPicWidth.
	 */
	private int leftPicHeight;//行图片最大高
	private int leftPicWidth;//行图片最大宽

	public String getId() {
		return id;
	}
	public int getOptionBgType() {
		return optionBgType;
	}
	public String getOptionBgColor() {
		return optionBgColor;
	}
	public String getOptionBgPic() {
		return optionBgPic;
	}
	public String getOptionBtnPic1() {
		return optionBtnPic1;
	}
	public String getOptionBtnPic2() {
		return optionBtnPic2;
	}
	public String getText1Content() {
		return text1Content;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getText1Size() {
		return text1Size;
	}
	public String getClickMusic() {
		return clickMusic;
	}
	public int getListBKType() {
		return listBKType;
	}
	public String getListBKColor() {
		return listBKColor;
	}
	public String getListBKPic() {
		return listBKPic;
	}
	public int getDividerType() {
		return dividerType;
	}
	public String getDividerColor() {
		return dividerColor;
	}
	public String getDividerPic() {
		return dividerPic;
	}
	public int getDividerHeight() {
		return dividerHeight;
	}
	public String getListItemBKPic() {
		return listItemBKPic;
	}
	public int getRowHeight() {
		return rowHeight;
	}
	public int getLeftPicHeight() {
		return leftPicHeight;
	}
	public int getLeftPicWidth() {
		return leftPicWidth;
	}
}
