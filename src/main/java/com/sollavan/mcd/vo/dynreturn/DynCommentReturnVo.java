/*
 * Holds one comment: the commenter, the time and the text, all as plain strings. Unlike most of
 * its sibling return objects it has a public no-argument constructor and a setter per field, so
 * calling code can build or change an instance directly rather than only reading one.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 一条评论: 评论人、评论时间、评论内容。总条数count在每一条item中
 */
public class DynCommentReturnVo extends BaseDynReturnVo {
	private String commentuser;//评论人
	private String commenttime;//评论时间
	private String content;//评论内容

	public DynCommentReturnVo() {
	}

	public String getCommentuser() {
		return commentuser;
	}
	public void setCommentuser(String commentuser) {
		this.commentuser = commentuser;
	}
	public String getCommenttime() {
		return commenttime;
	}
	public void setCommenttime(String commenttime) {
		this.commenttime = commenttime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
