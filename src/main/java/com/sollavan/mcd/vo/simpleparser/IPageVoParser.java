/*
 * Contract for reading one container object of a given class from a stream.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.sollavan.mcd.vo.base.ContainerVo;

import java.io.InputStream;

public interface IPageVoParser {
	public ContainerVo parseData(InputStream ins, Class<? extends ContainerVo> clazz) throws Exception;
}
