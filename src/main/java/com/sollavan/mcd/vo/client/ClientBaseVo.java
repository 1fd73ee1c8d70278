/*
 * Read-only client start settings: the home template and page, the full-screen choice and the
 * background.
 */
package com.sollavan.mcd.vo.client;

import com.sollavan.mcd.vo.base.ContainerVo;

/**
 * clientBase.json: 客户端的首页、全屏和背景
 */
public class ClientBaseVo extends ContainerVo {
	private int nTemplateid;//首页模板id
	private String nPageid;//首页页面id
	/**
	 * Unlike the int flags, this is a String, so compare it with "1" rather than 1.
	 */
	private String fullScreenFlag;//全屏 1是 0否
	private int bgType;//背景类型 0无 1颜色 2图片
	private String bgPic;
	private String bgColor;

	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
	public String getFullScreenFlag() {
		return fullScreenFlag;
	}
	public int getBgType() {
		return bgType;
	}
	public String getBgPic() {
		return bgPic;
	}
	public String getBgColor() {
		return bgColor;
	}
}
