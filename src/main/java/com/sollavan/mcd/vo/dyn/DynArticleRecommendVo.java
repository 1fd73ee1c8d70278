/*
 * Read-only layout settings of a recommendation list page. They cover the page opened on tap, the
 * divider between rows, the row background and height, the left and type image sizes, and fonts
 * for three text roles. Every value is a String except nTemplateid, which is an int.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 艺廊荐推列表页面配置
 */
public class DynArticleRecommendVo extends BaseDynPageVo {
	private int nTemplateid;//点击进入的模板id
	private String nPageid;//点击进入的页面id
	/**
	 * Compare with "1" as text, since the flag is stored as a String.
	 */
	private String nFlag;//点击是否进入下一页 1进入
	//分隔条
	private String dividerType;//分隔条类型 0无 1颜色 2图片
	private String dividerPic;//分隔条图片
	private String dividerColor;//分隔条颜色
	private String dividerHeight;//分隔条高度
	//行背景
	private String rowBgType;//行背景类型
	private String rowBgPic;//行背景图
	private String rowBgColor1;//行背景颜色1(单数行)
	private String rowBgColor2;//行背景颜色2(双数行)
	private String rowHeight;//行高
	private String leftImage;//左侧默认图
	private String leftImageWidth;//左侧图宽
	private String leftImageHeight;//左侧图高
	private String typeImageWidth;//类型图宽
	private String typeImageHeight;//类型图高
	//文字属性
	private String text1Size;//文本1字体大小
	private String text1Color;//文本1字体颜色
	private String text1Bold;//文本1字体加粗 0不加粗 1加粗
	private String text2Size;//文本2字体大小
	private String text2Color;//文本2字体颜色
	private String text2Bold;//文本2字体加粗 0不加粗 1加粗
	private String text3Size;//文本3字体大小
	private String text3Color;//文本3字体颜色
	private String text3Bold;//文本3字体加粗 0不加粗 1加粗

	/**
	 * The target template id is an int that defaults to 0 when unset, while its page id is a
	 * String that defaults to null.
	 */
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
	public String getnFlag() {
		return nFlag;
	}
	/**
	 * dividerType is a String holding the 0, 1 or 2 code, so read the pic or colour getter that
	 * matches it.
	 */
	public String getDividerType() {
		return dividerType;
	}
	public String getDividerPic() {
		return dividerPic;
	}
	public String getDividerColor() {
		return dividerColor;
	}
	public String getDividerHeight() {
		return dividerHeight;
	}
	public String getRowBgType() {
		return rowBgType;
	}
	public String getRowBgPic() {
		return rowBgPic;
	}
	public String getRowBgColor1() {
		return rowBgColor1;
	}
	public String getRowBgColor2() {
		return rowBgColor2;
	}
	public String getRowHeight() {
		return rowHeight;
	}
	public String getLeftImage() {
		return leftImage;
	}
	public String getLeftImageWidth() {
		return leftImageWidth;
	}
	public String getLeftImageHeight() {
		return leftImageHeight;
	}
	public String getTypeImageWidth() {
		return typeImageWidth;
	}
	public String getTypeImageHeight() {
		return typeImageHeight;
	}
	/**
	 * Each text role has a size, a colour and a bold flag, and the bold flag is the String "0" or
	 * "1".
	 */
	public String getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getText1Bold() {
		return text1Bold;
	}
	public String getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
	public String getText2Bold() {
		return text2Bold;
	}
	public String getText3Size() {
		return text3Size;
	}
	public String getText3Color() {
		return text3Color;
	}
	public String getText3Bold() {
		return text3Bold;
	}
}
