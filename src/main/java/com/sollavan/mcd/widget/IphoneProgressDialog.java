/*
 * Progress dialog with cancelling turned off, so the back key does not dismiss it.
 */
package com.sollavan.mcd.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框，不能被取消
 */
public class IphoneProgressDialog extends ProgressDialog {
	public IphoneProgressDialog(Context context) {
		super(context);
		setCancelable(false);
	}
}
