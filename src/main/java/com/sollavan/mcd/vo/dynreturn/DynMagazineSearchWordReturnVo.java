/*
 * Holds one popular search keyword, exposed through a single getter.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 杂志搜索热门关键词
 */
public class DynMagazineSearchWordReturnVo extends BaseDynReturnVo {
	private String keyWord;//关键词

	public String getKeyWord() {
		return keyWord;
	}
}
