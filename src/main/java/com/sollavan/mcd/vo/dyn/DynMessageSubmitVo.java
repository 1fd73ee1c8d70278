/*
 * Holds the page-level settings of a message form: the notice text, the label and input text
 * styles, and the reset and submit button images with one shared button size. All values are
 * read-only Strings. A field that is never filled returns null, so a reader has to handle null as
 * well as empty.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 留言提交页面容器Vo: 公告文字、输入框文字样式、重置和提交按钮
 */
public class DynMessageSubmitVo extends BaseDynPageVo {
	private String text1;//公告文字
	private String text1Size;//标题文字大小
	private String text1Color;//标题文字颜色
	private String text2Size;//输入文字大小
	private String text2Color;//输入文字颜色
	private String resetPic;//重置按钮图片 空则不显示
	private String commitPic;//提交按钮图片 空则不显示
	private String buttonWidth;//按钮宽
	private String buttonHeight;//按钮高

	public String getText1() {
		return text1;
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
	public String getResetPic() {
		return resetPic;
	}
	public String getCommitPic() {
		return commitPic;
	}
	public String getButtonWidth() {
		return buttonWidth;
	}
	public String getButtonHeight() {
		return buttonHeight;
	}
}
