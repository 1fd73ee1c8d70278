/*
 * Holds the settings of a search result list page: where tapping a result leads and whether it
 * leads anywhere, whether the search bar shows, the divider between rows, left and right images
 * with their sizes, one row background with a height, and three text styles. The values are
 * read-only and are all Strings except the int template id. The class declares no setter or
 * constructor.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 搜索结果列表页面配置
 */
public class DynSearchListVo extends BaseDynPageVo {
	private int nTemplateid;//点击进入的模板id
	private String nPageid;//点击进入的页面id
	private String nFlag;//点击是否进入下一页 1进入
	/**
	 * Only "0" is listed as hiding the bar, so compare it as text; by that comment, any other
	 * value is not a hide signal, and that includes null.
	 */
	private String showSearchBar;//是否显示搜索栏 0不显示
	//分隔条
	private String dividerType;//分隔条类型 0无 1颜色 2图片
	private String dividerPic;//分隔条图片
	private String dividerColor;//分隔条颜色
	private String dividerHeight;//分隔条高度
	/**
	 * By its comment, the left picture is a default, while the right picture is a single image
	 * that is set once for the whole list.
	 */
	private String leftPic;//左侧默认图
	private String leftPicWidth;//左侧图宽
	private String leftPicHeight;//左侧图高
	private String rightPic;//右侧图
	private String rightPicWidth;//右侧图宽
	private String rightPicHeight;//右侧图高
	//行背景
	private String itemBgType;//行背景类型
	private String itemBgPic;//行背景图
	private String itemBgColor;//行背景颜色
	private String rowHeight;//行高
	//文字属性
	private String text1Size;//文本1字体大小
	private String text1Color;//文本1字体颜色
	private String text1Bold;//文本1字体加粗 0不加粗 1加粗
	private String text2Size;//文本2字体大小
	private String text2Color;//文本2字体颜色
	private String text2Bold;//文本2字体加粗 0不加粗 1加粗
	private String text3Size;//文本3字体大小
	private String text3Color;//文本3字体颜色
	private String text3Bold;//文本3字体加粗 0不加粗 1加粗

	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
	public String getnFlag() {
		return nFlag;
	}
	public String getShowSearchBar() {
		return showSearchBar;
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
	public String getLeftPic() {
		return leftPic;
	}
	public String getLeftPicWidth() {
		return leftPicWidth;
	}
	public String getLeftPicHeight() {
		return leftPicHeight;
	}
	public String getRightPic() {
		return rightPic;
	}
	public String getRightPicWidth() {
		return rightPicWidth;
	}
	public String getRightPicHeight() {
		return rightPicHeight;
	}
	public String getItemBgType() {
		return itemBgType;
	}
	public String getItemBgPic() {
		return itemBgPic;
	}
	public String getItemBgColor() {
		return itemBgColor;
	}
	public String getRowHeight() {
		return rowHeight;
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
	public String getText3Size() {
		return text3Size;
	}
	public String getText3Color() {
		return text3Color;
	}
	public String getText3Bold() {
		return text3Bold;
	}
}
