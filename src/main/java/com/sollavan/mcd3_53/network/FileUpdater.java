/*
 * Checks a server for updated files and offers to download them. doInBackground posts the device
 * id, client flag and latest local time stamp, strips the HTML wrapper from the reply, downloads
 * the list file it names into the resource directory and reads that file's lines.
 * doStuffWithResult then asks the user whether to start a FileDownLoader for those lines. The
 * manualCheck flag set at construction decides whether the loading dialog, errors and the "already
 * current" message are shown. An automatic check stays silent except when updates exist.
 */
package com.sollavan.mcd3_53.network;

import android.app.Activity;
import android.content.DialogInterface;

import com.sollavan.mcd.util.NetworkIO;
import com.sollavan.mcd.util.file.SDFileUtils;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FileUpdater extends LoadingDialog<Void, ArrayList<String>>{
	private boolean manualCheck;//是否手动调用的该更新策略，表示手动检查更新
	/**
	 * Lines of the downloaded list file. It stays null when the server answers with a status other
	 * than 200 or the request throws; doStuffWithResult then shows nothing.
	 */
	private ArrayList<String> downList;
	private String filesTimeFlag;
	public FileUpdater(Activity activity, boolean manualCheck) {
		super(activity, activity.getString(R.string.alertTitle2), activity.getString(R.string.check_updating), activity.getString(R.string.check_update_failed));
		this.manualCheck = manualCheck;
	}
	public void onPreExecute() {
		// The loading dialog appears only for a manual check; an automatic check runs without
		// visible UI.
		if (manualCheck) super.onPreExecute();
	}
	protected void onProgressUpdate(Exception... values) {
		// Exceptions published from checkFilesUpdate reach LoadingDialog, and so the user, only on
		// a manual check.
		if (manualCheck) super.onProgressUpdate(values);
	}
	@Override
	public ArrayList<String> doInBackground(Void... params) {
		// 自动检查更新时先延迟2秒再访问网络
		if (!manualCheck) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return checkFilesUpdate(HQCHApplication.getInstance().getResourceDir());
	}

	@Override
	protected void showFailMsg() {
		if (manualCheck) super.showFailMsg();
	}

	/**
	 * 检查是否有符合条件的配置文件，如果有配置文件，就对文件进行缓存。
	 * 
	 * @param path
	 *            ：sdcard
	 * @return downList：当前机型更新的文件路径集合
	 */
	@SuppressWarnings("deprecation")
	protected ArrayList<String> checkFilesUpdate(File path) {
		// The endpoint can be replaced with the mcd3.updateServer system property.
		HttpPost httpRequest = new HttpPost(System.getProperty("mcd3.updateServer", "http://www.builder.example/mcd3/checkfilesupdate.jsp"));
		filesTimeFlag = HQCHApplication.mHelper.getRecentTimeStamp();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("IMSI", HQCHApplication.IMEI));
		params.add(new BasicNameValuePair("clientFlag", HQCHApplication.CLIENT_FLAG));
		params.add(new BasicNameValuePair("filesTimeFlag", filesTimeFlag));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			System.out.println("uri:" + httpRequest.getURI());
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				// Line breaks are removed first so that the HTML wrapper removed next still
				// matches when the server splits it across lines.
				strResult = eregi_replace("(\r\n|\r|\n|\n\r)", "", strResult);
				strResult = eregi_replace("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body>", "", strResult);
				strResult = eregi_replace("</body></html>", "", strResult);
				// A body of "0" yields an empty list, meaning nothing to update; any other body is
				// treated as the location of a list file.
				if (!strResult.equals("0")) {
					NetworkIO.downFilesToSdcard(strResult, path + File.separator);
					// 读取传送过来的配置文件，存储到downList
					String fileName = strResult.substring(strResult.lastIndexOf("/") + 1, strResult.length());
					downList = SDFileUtils.readLines(path + File.separator + fileName);
					System.out.println("downList:----" + filesTimeFlag + "---");
					for (int i = 0; i < downList.size(); i++) {
						System.out.println("downList:" + downList.get(i));
					}
					System.out.println("downList:--------------------------");
				} else {
					downList = new ArrayList<String>();
				}
			}
		} catch (Exception e) {
			// Routes the failure to onProgressUpdate, so only a manual check reports it; the
			// method then returns whatever downList holds, possibly null.
			publishProgress(e);
			e.printStackTrace();
		}
		return downList;
	}

	/**
	 * Case-insensitive replaceAll in which strFrom is a regular expression; when nothing matches,
	 * the input string is returned unchanged.
	 */
	private String eregi_replace(String strFrom, String strTo, String strTarget) {
		String strPattern = "(?i)" + strFrom;
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strTarget);
		if (m.find()) {
			return strTarget.replaceAll(strPattern, strTo);
		} else {
			return strTarget;
		}
	}

	public void doStuffWithResult(final ArrayList<String> result) {
		try{
			// A non-empty list is always offered, even after an automatic check. An empty list
			// gets a reply only on a manual check, and null (a failed check) gets none.
			if (result != null && result.size() != 0) {
				new IphoneDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.alertTitle2)).setMessage(mActivity.getString(R.string.new_version_suggestion))
						.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Downloading starts only after the user confirms, using the same
								// list that checkFilesUpdate read.
								new FileDownLoader(mActivity, result).execute((Void) null);
							}
						}).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			} else if (manualCheck && result != null) {
				new IphoneDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.alertTitle2)).setMessage(mActivity.getString(R.string.version_update_already))
						.setPositiveButton(R.string.aboutOK, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}
		}catch (Exception e) {
		}
	}
}
