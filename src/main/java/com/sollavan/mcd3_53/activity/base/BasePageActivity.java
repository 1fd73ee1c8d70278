/*
 * Page base that reads a content id and a JSON parameter from the launching intent. On each resume
 * it has the shared main activity rebuild its top and bottom bars from the page VO captured during
 * template creation. It also provides short and long toast helpers.
 */
package com.sollavan.mcd3_53.activity.base;

import android.content.Intent;
import android.widget.Toast;

import com.sollavan.mcd.vo.base.BasePageVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;

public abstract class BasePageActivity extends TempVoActivity
{
	/** 页面ID */
	public String contentId = null;
	/** 页面JSON参数 */
	public String jsonContent = null;
	public static String CONTENT_ID = "contentid";
	public static String JSON_PARAM = "json";
	private BasePageVo pVo;
	private Main mainActivity;
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		contentId = getIntent().getStringExtra(CONTENT_ID);
		// A missing or empty id falls back to "0", so contentId is never null after this step.
		if(contentId == null || "".equals(contentId))
		{
			contentId = "0";
		}
	}
	
	@Override
	protected final void onBeforeTempVoCreate(TempVoResult voResult)
	{
		// onResume redraws the bars only after this has stored a non-null VO.
		pVo = voResult.getPageVo();
		if (mainActivity == null)
		{
			// The main activity is fetched from the application once and then kept.
			mainActivity = HQCHApplication.mainActivity;
		}
		contentId = getIntent().getStringExtra(CONTENT_ID);
		if(contentId == null || "".equals(contentId))
		{
			contentId = "0";
		}
		jsonContent = getIntent().getStringExtra(JSON_PARAM);
		// An empty string is turned into null, so callers need only test for null.
		if(jsonContent == null || "".equals(jsonContent))
		{
			jsonContent = null;
		}
	}

	@Override
	protected void onTempVoFinishCreated(TempVoResult voResult)
	{
	}
	
	@Override
	protected void onResume()
	{
		if (pVo != null)
		{
			// Bars are built before super.onResume, using the VO's top and bottom flag, template
			// and page ids.
			mainActivity.createTop(pVo.gettFlag(), pVo.gettTemplateid(), pVo.gettPageid(), pVo.getShowName(), pVo.getTemplateid(),pVo.getPageid());
			mainActivity.createBottom(pVo.getbFlag(), pVo.getbTemplateid(), pVo.getbPageid(), pVo.getShowName(), pVo.getTemplateid(),pVo.getPageid());
			HQCHApplication.mainActivity.pageGroup.currentShowName = pVo.getShowName();
		}
		super.onResume();
	}
	
	/*
	 * Toast short
	 */
	public void showToast(int strID)
	{
		Toast.makeText(this, strID, Toast.LENGTH_SHORT).show();
	}
	
	/*
	 * Toast long
	 */
	public void showLongToast(int strID)
	{
		Toast.makeText(this, strID, Toast.LENGTH_LONG).show();
	}

	/*
	 * toast short
	 */
	public void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/*
	 * toast long
	 */
	public void showLongToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
