/*
 * Saves bitmaps to a folder path built by plain string joining, creating the folder first. The
 * file extension chooses JPEG or PNG.
 */
package com.sollavan.mcd.util.imge;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class ImgUtil {

	/**
	 * 把图片保存为 dir+name, 目录不存在时先创建
	 * @param bmp 图片
	 * @param dir 目录, 以分隔符结尾
	 * @param name 文件名
	 */
	public static void saveMyBitmap(Bitmap bmp, String dir, String name) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// dir and name are joined with no separator added, so the path is right only when dir
		// already ends with one.
		writeBitmap(bmp, new File(dir + name));
	}

	/**
	 * 把图片保存到 base+dir+"/"+name, 例如 (bmp, "pic", "a.jpg", "/sdcard/mcd3/53/") 写到 /sdcard/mcd3/53/pic/a.jpg
	 * @param bmp 图片
	 * @param dir 子目录名
	 * @param name 文件名
	 * @param base 根目录, 以分隔符结尾
	 */
	public static void saveMyBitmap(Bitmap bmp, String dir, String name, String base) throws IOException {
		saveMyBitmap(bmp, base + dir + "/", name);
	}

	// jpg文件按JPEG保存, 其他(含无后缀的缓存文件)按PNG保存
	private static void writeBitmap(Bitmap bmp, File file) throws IOException {
		String lower = file.getName().toLowerCase();
		// The test ignores case, so A.JPG is saved as JPEG. Quality 90 only affects JPEG output.
		Bitmap.CompressFormat format = (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bmp.compress(format, 90, out)) {
				throw new IOException("compress failed: " + file);
			}
			out.flush();
		} finally {
			out.close();
		}
	}
}
