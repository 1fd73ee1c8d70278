/*
 * Downloads each URL in paths into the application's resource directory in doInBackground,
 * stopping at the first failure. Only when every file succeeds is a new update timestamp written.
 * The result handler then clears the in-memory drawable cache and brings Main to the front with
 * CLEAR_TOP so the new files are shown.
 */
package com.sollavan.mcd3_53.network;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sollavan.mcd.util.NetworkIO;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 把更新文件下载到客户端资源目录；全部成功后记下更新时间，并重新打开Main显示新的文件
 */
public class FileDownLoader extends LoadingDialog<Void, Boolean> {
	private final ArrayList<String> paths;

	public FileDownLoader(Activity activity, ArrayList<String> paths) {
		super(activity, activity.getString(R.string.alertTitle2), activity.getString(R.string.file_downloading),
				activity.getString(R.string.file_download_failed));
		this.paths = paths;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		File dir = HQCHApplication.getInstance().getResourceDir();
		try {
			for (String url : paths) {
				NetworkIO.downFilesToSdcard(url, dir + File.separator);
			}
			// A failure partway leaves the earlier files written but keeps the old timestamp.
			HQCHApplication.mHelper.updateTimeStamp(String.valueOf(System.currentTimeMillis()));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			publishProgress(e);
			return false;
		}
	}

	@Override
	public void doStuffWithResult(Boolean result) {
		// A false result does nothing here.
		if (result) {
			// The cache is cleared before Main reopens, so drawables are loaded again from the new
			// files instead of being reused.
			HQCHApplication.mLocalDrawableCaches.clear();
			Toast.makeText(mActivity, R.string.file_download_done, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(mActivity, Main.class);
			// CLEAR_TOP finishes any activities above an existing Main instead of stacking a new
			// copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mActivity.startActivity(intent);
		}
	}
}
