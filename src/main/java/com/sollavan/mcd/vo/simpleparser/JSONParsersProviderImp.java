/*
 * Supplies the JSON implementations of the three parsers. Each parser is created once per provider
 * instance, and every getter returns that same instance, so all callers of one provider share the
 * same parser objects.
 */
package com.sollavan.mcd.vo.simpleparser;

/**
 * JSON模板文件的解析器提供者
 */
public class JSONParsersProviderImp implements IParsersProvider {
	private final IPageVoParser pageVoParser = new JSONPageVoParserImp();
	private final IPageItemVoParser itemVoParser = new JSONPageItemVoParserImp();
	private final IPageItemVoListParser itemVoListParser = new JSONPageItemVoListParserImp();

	@Override
	public IPageVoParser getPageVoParser() {
		return pageVoParser;
	}

	@Override
	public IPageItemVoParser getItemVoParser() {
		return itemVoParser;
	}

	@Override
	public IPageItemVoListParser getItemVoListParser() {
		return itemVoListParser;
	}
}
