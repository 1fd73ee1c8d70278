/*
 * Single-item parser that delegates to the helper's Gson binding, so any binding failure returns
 * null.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.sollavan.mcd.vo.base.ItemVo;

import java.io.InputStream;

public class JSONPageItemVoParserImp extends JSONBaseParserHelper implements IPageItemVoParser {

	@Override
	public ItemVo parseData(InputStream in, Class<? extends ItemVo> clazz) throws Exception {
		return (ItemVo) parseJson2Vo(in, clazz);
	}

}
