/*
 * Carries everything one introduction page shows: content id, cover and type images, title,
 * subtitle, read and comment counts, release date and body. Every field is a String, counts
 * included, so callers must parse readnum or commentnum before doing arithmetic. With no setters
 * or constructor, each getter returns null until something such as reflection-based parsing fills
 * the field.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 介绍页面返回数据
 */
public class DynArticleIntroReturnVo extends BaseDynReturnVo {
	private String contentId;//内容id
	private String imagePath;//封面图地址
	private String typePicUrl;//类型图地址
	private String title;//标题
	private String subtitle;//副标题
	private String readnum;//阅读次数
	private String commentnum;//评论次数
	private String releasetime;//发布日期
	private String content;//内容

	public String getContentId() {
		return contentId;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getTypePicUrl() {
		return typePicUrl;
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getReadnum() {
		return readnum;
	}
	public String getCommentnum() {
		return commentnum;
	}
	public String getReleasetime() {
		return releasetime;
	}
	public String getContent() {
		return content;
	}
}
