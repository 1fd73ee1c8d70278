/*
 * Read-only horizontal content cell. Its vID must equal a SimplePageCross1ItemVo id to appear
 * under that category, and the two n fields name the page it opens.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 十字滑动 横向内容单元: vID为所属分类的id
 */
public class SimplePageCross2ItemVo extends ItemVo {
	private String vID;//所属分类id
	private String pic;//图片
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getvID() {
		return vID;
	}
	public String getPic() {
		return pic;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
