/*
 * Holds one push message: the notice text, plus the page id, template id and content id to open
 * when it is acted on. All four are read-only strings.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 推送消息返回: 每条生成一个通知
 */
public class DynLBSReturnVo extends BaseDynReturnVo {
	private String content;//通知内容
	private String amsPid;//打开的页面id
	private String amsTid;//打开的模板id
	private String contentId;//内容id

	public String getContent() {
		return content;
	}

	public String getAmsPid() {
		return amsPid;
	}

	public String getAmsTid() {
		return amsTid;
	}

	public String getContentId() {
		return contentId;
	}
}
