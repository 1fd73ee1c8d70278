/*
 * Provider base for one item class; the array getter always returns null.
 */
package com.sollavan.mcd3_53.activity.base;

import com.sollavan.mcd.vo.base.ItemVo;

public abstract class OneItemClassParsedProvider implements VoClassParsedProvider
{
	@Override
	public Class<? extends ItemVo>[] getMultiParsedItemVoClass()
	{
		return null;
	}
}
