/*
 * One animation frame: it adds only a picture name to the base item and exposes it read-only.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 动画的一帧
 */
public class SimplePageAnimationItemVo extends BasePageItemVo {
	private String pic;//图片文件名

	public String getPic() {
		return pic;
	}
}
