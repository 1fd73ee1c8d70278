/*
 * Read-only list row under one tab: a picture, two styled text lines and a jump target.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 选项卡 列表单元: optionId为所属菜单项的id
 */
public class SimplePageOption2ItemVo extends ItemVo {
	private String optionId;//所属菜单项id
	private String pic;//图片
	private String text1Content;
	/**
	 * Sizes are ints here, while SimplePageOption1ItemVo keeps text1Size as a string.
	 */
	private int text1Size;
	private String text1Color;
	/**
	 * Compared as the string "1", so null or any other value means normal weight.
	 */
	private String text1Bold;//1加粗
	private String text2Content;
	private int text2Size;
	private String text2Color;
	private String text2Bold;//1加粗
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getOptionId() {
		return optionId;
	}
	public String getPic() {
		return pic;
	}
	public String getText1Content() {
		return text1Content;
	}
	public int getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getText1Bold() {
		return text1Bold;
	}
	public String getText2Content() {
		return text2Content;
	}
	public int getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
	public String getText2Bold() {
		return text2Bold;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
