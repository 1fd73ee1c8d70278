/*
 * One read-only gallery picture, holding just its file name.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 图片画廊的一张图片
 */
public class SimplePagePicGalleryItemVo extends BasePageItemVo {
	private String pic;//图片文件名

	public String getPic() {
		return pic;
	}
}
