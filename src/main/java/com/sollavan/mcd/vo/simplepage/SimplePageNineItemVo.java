/*
 * Read-only grid cell: a picture, a caption and the page opened on tap. Spacing and caption style
 * come from SimplePageNineVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * N宫格 单元: 图片、文字和跳转目标
 */
public class SimplePageNineItemVo extends BasePageItemVo {
	private String pic;//图片
	private String text1Content;//文字
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getPic() {
		return pic;
	}
	public String getText1Content() {
		return text1Content;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
