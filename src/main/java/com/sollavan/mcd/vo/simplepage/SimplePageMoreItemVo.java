/*
 * Read-only settings page row. funType selects what the row does, and only some of the fields
 * matter for each type.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 更多(设置) 行: funType 0空白 1新浪微博绑定 2腾讯微博绑定 3链接
 */
public class SimplePageMoreItemVo extends BasePageItemVo {
	/**
	 * A string code, so compare it with "0" through "3". The two button pictures serve the binding
	 * types, while nFlag and the n fields serve type 3.
	 */
	private String funType;//行类型
	private String rowHeight;//行高
	private String rowBgPic;//行背景图
	private String leftPic;//左图
	private String rightPic;//右图
	private String rightBtnPic1;//按钮1(解除绑定)背景
	private String rightBtnPic2;//按钮2(绑定)背景
	private String text1Content;//文字
	/**
	 * Compared as the string "1", and any other value, including null, means no jump.
	 */
	private String nFlag;//链接行是否跳转 1跳转
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getFunType() {
		return funType;
	}
	public String getRowHeight() {
		return rowHeight;
	}
	public String getRowBgPic() {
		return rowBgPic;
	}
	public String getLeftPic() {
		return leftPic;
	}
	public String getRightPic() {
		return rightPic;
	}
	public String getRightBtnPic1() {
		return rightBtnPic1;
	}
	public String getRightBtnPic2() {
		return rightBtnPic2;
	}
	public String getText1Content() {
		return text1Content;
	}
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
