/*
 * Read-only list row shown under the gallery: left and right icons, two text lines and the page
 * opened on tap. Text styling lives in SimplePageGalleryListVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 列表一行
 */
public class SimplePageGalleryListItem2Vo extends ItemVo {
	private String pic;//左图标
	private String rightPic;//右图标
	private String text1Content;
	private String text2Content;
	private int nTemplateid;
	private String nPageid;

	public String getPic() {
		return pic;
	}
	public String getRightPic() {
		return rightPic;
	}
	public String getText1Content() {
		return text1Content;
	}
	public String getText2Content() {
		return text2Content;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
}
