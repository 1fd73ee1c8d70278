/*
 * Holds the look of a video page: three text styles, the bottom menu bar with its height and
 * background, and the size of the video cover. All values are read-only Strings, and no setter or
 * constructor is declared here, so each field is null until something outside the class fills it.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 视频动态页设置
 */
public class DynMp4Vo extends BaseDynPageVo {
	private String text1Size;//文字1大小
	private String text1Color;//文字1颜色
	private String text1Bold;//文字1加粗
	private String text2Size;//文字2大小
	private String text2Color;//文字2颜色
	private String text2Bold;//文字2加粗
	private String text3Size;//文字3大小
	private String text3Color;//文字3颜色
	private String text3Bold;//文字3加粗
	private String funHeight;//底部菜单高度
	private String funBgType;//底部菜单背景类型
	private String funBgPic;//底部菜单背景图
	private String funBgColor;//底部菜单背景颜色
	/**
	 * Cover width and height are separate Strings, so a reader parses both; this class supplies no
	 * fallback for a null or empty value.
	 */
	private String videoPicWidth;//视频封面宽
	private String videoPicHeight;//视频封面高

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

	public String getFunHeight() {
		return funHeight;
	}

	public String getFunBgType() {
		return funBgType;
	}

	public String getFunBgPic() {
		return funBgPic;
	}

	public String getFunBgColor() {
		return funBgColor;
	}

	public String getVideoPicWidth() {
		return videoPicWidth;
	}

	public String getVideoPicHeight() {
		return videoPicHeight;
	}
}
