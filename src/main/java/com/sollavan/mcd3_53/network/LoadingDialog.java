/*
 * Runs background work behind a ProgressDialog owned by the given activity. onPreExecute shows the
 * dialog, and each Exception that doInBackground publishes as progress shows the fail message as a
 * short Toast. onPostExecute closes the dialog and then passes the result to doStuffWithResult
 * from ResultProvider.
 */
package com.sollavan.mcd3_53.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 带进度对话框的后台任务: 执行中显示loadingMsg，doInBackground中publishProgress(异常)时提示failMsg，
 * 完成后把结果交给doStuffWithResult
 */
public abstract class LoadingDialog<Params, Result> extends AsyncTask<Params, Exception, Result>
		implements ResultProvider<Result> {
	protected Activity mActivity;
	private String mTitle;
	private String mLoadingMsg;
	private String mFailMsg;
	private ProgressDialog mProgressDialog;

	public LoadingDialog(Activity activity, String title, String loadingMsg, String failMsg) {
		mActivity = activity;
		mTitle = title;
		mLoadingMsg = loadingMsg;
		mFailMsg = failMsg;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(mActivity);
		// A null title leaves the dialog untitled; the loading message is set either way.
		if (mTitle != null) {
			mProgressDialog.setTitle(mTitle);
		}
		mProgressDialog.setMessage(mLoadingMsg);
		mProgressDialog.show();
	}

	/** doInBackground中出现异常 */
	@Override
	protected void onProgressUpdate(Exception... values) {
		// Runs once for each publishProgress call, so two published exceptions show the Toast
		// twice; the exceptions themselves are not read.
		showFailMsg();
	}

	protected void showFailMsg() {
		Toast.makeText(mActivity, mFailMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPostExecute(Result result) {
		// Checks isShowing so a dialog that is already gone is not closed again; the result is
		// handed on in both cases.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		doStuffWithResult(result);
	}
}
