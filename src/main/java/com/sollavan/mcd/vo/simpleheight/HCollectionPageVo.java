/*
 * Holds the collection page's layout settings for the top history bar, the list rows, the divider,
 * the left image and two text styles. Every value is kept as the raw string it arrived as, so each
 * renderer converts it itself. There are only getters, so a field that was never filled returns
 * null.
 */
package com.sollavan.mcd.vo.simpleheight;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 收藏页面设置: 顶部历史条、列表行、分隔条、左图和文字属性，值均为原样字符串
 */
public class HCollectionPageVo extends BaseDynPageVo {
	//顶部历史条
	private String hisBarShowFlag;//是否显示 0不显示 1显示
	/**
	 * Sizes such as this height are text, for example "44", and must be parsed. Integer.parseInt
	 * on a null value throws NumberFormatException, so a missing setting needs a default before
	 * parsing.
	 */
	private String hisBarHeight;//高度
	private String hisBarBgType;//背景类型
	private String hisBarBgPic;//背景图
	private String hisBarBgColor;//背景颜色
	/**
	 * The button types are compared as text: "1" draws the button text, and "2" draws its picture.
	 */
	private String hisLeftBtnType;//左按钮类型 1文字 2图片
	private String hisLeftBtnPic;//左按钮图
	private String hisLeftBtnText;//左按钮文字
	private String hisRightBtnType;//右按钮类型 1文字 2图片
	private String hisRightBtnPic;//右按钮图
	private String hisRightBtnText;//右按钮文字

	//行
	private String rowHeight;//行高
	/**
	 * Depending on the background type, either rowBgPic or the two colours apply. No selection
	 * logic lives here, so the reader decides.
	 */
	private String rowBgType;//行背景类型
	private String rowBgPic;//行背景图
	private String rowBgColor1;//行背景颜色1
	private String rowBgColor2;//行背景颜色2

	//分隔条
	private String dividerType;//分隔条类型
	private String dividerPic;//分隔条图片
	private String dividerColor;//分隔条颜色
	private String dividerHeight;//分隔条高度

	//左图
	private String leftImageWidth;//左图宽
	private String leftImageHeight;//左图高

	//文字属性
	private String text1Size;//标题字体大小
	private String text1Color;//标题字体颜色
	/**
	 * The bold flags are "0" or "1" as text, so test them with "1".equals(text1Bold), which also
	 * treats null as not bold.
	 */
	private String text1Bold;//标题加粗 0不加粗 1加粗
	private String text2Size;//副标题字体大小
	private String text2Color;//副标题字体颜色
	private String text2Bold;//副标题加粗 0不加粗 1加粗

	public String getHisBarShowFlag() {
		return hisBarShowFlag;
	}
	public String getHisBarHeight() {
		return hisBarHeight;
	}
	public String getHisBarBgType() {
		return hisBarBgType;
	}
	public String getHisBarBgPic() {
		return hisBarBgPic;
	}
	public String getHisBarBgColor() {
		return hisBarBgColor;
	}
	public String getHisLeftBtnType() {
		return hisLeftBtnType;
	}
	public String getHisLeftBtnPic() {
		return hisLeftBtnPic;
	}
	public String getHisLeftBtnText() {
		return hisLeftBtnText;
	}
	public String getHisRightBtnType() {
		return hisRightBtnType;
	}
	public String getHisRightBtnPic() {
		return hisRightBtnPic;
	}
	public String getHisRightBtnText() {
		return hisRightBtnText;
	}
	public String getRowHeight() {
		return rowHeight;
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
