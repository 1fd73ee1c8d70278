/*
 * Holds one magazine article together with the ids of the articles before and after it, its title,
 * URL-encoded HTML body, issue number, left image and share address. All fields are read-only
 * strings.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 杂志内容返回: 一篇文章及其前后篇id
 */
public class DynMagazineContentReturnVo extends BaseDynReturnVo {
	private String contentId;//内容id
	/**
	 * Both fid and nid are Strings, so the no-neighbour case must be tested as the text "0" with
	 * equals, not as a number or by reference.
	 */
	private String fid;//上一篇id 0为没有
	private String nid;//下一篇id 0为没有
	private String title;//标题
	private String contentHtml;//内容html(URL编码)
	private String magazineNO;//期号
	private String leftPicURL;//左图
	private String shareURL;//分享地址

	public String getContentId() {
		return contentId;
	}

	public String getFid() {
		return fid;
	}

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public String getMagazineNO() {
		return magazineNO;
	}

	public String getLeftPicURL() {
		return leftPicURL;
	}

	public String getShareURL() {
		return shareURL;
	}
}
