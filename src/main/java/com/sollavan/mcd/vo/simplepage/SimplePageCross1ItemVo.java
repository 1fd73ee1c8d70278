/*
 * Read-only vertical category cell for the cross-scroll page. Its id is the value that horizontal
 * cells reference through vID.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 十字滑动 纵向分类单元: 选中时设置页面背景
 */
public class SimplePageCross1ItemVo extends ItemVo {
	private String id;//分类id
	private String pic;//图片
	/**
	 * An unset int reads 0, so the page background defaults to none. pageBGColor applies for 1 and
	 * pageBGPic for 2.
	 */
	private int pageBGType;//页面背景类型 0无 1颜色 2图片
	private String pageBGColor;//页面背景颜色
	private String pageBGPic;//页面背景图

	public String getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}
	public int getPageBGType() {
		return pageBGType;
	}
	public String getPageBGColor() {
		return pageBGColor;
	}
	public String getPageBGPic() {
		return pageBGPic;
	}
}
