/*
 * Holds one picture in an album, with a title and a caption beside the image address. All three
 * values are read-only strings.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 相册的一张图片: 图片地址, text1为标题(中部), text2为说明(底部)
 */
public class DynGalleryReturnVo extends BaseDynReturnVo {
	private String picUrl;//图片地址
	private String text1;//标题
	private String text2;//说明

	public String getPicUrl() {
		return picUrl;
	}
	public String getText1() {
		return text1;
	}
	public String getText2() {
		return text2;
	}
}
