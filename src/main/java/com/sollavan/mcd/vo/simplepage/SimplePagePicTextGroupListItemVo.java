/*
 * Read-only entry of the picture-text group list. Header and child entries share this class and
 * differ only in fid.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 图文组 单元: fid为0的是分组标题(不可点)
 */
public class SimplePagePicTextGroupListItemVo extends BasePageItemVo {
	/**
	 * An int, so an unset value reads 0 and marks the entry as a header. SimplePageGroupListItemVo
	 * uses a string fid instead.
	 */
	private int fid;//所属分组, 0为标题
	private String pic;//图片
	private String text1Content;//文字1
	private String text2Content;//文字2
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public int getFid() {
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
