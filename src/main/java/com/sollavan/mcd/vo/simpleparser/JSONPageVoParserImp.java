/*
 * Container parser that delegates to the helper's Gson binding, so any binding failure returns
 * null rather than throwing.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.sollavan.mcd.vo.base.ContainerVo;

import java.io.InputStream;

public class JSONPageVoParserImp extends JSONBaseParserHelper implements IPageVoParser {

	@Override
	public ContainerVo parseData(InputStream in, Class<? extends ContainerVo> clazz)
			throws Exception {
		return (ContainerVo) parseJson2Vo(in, clazz);
	}

}
