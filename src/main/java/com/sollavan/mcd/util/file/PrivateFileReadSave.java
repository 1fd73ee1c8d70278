/*
 * Saves and reads UTF-8 text in app-private files by name, so a dynamic page can reuse its last
 * server reply. Neither method throws: save prints the error, and read returns null.
 */
package com.sollavan.mcd.util.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 应用私有文件(openFileInput/openFileOutput)中的文本保存: 动态页缓存上次返回的数据
 */
public class PrivateFileReadSave {

	/** 保存文本，覆盖原有内容 */
	public void save(String name, String content, Context context) {
		try {
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 读取文本，没有缓存或读取失败返回null */
	public String read(String name, Context context) {
		try {
			// A name that was never saved throws FileNotFoundException here, which becomes null
			// like any other failure.
			FileInputStream in = context.openFileInput(name);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
