/*
 * Read-only layout settings for the cross-scroll page. They cover the size and spacing of the
 * vertical category pictures, the same for the horizontal content pictures, and the look of the
 * horizontal background strip. Cell data comes from SimplePageCross1ItemVo and
 * SimplePageCross2ItemVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 十字滑动 页面容器: v开头为纵向分类列, h开头为横向内容行
 */
public class SimplePageCrossVo extends BasePageVo {
	private int vPicWidth;//纵向图片宽
	private int vPicHeight;//纵向图片高
	private int vPicBlank;//纵向图片间距
	private String vChangeMusic;//切换音效文件
	private int hPicWidth;//横向图片宽
	private int hPicHeight;//横向图片高
	private int hPicBlank;//横向图片间距
	private int hBGHeight;//横向背景条高度
	/**
	 * hBGColor is meaningful when this is 1 and hBGPic when it is 2.
	 */
	private int hBGType;//横向背景类型 0无 1颜色 2图片
	private String hBGColor;//横向背景颜色
	private String hBGPic;//横向背景图
	/**
	 * This is a percent scale, not the 0-255 used by SimplePagePicTextGallery2Vo. Converting to an
	 * 8-bit alpha means scaling: 50 gives 50*255/100 = 127 with integer division.
	 */
	private int hBGAlpha;//横向背景透明度 0-100

	public int getvPicWidth() {
		return vPicWidth;
	}
	public int getvPicHeight() {
		return vPicHeight;
	}
	public int getvPicBlank() {
		return vPicBlank;
	}
	public String getvChangeMusic() {
		return vChangeMusic;
	}
	public int gethPicWidth() {
		return hPicWidth;
	}
	public int gethPicHeight() {
		return hPicHeight;
	}
	public int gethPicBlank() {
		return hPicBlank;
	}
	public int gethBGHeight() {
		return hBGHeight;
	}
	public int gethBGType() {
		return hBGType;
	}
	public String gethBGColor() {
		return hBGColor;
	}
	public String gethBGPic() {
		return hBGPic;
	}
	public int gethBGAlpha() {
		return hBGAlpha;
	}
}
