/*
 * Read-only grouped list entry. Header and child entries share this class and are told apart by
 * fid alone.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 分组列表 单元: fid为空的是分组标题(不可点)
 */
public class SimplePageGroupListItemVo extends BasePageItemVo {
	/**
	 * A string here, while SimplePagePicTextGroupListItemVo uses an int fid with 0 as the header
	 * mark.
	 */
	private String fid;//所属分组
	private String pic;//图片
	private String text1Content;//文字1
	private String text2Content;//文字2
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getFid() {
		return fid;
	}
	public String getPic() {
		return pic;
	}
	public String getText1Content() {
		return text1Content;
	}
	public String getText2Content() {
		return text2Content;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
