/*
 * Read-only list2 row: a picture, two text lines and a jump target. Row height and text styles
 * come from SimplePageList2Vo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 列表2 单元
 */
public class SimplePageList2ItemVo extends BasePageItemVo {
	private String pic;//图片
	private String text1;//文字1
	private String text2;//文字2
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getPic() {
		return pic;
	}
	public String getText1() {
		return text1;
	}
	public String getText2() {
		return text2;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
