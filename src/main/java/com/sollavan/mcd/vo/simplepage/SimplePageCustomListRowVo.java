/*
 * Read-only custom list row: its height, background, and a jump target for the whole row.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 自定义列表 行: 行高和背景, 点击行的跳转目标
 */
public class SimplePageCustomListRowVo extends ItemVo {
	private String id;//行id
	/**
	 * Held as a string while nTemplateid is an int, so it needs parsing. Integer.parseInt throws
	 * on null or non-numeric text.
	 */
	private String androidRowHeight;//行高(设计尺寸)
	/**
	 * Also a string, so compare it with "1" or "2" rather than with ints.
	 */
	private String bgType;//背景类型 0无 1颜色 2图片
	private String bgPic;
	private String bgColor;
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getId() {
		return id;
	}
	public String getAndroidRowHeight() {
		return androidRowHeight;
	}
	public String getBgType() {
		return bgType;
	}
	public String getBgPic() {
		return bgPic;
	}
	public String getBgColor() {
		return bgColor;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
