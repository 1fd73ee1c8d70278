/*
 * Read-only gallery slide: a picture, its caption bar text and a jump target. Bar styling comes
 * from SimplePageGalleryListVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 广告图一项
 */
public class SimplePageGalleryListItemVo extends ItemVo {
	private String pic;//图片
	private String text;//标题栏文字
	private int nTemplateid;
	private String nPageid;

	public String getPic() {
		return pic;
	}
	public String getText() {
		return text;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
}
