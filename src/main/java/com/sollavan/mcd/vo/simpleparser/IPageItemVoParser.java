/*
 * Contract for reading one item object of a given class from a stream.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.sollavan.mcd.vo.base.ItemVo;

import java.io.InputStream;

public interface IPageItemVoParser {
	public ItemVo parseData(InputStream ins, Class<? extends ItemVo> clazz) throws Exception;
}
