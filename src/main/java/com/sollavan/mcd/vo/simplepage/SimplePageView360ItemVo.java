/*
 * Read-only value holding one image file name of a 360-degree display.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 360度展示的一张图片
 */
public class SimplePageView360ItemVo extends BasePageItemVo {
	private String pic;//图片文件名

	public String getPic() {
		return pic;
	}
}
