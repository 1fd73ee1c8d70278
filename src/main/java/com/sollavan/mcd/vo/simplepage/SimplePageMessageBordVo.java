/*
 * Read-only background and label text style for the message board page.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 留言板 页面容器: 背景和标签文字样式
 */
public class SimplePageMessageBordVo extends BasePageVo {
	/**
	 * An unset int reads 0, which matches neither listed type.
	 */
	private int messageBKType;//背景类型 1颜色 2图片
	private String messageBKColor;
	private String messageBKPic;
	private int textSize;//标签文字大小
	private String textColor;//标签文字颜色

	public int getMessageBKType() {
		return messageBKType;
	}
	public String getMessageBKColor() {
		return messageBKColor;
	}
	public String getMessageBKPic() {
		return messageBKPic;
	}
	public int getTextSize() {
		return textSize;
	}
	public String getTextColor() {
		return textColor;
	}
}
