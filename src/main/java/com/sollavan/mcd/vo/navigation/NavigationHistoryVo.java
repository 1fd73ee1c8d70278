/*
 * Describes the history navigation bar: its height, background picture or colour and transparency,
 * the title's size and colour, and two buttons. Each button has a type, a picture, an action flag
 * and a template and page id for jump actions.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.base.BaseNavigationVo;

/**
 * 历史记录导航栏: 左右按钮和标题
 * 按钮动作: 左 0返回 1跳页 2收藏; 右 1跳页 2收藏
 */
public class NavigationHistoryVo extends BaseNavigationVo {
	private int rowHeight;//导航栏高度
	private int bgType;//背景类型
	private String bgPic;//背景图
	private String bgColor;//背景颜色
	private int bgAlpha;//背景透明度 0-100

	/**
	 * Because an unfilled int defaults to 0, a text1Size that was never set hides the title.
	 */
	private int text1Size;//标题字号 0不显示
	private String text1Color;//标题字体颜色

	/**
	 * The button types and action flags are Strings, so they must be compared as text, for example
	 * "2" for a picture button.
	 */
	private String leftBtnType;//左按钮类型 1文字 2图片
	private String leftBtnPic;//左按钮图
	private String nLeftFlag;//左按钮动作
	/**
	 * The left button's template id is a String, while the right button's nTemplateid below is an
	 * int, so the two sides need different parsing and comparison.
	 */
	private String nLeftTemplateid;//左按钮跳转模板id
	private String nLeftPageid;//左按钮跳转页面id

	private String rightBtnType;//右按钮类型 1文字 2图片
	private String rightBtnPic;//右按钮图
	private String nFlag;//右按钮动作
	private int nTemplateid;//右按钮跳转模板id
	private String nPageid;//右按钮跳转页面id

	public int getRowHeight() {
		return rowHeight;
	}
	public int getBgType() {
		return bgType;
	}
	public String getBgPic() {
		return bgPic;
	}
	public String getBgColor() {
		return bgColor;
	}
	public int getBgAlpha() {
		return bgAlpha;
	}
	public int getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getLeftBtnType() {
		return leftBtnType;
	}
	public String getLeftBtnPic() {
		return leftBtnPic;
	}
	/**
	 * Getter names keep the field's leading lowercase n (getnLeftFlag, getnFlag), which bean-style
	 * property lookup would spell differently.
	 */
	public String getnLeftFlag() {
		return nLeftFlag;
	}
	public String getnLeftTemplateid() {
		return nLeftTemplateid;
	}
	public String getnLeftPageid() {
		return nLeftPageid;
	}
	public String getRightBtnType() {
		return rightBtnType;
	}
	public String getRightBtnPic() {
		return rightBtnPic;
	}
	public String getnFlag() {
		return nFlag;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
}
