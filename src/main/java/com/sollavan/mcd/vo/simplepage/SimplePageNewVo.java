/*
 * Read-only settings for the guide pages: whether tapping the last picture moves on, and which
 * page it opens.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 新手引导(启动图片) 页面容器: 看完后的跳转目标
 */
public class SimplePageNewVo extends BasePageVo {
	private String nFlag;//点最后一张是否跳转 1跳转
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getnFlag() {
		return nFlag;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
