/*
 * Provider base for pages without item classes: both the single and the array getter return null.
 */
package com.sollavan.mcd3_53.activity.base;

import com.sollavan.mcd.vo.base.ItemVo;

public abstract class NoItemClassParsedProvider implements VoClassParsedProvider
{
	@Override
	public Class<? extends ItemVo> getParsedItemVoClass()
	{
		return null;
	}
	@Override
	public Class<? extends ItemVo>[] getMultiParsedItemVoClass()
	{
		return null;
	}
}
