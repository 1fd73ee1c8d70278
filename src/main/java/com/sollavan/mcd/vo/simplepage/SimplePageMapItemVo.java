/*
 * Read-only map marker: an icon, a position, bubble texts and the page opened from the bubble.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.ItemVo;

/**
 * 地图上的一个标注
 */
public class SimplePageMapItemVo extends ItemVo {
	private String pic;//标注图标
	/**
	 * Coordinates are strings and need Double.parseDouble, which throws NullPointerException on
	 * null and NumberFormatException on malformed text.
	 */
	private String latitude;//纬度
	private String longitude;//经度
	private String text1Content;//气泡标题
	private String text2Content;//气泡内容
	private int nTemplateid;
	private String nPageid;

	public String getPic() {
		return pic;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getText1Content() {
		return text1Content;
	}
	public String getText2Content() {
		return text2Content;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
}
