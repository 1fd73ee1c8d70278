/*
 * Carries the look of a photo-gallery page as read-only String values, grouped by screen area: the
 * frame around each picture, the top navigation bar, the save and share buttons, and the optional
 * text bar at the bottom. By their comments, the two show flags switch whole groups on or off, so
 * the frame and text-bar settings only take part when their flag reads "1". No setter or
 * constructor is declared, so every field stays null until something outside the class fills it.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 相册页面容器Vo: 相框、上导航条、保存/分享按钮、下方文字条
 */
public class DynGalleryVo extends BaseDynPageVo {
	private String showFrameFlag;//是否显示相框 0不显示 1显示
	private String frameBorderThick;//相框边宽
	private String framePic;//相框图片
	private String navBGType;//导航条背景类型
	private String navBGPic;//导航条背景图
	private String navBGColor;//导航条背景颜色
	/**
	 * Alpha is a String on a 0–255 scale, so "255" is opaque, "0" is invisible and "128" is about
	 * half (128/255 ≈ 0.5); parse it to a number before use.
	 */
	private String navBGAlpha;//导航条背景透明度 0-255
	private String navLeftPic;//导航条左按钮图
	private String navRightPic;//导航条右按钮图
	private String navText;//导航条文字
	private String navTextSize;//导航条文字大小
	private String navTextColor;//导航条文字颜色
	/**
	 * The flag fields here are Strings, so test them with "1".equals(...); == compares references
	 * and can fail for equal text, and putting the literal first avoids a NullPointerException
	 * when the field was never filled.
	 */
	private String navTextBold;//导航条文字加粗 0不加粗 1加粗
	private String saveBtnPic;//保存按钮图
	private String shareBtnPic;//分享按钮图
	private String showTextBarFlag;//是否显示下方文字条 0不显示 1显示
	private String textBGType;//文字条背景类型
	private String textBGPic;//文字条背景图
	private String textBGColor;//文字条背景颜色
	private String textBGAlpha;//文字条背景透明度 0-255
	private String textHeight;//文字条高度
	private String text1Content;//文字条默认文字
	private String text1Size;//文字大小
	private String text1Color;//文字颜色
	private String text1Bold;//文字加粗 0不加粗 1加粗

	public String getShowFrameFlag() {
		return showFrameFlag;
	}
	public String getFrameBorderThick() {
		return frameBorderThick;
	}
	public String getFramePic() {
		return framePic;
	}
	public String getNavBGType() {
		return navBGType;
	}
	public String getNavBGPic() {
		return navBGPic;
	}
	public String getNavBGColor() {
		return navBGColor;
	}
	public String getNavBGAlpha() {
		return navBGAlpha;
	}
	public String getNavLeftPic() {
		return navLeftPic;
	}
	public String getNavRightPic() {
		return navRightPic;
	}
	public String getNavText() {
		return navText;
	}
	public String getNavTextSize() {
		return navTextSize;
	}
	public String getNavTextColor() {
		return navTextColor;
	}
	public String getNavTextBold() {
		return navTextBold;
	}
	public String getSaveBtnPic() {
		return saveBtnPic;
	}
	public String getShareBtnPic() {
		return shareBtnPic;
	}
	public String getShowTextBarFlag() {
		return showTextBarFlag;
	}
	public String getTextBGType() {
		return textBGType;
	}
	public String getTextBGPic() {
		return textBGPic;
	}
	public String getTextBGColor() {
		return textBGColor;
	}
	public String getTextBGAlpha() {
		return textBGAlpha;
	}
	public String getTextHeight() {
		return textHeight;
	}
	public String getText1Content() {
		return text1Content;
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
