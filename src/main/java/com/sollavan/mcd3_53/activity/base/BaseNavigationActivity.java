/*
 * Navigation base that turns off item parsing and leaves both template-creation hooks empty.
 */
package com.sollavan.mcd3_53.activity.base;

/**
 * 底部按钮
 */
public abstract class BaseNavigationActivity extends TempVoActivity
{

	protected static final int DEFAULT_SIZE = 35;

	@Override
	protected boolean parsedItem()
	{
		return false;
	}
	
	@Override
	protected void onBeforeTempVoCreate(TempVoResult voResult)
	{
	}

	@Override
	protected void onTempVoFinishCreated(TempVoResult result)
	{
	}

	
}
