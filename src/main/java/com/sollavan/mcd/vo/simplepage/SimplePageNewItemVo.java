/*
 * One read-only guide picture. The jump settings for the guide as a whole live in SimplePageNewVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 新手引导 单元: 一张图片
 */
public class SimplePageNewItemVo extends BasePageItemVo {
	private String pic;//图片

	public String getPic() {
		return pic;
	}
}
