/*
 * Holds a magazine's summary: cover, title, issue, date, an HTML description in dtail, its content
 * id, a package download address and the id of its first article. firstContentID gives the entry
 * point into the article chain, and the article object then links onward through its own neighbour
 * ids.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 杂志简介返回
 */
public class DynMagazineIntroReturnVo extends BaseDynReturnVo {
	private String picurl;//封面
	private String title;//标题
	private String issue;//期号
	private String date;//发布日期
	private String dtail;//简介(html)
	private String contentId;//内容id
	private String downLoadURL;//杂志包下载地址
	private String firstContentID;//第一篇内容id

	public String getPicurl() {
		return picurl;
	}

	public String getTitle() {
		return title;
	}

	public String getIssue() {
		return issue;
	}

	public String getDate() {
		return date;
	}

	public String getDtail() {
		return dtail;
	}

	public String getContentId() {
		return contentId;
	}

	public String getDownLoadURL() {
		return downLoadURL;
	}

	public String getFirstContentID() {
		return firstContentID;
	}
}
