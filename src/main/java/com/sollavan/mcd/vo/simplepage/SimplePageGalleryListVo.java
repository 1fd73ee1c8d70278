/*
 * Read-only settings for a page with a gallery above a list. They say whether the gallery shows
 * and auto-plays, where its caption bar sits and how it looks, and which two text styles the
 * SimplePageGalleryListItem2Vo rows use.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 广告图画廊加列表页面, 全部为字符串
 */
public class SimplePageGalleryListVo extends BasePageVo {
	/**
	 * Flags are strings, so test them with "1".equals(value), which also treats null as off.
	 */
	private String galleryPicFlag;//"1"显示广告图
	private String galleryPlayFlag;//"1"自动播放
	/**
	 * Must be parsed to a number before use as a delay; for example, "3000" becomes 3000 ms.
	 */
	private String galleryPlayTime;//自动播放间隔(毫秒)
	private String galleryTextPosition;//标题栏位置 0左 1下 2右
	/**
	 * Its meaning depends on galleryTextPosition: with 1 it is a height, and with 0 or 2 it is a
	 * width.
	 */
	private String galleryBarHeight;//标题栏高(左右时为宽)
	/**
	 * A leading # must be added before parsing it as a colour; for example, "FF0000" becomes
	 * "#FF0000".
	 */
	private String galleryBarColor;//标题栏颜色, 不带#
	private String galleryBarTextSize;
	private String galleryBarTextColor;
	private String galleryBarTextBold;
	private String text1Size;//列表文字1
	private String text1Color;
	private String text2Size;//列表文字2
	private String text2Color;

	public String getGalleryPicFlag() {
		return galleryPicFlag;
	}
	public String getGalleryPlayFlag() {
		return galleryPlayFlag;
	}
	public String getGalleryPlayTime() {
		return galleryPlayTime;
	}
	public String getGalleryTextPosition() {
		return galleryTextPosition;
	}
	public String getGalleryBarHeight() {
		return galleryBarHeight;
	}
	public String getGalleryBarColor() {
		return galleryBarColor;
	}
	public String getGalleryBarTextSize() {
		return galleryBarTextSize;
	}
	public String getGalleryBarTextColor() {
		return galleryBarTextColor;
	}
	public String getGalleryBarTextBold() {
		return galleryBarTextBold;
	}
	public String getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
}
