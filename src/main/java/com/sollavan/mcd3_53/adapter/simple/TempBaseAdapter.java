/*
 * Base class for the simple-page adapters, giving them shared helpers that reach the application
 * singleton: resource file paths, the drawable cache, and navigation through the main activity's
 * page group. goNext sends template ids from 6001 to 6999 to the function path and every other id
 * to the page path.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;

import com.sollavan.mcd3_53.HQCHApplication;

import java.io.File;

public abstract class TempBaseAdapter extends BaseAdapter {
	
	/**
	 * Horizontal text padding in pixels, applied on both sides by subclasses.
	 */
	protected static final int textPadding = 8;
	
	/**
	 * Joins the application's resource directory and the file name with the platform separator.
	 */
	protected String generateFilePath(String fileName) {
		return HQCHApplication.getInstance().getResourceDir() + File.separator + fileName;
	}

	protected Drawable getCachedDrawable(String key) {
		return HQCHApplication.getInstance().getCachedDrawable(key);
	}
	
	protected void goNextPage(int nextPageTemplateId, String nextPageId, boolean isSavePageStatus) {
		HQCHApplication.mainActivity.pageGroup.goNextPage(nextPageTemplateId, nextPageId, isSavePageStatus);
	}

	/**
	 * 跳转页面
	 * 
	 * @param nextPageTemplateId
	 * @param nextPageId
	 * @param isSavePageStatus
	 * @param contentId
	 */
	protected void goNextPage(int nextPageTemplateId, String nextPageId, boolean isSavePageStatus, String contentId) {
		HQCHApplication.mainActivity.pageGroup.goNextPage(nextPageTemplateId, nextPageId, isSavePageStatus, contentId);
	}

	/**
	 * 跳转功能
	 * 
	 * @param funcTemplateid
	 * @param exId
	 */
	protected void goNextFunction(int funcTemplateid, String exId) {
		HQCHApplication.mainActivity.pageGroup.goNextFunction(funcTemplateid, exId);
	}
	

	/**
	 * 判断跳转页面或者功能
	 */
	protected void goNext(int nextPageTemplateId, String nextPageId, boolean isSavePageStatus, String contentId) {

		// Example: 6500 goes to goNextFunction with nextPageId as the extra id, and
		// isSavePageStatus and contentId are not passed on; 6000 and 7000 both fall outside the
		// range and go to goNextPage.
		if (nextPageTemplateId > 6000 && nextPageTemplateId < 7000) {
			// 功能
			HQCHApplication.mainActivity.pageGroup.goNextFunction(nextPageTemplateId, nextPageId);
		} else {
			// 跳页
			HQCHApplication.mainActivity.pageGroup.goNextPage(nextPageTemplateId, nextPageId, isSavePageStatus, contentId);
		}
	}

	
}
