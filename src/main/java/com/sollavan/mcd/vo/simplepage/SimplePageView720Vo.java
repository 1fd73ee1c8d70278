/*
 * Read-only value holding the panorama image file name of a 720-degree page.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 720度全景页面
 */
public class SimplePageView720Vo extends BasePageVo {
	private String pic;//全景图文件名

	public String getPic() {
		return pic;
	}
}
