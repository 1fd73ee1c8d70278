/*
 * Read-only cell inside a custom list row. rowId links it to a SimplePageCustomListRowVo id,
 * itemType chooses whether the picture fields or the text1 fields apply, and the n fields give the
 * cell its own jump target.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 自定义列表 行内单元: rowId为所在行的id, 图片或文字, 靠左/居中/靠右
 */
public class SimplePageCustomListRowItemVo extends ItemVo {
	private String id;//单元id, 跳转时作为contentId
	private String rowId;//所在行id
	private int itemType;//0图片 1文字
	private int alignType;//0左 1中 2右
	private String pic;//图片
	private String pressPic;//按下图片
	private String text1Content;
	private int text1Size;
	private String text1Color;
	/**
	 * The value works as a three-way switch: 0 and -1 are special, and any other value, such as
	 * 120, is read as a width in design units.
	 */
	private int text1Width;//0自适应 -1填满 其它为设计宽度
	private String nPageid;//下一页页面id
	private int nTemplateid;//下一页模板id

	public String getId() {
		return id;
	}
	public String getRowId() {
		return rowId;
	}
	public int getItemType() {
		return itemType;
	}
	public int getAlignType() {
		return alignType;
	}
	public String getPic() {
		return pic;
	}
	public String getPressPic() {
		return pressPic;
	}
	public String getText1Content() {
		return text1Content;
	}
	public int getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public int getText1Width() {
		return text1Width;
	}
	public String getnPageid() {
		return nPageid;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
}
