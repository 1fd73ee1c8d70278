/*
 * Holds the bottom menu bar settings of a magazine content page as read-only Strings: its height,
 * and a background that its type selects from a picture or a colour.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 杂志内容动态页设置: 底部菜单
 */
public class DynMagazineContentVo extends BaseDynPageVo {
	private String funHeight;//底部菜单高度
	private String funBgType;//底部菜单背景类型
	private String funBgPic;//底部菜单背景图
	private String funBgColor;//底部菜单背景颜色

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
}
