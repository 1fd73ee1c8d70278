/*
 * Provider base for several item classes; the single-class getter always returns null.
 */
package com.sollavan.mcd3_53.activity.base;

import com.sollavan.mcd.vo.base.ItemVo;

public abstract class MultItemClassParsedProvider implements VoClassParsedProvider
{
	@Override
	public Class<? extends ItemVo> getParsedItemVoClass()
	{
		return null;
	}
}
