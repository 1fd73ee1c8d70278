/*
 * Read-only page settings with three parts. At the top is a picture that may open another page,
 * followed by two text blocks under it. After those come the grouped list styles, which repeat the
 * c and f fields of SimplePageGroupListVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 图文组 页面容器: 顶部图片和两段文字, 以及下方分组列表的样式(c子项, f分组标题)
 */
public class SimplePagePicTextGroupListVo extends BasePageVo {
	private String pic;//顶部图片
	/**
	 * The int default of 0 leaves the picture inert, and picNPageid matters only when this is
	 * non-zero.
	 */
	private int picNTemplateid;//点图片跳转的模板id, 0不跳转
	private String picNPageid;//点图片跳转的页面id
	/**
	 * The text1 and text2 fields style the top text blocks, while the list texts use the c and f
	 * fields below.
	 */
	private String text1Content;
	private int text1Size;
	private String text1Color;
	private String text2Content;
	private int text2Size;
	private String text2Color;
	/**
	 * Sets the child row height only, because no header height field exists here.
	 */
	private int itemHeight;//子项行高
	private int cText1Size;
	private String cText1Color;
	private int cText2Size;
	private String cText2Color;
	private int fText1Size;
	private String fText1Color;
	private int fText2Size;
	private String fText2Color;

	public String getPic() {
		return pic;
	}
	public int getPicNTemplateid() {
		return picNTemplateid;
	}
	public String getPicNPageid() {
		return picNPageid;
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
	public String getText2Content() {
		return text2Content;
	}
	public int getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
	public int getItemHeight() {
		return itemHeight;
	}
	public int getcText1Size() {
		return cText1Size;
	}
	public String getcText1Color() {
		return cText1Color;
	}
	public int getcText2Size() {
		return cText2Size;
	}
	public String getcText2Color() {
		return cText2Color;
	}
	public int getfText1Size() {
		return fText1Size;
	}
	public String getfText1Color() {
		return fText1Color;
	}
	public int getfText2Size() {
		return fText2Size;
	}
	public String getfText2Color() {
		return fText2Color;
	}
}
