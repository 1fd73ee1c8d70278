/*
 * Read-only divider settings for the custom list page. Rows and cells come from the two row
 * classes.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 自定义列表 页面容器: 分割线
 */
public class SimplePageCustomListVo extends BasePageVo {
	/**
	 * dividerColor applies when this is 1 and dividerPic when it is 2. dividerHeight applies to
	 * either.
	 */
	private int dividerType;//分割线类型 0无 1颜色 2图片
	private String dividerPic;
	private String dividerColor;
	private int dividerHeight;

	public int getDividerType() {
		return dividerType;
	}
	public String getDividerPic() {
		return dividerPic;
	}
	public String getDividerColor() {
		return dividerColor;
	}
	public int getDividerHeight() {
		return dividerHeight;
	}
}
