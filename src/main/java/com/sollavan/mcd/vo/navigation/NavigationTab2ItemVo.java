/*
 * Holds one item of the tab navigation bar: its jump target, its label, and the pictures for the
 * normal and selected states.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.base.BaseNavigationItemVo;

/**
 * 标签导航栏的一项: 文字、图片、按下图和跳转目标
 */
public class NavigationTab2ItemVo extends BaseNavigationItemVo {
	/**
	 * An unfilled int reads as 0, which means no jump. For example, 6005 falls within 6000 to
	 * 6999, so it names a function rather than a page template.
	 */
	private int nTemplateid;//跳转模板id 0不跳转 6000-6999为功能
	private String nPageid;//跳转页面id
	private String text;//文字
	private String pic;//图片
	private String pressPic;//选中图片

	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
	public String getText() {
		return text;
	}
	public String getPic() {
		return pic;
	}
	public String getPressPic() {
		return pressPic;
	}
}
