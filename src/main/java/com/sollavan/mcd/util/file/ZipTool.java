/*
 * Extracts a zip file into a target folder, creating folders as needed and overwriting existing
 * files. Entries are read in order from one ZipInputStream, and each file entry is copied with a
 * shared 8 KB buffer.
 */
package com.sollavan.mcd.util.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip解压: 下载完成的杂志包解压到同名文件夹
 */
public class ZipTool {

	/**
	 * 将zipFile解压到targetDir，目录结构保持不变，已有文件覆盖
	 */
	public void unzip(String zipFile, String targetDir) throws IOException {
		File dir = new File(targetDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing separator makes the prefix test exact. With target /a/b, an entry that
		// resolves to /a/bc/x is also rejected.
		String dirPath = dir.getCanonicalPath() + File.separator;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buffer = new byte[1024 * 8];
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File out = new File(dir, entry.getName());
				// 条目路径不能跳出目标文件夹
				if (!out.getCanonicalPath().startsWith(dirPath)) {
					throw new IOException("bad zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
					try {
						copy(zis, os, buffer);
					} finally {
						os.close();
					}
				}
				zis.closeEntry();
			}
		} finally {
			zis.close();
		}
	}

	private void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
		int len;
		// read returns -1 at the end of the current entry, so this copies one entry only.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
