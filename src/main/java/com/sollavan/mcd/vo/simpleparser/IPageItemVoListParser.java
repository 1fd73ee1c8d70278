/*
 * Contract for reading a list of item objects of a given class from a stream.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.sollavan.mcd.vo.base.ItemVo;

import java.io.InputStream;
import java.util.List;

public interface IPageItemVoListParser {
	public List<? extends ItemVo> parseItemList(InputStream ins, Class<? extends ItemVo> clazz) throws Exception;
}
