/*
 * Downloads one HTTP file into a directory and names it after the text that follows the last slash
 * of the URL. An optional handler receives the total size first, then a progress message after
 * each chunk, then a completion message.
 */
package com.sollavan.mcd.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络文件下载到SD卡，文件名取地址的最后一段
 */
public class NetworkIO {
	/** 下载完成 */
	public static final int STOP_NOTIFIER = 0x1001;
	/** 下载进度，arg2为已下载字节数 */
	public static final int THREADING_NOTIFIER = 0x1002;
	/** 文件大小，arg1为总字节数 */
	public static final int TOTALSIZE_NOTIFIER = 0x1003;

	/** 下载url指向的文件到dir目录 */
	public static void downFilesToSdcard(String url, String dir) throws IOException {
		downSingleFileToSdcard(url, dir, null);
	}

	/** 下载url指向的文件到dir目录，handler不为空时通知文件大小、进度和完成 */
	public static void downSingleFileToSdcard(String url, String dir, Handler handler) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
		}
		// getContentLength is -1 when the server sends no length, and that -1 is passed on as the
		// total.
		int total = conn.getContentLength();
		if (handler != null) {
			handler.obtainMessage(TOTALSIZE_NOTIFIER, total, 0).sendToTarget();
		}
		File dirFile = new File(dir);
		dirFile.mkdirs();
		File file = new File(dirFile, url.substring(url.lastIndexOf('/') + 1));
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int len, done = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				if (handler != null) {
					handler.obtainMessage(THREADING_NOTIFIER, total, done).sendToTarget();
				}
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		// Sent only after the stream ends normally; on an IOException no completion message is
		// sent.
		if (handler != null) {
			handler.obtainMessage(STOP_NOTIFIER).sendToTarget();
		}
	}
}
