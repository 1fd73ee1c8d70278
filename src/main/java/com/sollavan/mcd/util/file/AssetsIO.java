/*
 * Copies files bundled in assets to external storage. The copy list comes either from listing an
 * assets folder or from a text file with one entry per line. Each entry is passed to copyToSdcard,
 * which walks folders recursively.
 */
package com.sollavan.mcd.util.file;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * assets中随客户端发布的文件，复制到SD卡
 */
public class AssetsIO {
	private final AssetManager assets;

	public AssetsIO(Context context) {
		assets = context.getAssets();
	}

	/** assets目录dir下的文件与文件夹名 */
	public String[] getAssetsCopyList(String dir) throws IOException {
		return assets.list(dir);
	}

	/** assets中的清单文件，每行一个要复制的文件或文件夹 */
	public ArrayList<String> getTxtCopyList(String listFile) throws IOException {
		ArrayList<String> list = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(listFile), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					list.add(line.trim());
				}
			}
		} finally {
			reader.close();
		}
		return list;
	}

	/** 把assets中的entry(文件或文件夹)复制到destDir下的同名位置 */
	public void copyToSdcard(String destDir, String entry) throws IOException {
		String[] children = assets.list(entry);
		// An entry with children is treated as a folder, and each child is copied under the same
		// relative path. An entry with no children is opened as a file.
		if (children != null && children.length > 0) {
			for (String child : children) {
				copyToSdcard(destDir, entry + "/" + child);
			}
			return;
		}
		// Example: entry 53/pic/a.png with destDir /sdcard/mcd3 is written to
		// /sdcard/mcd3/53/pic/a.png.
		File dest = new File(destDir, entry);
		dest.getParentFile().mkdirs();
		InputStream in = assets.open(entry);
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
