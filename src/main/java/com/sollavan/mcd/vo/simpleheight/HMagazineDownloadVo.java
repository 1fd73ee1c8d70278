/*
 * Holds the download manager's layout: a top history bar, a bottom tab bar for magazines, audio
 * and video, list rows with status, continue and pause pictures, a progress bar and two text
 * styles. It extends BasePageVo rather than BaseDynPageVo, as the collection and playlist page
 * settings do. Every value is a raw string behind a getter only, so unfilled fields read null.
 */
package com.sollavan.mcd.vo.simpleheight;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 下载管理页面设置: 顶部历史条、底部分类栏(杂志/音频/视频)、列表行的状态图、进度条和文字属性，值均为原样字符串
 */
public class HMagazineDownloadVo extends BasePageVo {
	/**
	 * Unlike the collection page, this bar has no height field, so any bar height must come from
	 * elsewhere.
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
	 * hisRightEndBtnPic is the right button's picture while the list is in edit state. The
	 * renderer must swap it in for hisRightBtnPic on entering and leaving that state.
	 */
	private String hisRightEndBtnPic;//右按钮编辑状态图
	private String dividerType;//分隔条类型
	private String dividerPic;//分隔条图
	private String dividerColor;//分隔条颜色
	private String dividerHeight;//分隔条高度
	/**
	 * Like the other backgrounds, the tab bar's background type string decides whether the picture
	 * or the colour is used.
	 */
	private String tabBgType;//底部分类栏背景类型
	private String tabBgPic;//底部分类栏背景图
	private String tabBgColor;//底部分类栏背景颜色
	/**
	 * tabHeight is a string, for example "50", and parsing a null value throws
	 * NumberFormatException.
	 */
	private String tabHeight;//底部分类栏高度
	/**
	 * In the six tab pictures, the first digit is the category (1 to 3) and the second is the
	 * state (1 unselected, 2 selected). For example, with the second tab active it shows
	 * tabBtnPic22, while tabs 1 and 3 show tabBtnPic11 and tabBtnPic31.
	 */
	private String tabBtnPic11;//分类1按钮图(未选中)
	private String tabBtnPic12;//分类1按钮图(选中)
	private String tabBtnPic21;//分类2按钮图(未选中)
	private String tabBtnPic22;//分类2按钮图(选中)
	private String tabBtnPic31;//分类3按钮图(未选中)
	private String tabBtnPic32;//分类3按钮图(选中)
	/**
	 * One status picture is chosen per row: statusPic1 while a download is unfinished and
	 * statusPic2 once it is complete.
	 */
	private String statusPic1;//未完成状态图
	private String statusPic2;//已完成状态图
	/**
	 * A single size string serves both status pictures, so they are drawn at the same dimensions.
	 */
	private String statusPicSize;//状态图大小
	/**
	 * continuePic and pausePic are the two faces of the same row control. Which one shows depends
	 * on whether the download is currently running.
	 */
	private String continuePic;//继续按钮图
	private String pausePic;//暂停按钮图
	/**
	 * The text sizes, colours and bold flags are all raw strings. The bold flags are presumably
	 * compared as text, the same way the other page settings do it.
	 */
	private String text1Size;//文字1大小
	private String text1Color;//文字1颜色
	private String text1Bold;//文字1加粗
	private String text2Size;//文字2大小
	private String text2Color;//文字2颜色
	private String text2Bold;//文字2加粗
	/**
	 * Only the cover width is given here, with no height, so the renderer must derive or fix the
	 * other dimension.
	 */
	private String coverPicWidth;//封面宽
	/**
	 * The progress bar is drawn in two layers. pressBarPic is the full-length track, and
	 * pressBarHightPic is drawn over it in proportion to progress.
	 */
	private String pressBarPic;//进度条背景图
	private String pressBarHightPic;//进度条前景图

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

	public String getTabBgType() {
		return tabBgType;
	}

	public String getTabBgPic() {
		return tabBgPic;
	}

	public String getTabBgColor() {
		return tabBgColor;
	}

	public String getTabHeight() {
		return tabHeight;
	}

	public String getTabBtnPic11() {
		return tabBtnPic11;
	}

	public String getTabBtnPic12() {
		return tabBtnPic12;
	}

	public String getTabBtnPic21() {
		return tabBtnPic21;
	}

	public String getTabBtnPic22() {
		return tabBtnPic22;
	}

	public String getTabBtnPic31() {
		return tabBtnPic31;
	}

	public String getTabBtnPic32() {
		return tabBtnPic32;
	}

	public String getStatusPic1() {
		return statusPic1;
	}

	public String getStatusPic2() {
		return statusPic2;
	}

	public String getStatusPicSize() {
		return statusPicSize;
	}

	public String getContinuePic() {
		return continuePic;
	}

	public String getPausePic() {
		return pausePic;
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

	public String getCoverPicWidth() {
		return coverPicWidth;
	}

	public String getPressBarPic() {
		return pressBarPic;
	}

	public String getPressBarHightPic() {
		return pressBarHightPic;
	}
}
