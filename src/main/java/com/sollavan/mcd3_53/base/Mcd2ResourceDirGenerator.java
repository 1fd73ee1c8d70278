/*
 * Works out the mcd3 folder on external storage and the per-client and download folders beneath
 * it, creating each on demand. A single cached instance is kept per client flag. The mcd3 path is
 * computed lazily, and only when external storage exists and StorageAllocator reports enough
 * capacity. Directory getters return null when storage is unavailable or a folder cannot be
 * created.
 */
package com.sollavan.mcd3_53.base;

import com.sollavan.mcd.util.file.StorageAllocator;
import com.sollavan.mcd3_53.HQCHApplication;

import java.io.File;

public class Mcd2ResourceDirGenerator {
	static Mcd2ResourceDirGenerator generator = null;
	private String mcd3Path;
	private String mClientFlag;
	
	public static Mcd2ResourceDirGenerator getInstance(String flag) {
		// The cached instance is replaced whenever the passed flag is not the same String object
		// as the cached one, and the replacement starts with no mcd3 path.
		if (generator == null || generator.mClientFlag != flag) {
			generator = new Mcd2ResourceDirGenerator(flag);
		}
		return generator;
	}
		
	private Mcd2ResourceDirGenerator(String flag) {
		this.mClientFlag = flag;
	}
	
	
	public void changeAppResourceDir() {

	}
	
	/**
	 * When storage is missing or full, the path stays null, and getMcd3Dir returns null.
	 */
	public void generateMcd3Path() {
		if (StorageAllocator.getExternalStoragePath() != null && StorageAllocator.hasEnoughCapacity(StorageAllocator.getExternalStoragePath()))
		{	mcd3Path = StorageAllocator.getExternalStoragePath() + File.separator + "mcd3" + File.separator;	}
	}
	
	public File getMcd3Dir() {
		if (mcd3Path == null) {
			generateMcd3Path();
		}
		if (mcd3Path != null) {
			File dir = new File(mcd3Path);
			// mkdir creates only the last level, so this succeeds only when the parent storage
			// directory already exists.
			if (dir.exists() || dir.mkdir()) {
				return dir;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	public File getResourceDir() {
		// getMcd3Dir is called here for its side effect of setting mcd3Path, which the next line
		// then uses.
		if (mClientFlag != null && getMcd3Dir() != null) {
			File dir = new File(mcd3Path, mClientFlag);
			if (dir.exists() || dir.mkdir()) {
				return dir;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	public File getDownLoadDir(String dirName) {
		if (dirName != null && getMcd3Dir() != null) {
			File dir = new File(mcd3Path, dirName);
			if (dir.exists() || dir.mkdir()) {
				return dir;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Reads mcd3Path as it stands without computing it, so the result lies under the mcd3 folder
	 * only after getMcd3Dir or setMcd3Path has set the path.
	 */
	public String getFileResourcePath(String folder, String file) {
		return mcd3Path +File.separator+ HQCHApplication.CLIENT_FLAG+ File.separator+ folder + File.separator+file;
	}
	
	public String getFolderResourcePath(String downFolder) {
		return mcd3Path +File.separator+ HQCHApplication.CLIENT_FLAG+ File.separator+ downFolder + File.separator;
	}

	public String getMcd3Path() {
		return mcd3Path;
	}

	public void setMcd3Path(String mcd3Path) {
		this.mcd3Path = mcd3Path;
	}

	public static Mcd2ResourceDirGenerator getGenerator() {
		return generator;
	}

	public static void setGenerator(Mcd2ResourceDirGenerator generator) {
		Mcd2ResourceDirGenerator.generator = generator;
	}

	public String getmClientFlag() {
		return mClientFlag;
	}

	public void setmClientFlag(String mClientFlag) {
		this.mClientFlag = mClientFlag;
	}
}
