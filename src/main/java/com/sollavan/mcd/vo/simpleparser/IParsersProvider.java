/*
 * Hands out three parsers: one for page containers, one for single items and one for item lists.
 */
package com.sollavan.mcd.vo.simpleparser;

/**
 * 提供容器、单元、单元列表三种解析器
 */
public interface IParsersProvider {
	IPageVoParser getPageVoParser();

	IPageItemVoParser getItemVoParser();

	IPageItemVoListParser getItemVoListParser();
}
