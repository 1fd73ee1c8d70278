/*
 * Read-only single-picture page with an optional timed jump and tap-to-go-back.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 单图页面: 图片, 以及定时跳转的目标页(nTemplateid>0时为启动画面)
 */
public class SimplePagePicVo extends BasePageVo {
	private String pic;//图片文件名
	/**
	 * Defaults to 0, so an object with no template set does not jump.
	 */
	private int nTemplateid;//跳转模板id, 0为不跳转
	private String nPageid;//跳转页面id
	/**
	 * Compared as an int: 1 enables it, and the default of 0 leaves taps ignored.
	 */
	private int returnFlag;//1时单击图片返回上一页

	public String getPic() {
		return pic;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getReturnFlag() {
		return returnFlag;
	}
}
