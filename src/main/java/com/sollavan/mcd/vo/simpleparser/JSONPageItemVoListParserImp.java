/*
 * Item-list parser that delegates to parseJson2List in the JSON helper; the result may be null
 * when the input has no item array.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.sollavan.mcd.vo.base.ItemVo;

import java.io.InputStream;
import java.util.List;

public class JSONPageItemVoListParserImp extends JSONBaseParserHelper implements IPageItemVoListParser {

	@Override
	public List<? extends ItemVo> parseItemList(InputStream in,
			Class<? extends ItemVo> clazz) throws Exception {
		
		return (List<? extends ItemVo>) parseJson2List(in, clazz);
	}

}
