/*
 * Holds the playlist page's layout: the template and page opened when an entry is tapped, the top
 * history bar with an edit-state right button, the divider, the left image, row background and
 * height, two text styles and the now-playing marker picture. Apart from the template id, every
 * value is a raw string behind a getter only, so each renderer parses its own values and must
 * handle null when one was never filled.
 */
package com.sollavan.mcd.vo.simpleheight;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 播放列表页面设置: 顶部历史条、列表行、分隔条、左图和文字属性，值均为原样字符串
 */
public class HPlayListPageVo extends BaseDynPageVo {
	/**
	 * The template id is an int, so it reads 0 when unset, while the page id is a String and reads
	 * null. The two need different missing-value checks.
	 */
	private int nTemplateid;//条目点击打开的模板id
	private String nPageid;//条目点击打开的页面id
	/**
	 * hisBarShowFlag is compared as text, so only "1" shows the bar, and null behaves like "0"
	 * when tested with "1".equals(...).
	 */
	private String hisBarShowFlag;//是否显示 0不显示 1显示
	private String hisBarBgType;//背景类型
	private String hisBarBgPic;//背景图
	private String hisBarBgColor;//背景颜色
	private String hisLeftBtnType;//左按钮类型 1文字 2图片
	private String hisLeftBtnPic;//左按钮图
	private String hisLeftBtnText;//左按钮文字
	private String hisRightBtnType;//右按钮类型 1文字 2图片
	private String hisRightBtnPic;//右按钮图
	private String hisRightBtnText;//右按钮文字
	/**
	 * This picture replaces hisRightBtnPic while the list is in delete mode, and it is swapped
	 * back on leaving that mode.
	 */
	private String hisRightEndBtnPic;//右按钮编辑状态图
	private String dividerType;//分隔条类型
	private String dividerPic;//分隔条图
	private String dividerColor;//分隔条颜色
	private String dividerHeight;//分隔条高度
	private String leftImageWidth;//左图宽
	private String leftImageHeight;//左图高
	/**
	 * The row background type chooses between rowBgPic and the two colours, and the choice is made
	 * by whoever reads these settings.
	 */
	private String rowBgType;//行背景类型
	private String rowBgPic;//行背景图
	private String rowBgColor1;//行背景颜色1
	private String rowBgColor2;//行背景颜色2
	/**
	 * rowHeight is a string such as "60". Parsing a null value throws NumberFormatException, so
	 * supply a default first.
	 */
	private String rowHeight;//行高
	private String text1Size;//文字1大小
	private String text1Color;//文字1颜色
	/**
	 * The bold flags, like the other flags, are "0" or "1" as text. The sizes and colours must
	 * also be converted from strings before they are applied.
	 */
	private String text1Bold;//文字1加粗
	private String text2Size;//文字2大小
	private String text2Color;//文字2颜色
	private String text2Bold;//文字2加粗
	/**
	 * playFlagPic is a picture reference string, and it reads null when the setting is absent.
	 */
	private String playFlagPic;//正在播放标记图

	public int getnTemplateid() {
		return nTemplateid;
	}

	public String getnPageid() {
		return nPageid;
	}

	public String getHisBarShowFlag() {
		return hisBarShowFlag;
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

	public String getHisRightEndBtnPic() {
		return hisRightEndBtnPic;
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

	public String getPlayFlagPic() {
		return playFlagPic;
	}
}
