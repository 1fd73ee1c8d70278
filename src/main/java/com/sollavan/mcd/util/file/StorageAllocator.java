/*
 * Returns the external storage path when storage is mounted, and checks that a path has at least
 * MIN_CAPACITY bytes free.
 */
package com.sollavan.mcd.util.file;

import android.os.Environment;
import android.os.StatFs;

/**
 * 外部存储(SD卡)的路径和容量
 */
public class StorageAllocator {
	/** 资源所需的最小剩余空间 */
	public static final long MIN_CAPACITY = 10L * 1024 * 1024;

	/** SD卡已挂载时返回其路径，否则null */
	public static String getExternalStoragePath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	public static boolean hasEnoughCapacity(String path) {
		StatFs stat = new StatFs(path);
		// 10 MiB is 10485760 bytes; with 4096-byte blocks, that needs 2560 free blocks.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() >= MIN_CAPACITY;
	}
}
