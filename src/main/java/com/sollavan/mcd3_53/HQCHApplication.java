/*
 * Holds process-wide state in static fields set in onCreate: device and version details, the
 * client flag that selects a resource directory, and image caches. setClientFlag must run before
 * the resource methods, because getResourceDir and getMcd3Dir read the generator it sets. onCreate
 * calls it last, after creating the helper it also updates. Local images are decoded from files
 * under that directory, either anew on each call or through a map of drawables keyed by path that
 * is cleared only in onCreate.
 */
package com.sollavan.mcd3_53;

import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sollavan.mcd.db.FlagHelper;
import com.sollavan.mcd.util.imge.BitmapCache;
import com.sollavan.mcd.vo.simpleparser.IParsersProvider;
import com.sollavan.mcd.vo.simpleparser.JSONParsersProviderImp;
import com.sollavan.mcd3_53.base.Mcd2ResourceDirGenerator;
import com.sollavan.mcd3_53.network.webservice.SaveLogRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序: 全局状态、客户端资源目录和图片缓存
 */
public class HQCHApplication extends Application {
	/**
	 * Set in onCreate, so it is null before the application object is created.
	 */
	public static HQCHApplication instance;
	public static Main mainActivity;
	/** 客户端标识，资源目录为 mcd3/客户端标识/ */
	public static String CLIENT_FLAG;
	/** 真: 显示全部客户端的选择界面 */
	public static boolean SHOW_ALL_APP = false;
	public static boolean isLBSopen;
	public static boolean isOpenDownLoad;
	/** 推送消息的查询间隔(毫秒) */
	public static long LBS_TIME = 10 * 60 * 1000;

	public static int screenWidth;
	public static int screenHeight;
	public static float scaleUnite = 1;

	public static String IMEI = "";
	public static String PHONE_NUMBER = "";
	public static String SYSTEM = "Android";
	public static String MODEL = Build.MODEL;
	public static String SDK = String.valueOf(Build.VERSION.SDK_INT);
	public static String VERSION_CODE = "";

	public static FlagHelper mHelper;
	public static BitmapCache mNetworkImageCache = new BitmapCache(8 * 1024 * 1024);
	/**
	 * Keyed by full file path, so every caller asking for one path gets the same Drawable object.
	 */
	public static Map<String, Drawable> mLocalDrawableCaches = new HashMap<String, Drawable>();

	public IParsersProvider mJsonParserProvider = new JSONParsersProviderImp();
	public Mcd2ResourceDirGenerator mDirGenerator;
	public SaveLogRequest saveLog = new SaveLogRequest();

	public static HQCHApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainActivity = null;
		isLBSopen = true;
		isOpenDownLoad = true;
		mLocalDrawableCaches.clear();
		mHelper = new FlagHelper(this);
		Mcd2ResourceDirGenerator.setGenerator(null);
		try {
			// On failure VERSION_CODE keeps its empty default.
			VERSION_CODE = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The null checks keep IMEI and PHONE_NUMBER non-null, and any exception leaves them
			// empty.
			IMEI = tm.getDeviceId() == null ? "" : tm.getDeviceId();
			PHONE_NUMBER = tm.getLine1Number() == null ? "" : tm.getLine1Number();
		} catch (Exception e) {
			// 没有读取电话状态的权限
		}
		// Must follow the creation of mHelper, because setClientFlag calls it.
		setClientFlag(getString(R.string.client_flag));
	}

	public void setClientFlag(String flag) {
		CLIENT_FLAG = flag;
		mHelper.setClientFlag(flag);
		mDirGenerator = Mcd2ResourceDirGenerator.getInstance(flag);
	}

	/** 当前客户端的资源目录，没有SD卡时为null */
	public File getResourceDir() {
		return mDirGenerator.getResourceDir();
	}

	public File getMcd3Dir() {
		return mDirGenerator.getMcd3Dir();
	}

	/** 服务端资源目录的地址，文件名直接接在后面 */
	public String getServerResourceDir() {
		// The base comes from the mcd3.resourceServer system property when it is set, otherwise
		// from the built-in default. The client flag and a slash follow, so a file name can be
		// appended directly.
		return System.getProperty("mcd3.resourceServer", "http://www.builder.example/mcd3/") + CLIENT_FLAG + "/";
	}

	public Drawable getCachedDrawable(String nameInResDir) {
		if (nameInResDir == null || getResourceDir() == null) {
			return null;
		}
		return getCachedDrawable(new File(getResourceDir(), nameInResDir).getPath(), 0);
	}

	public Drawable getCachedDrawable(int resId) {
		return getResources().getDrawable(resId);
	}

	/** 按完整路径取图，取到的图缓存起来 */
	public Drawable getCachedDrawable(String fullPath, int type) {
		Drawable d = mLocalDrawableCaches.get(fullPath);
		if (d == null) {
			// Only successful decodes are stored, so a missing file is looked for again on every
			// call.
			Bitmap bitmap = getCachedBitmapSD(fullPath);
			if (bitmap != null) {
				d = new BitmapDrawable(getResources(), bitmap);
				mLocalDrawableCaches.put(fullPath, d);
			}
		}
		return d;
	}

	/** 点九图片 */
	public Drawable getCachedDrawableNine(String nameInResDir) {
		Bitmap bitmap = getCachedBitmap(nameInResDir);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		// A bitmap without a nine-patch chunk falls back to a plain BitmapDrawable.
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(getResources(), bitmap, chunk, new android.graphics.Rect(), null);
		}
		return new BitmapDrawable(getResources(), bitmap);
	}

	/** 不经缓存取图，调用者可以修改它 */
	public Drawable findDrawable(String nameInResDir) {
		Bitmap bitmap = getCachedBitmap(nameInResDir);
		return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
	}

	/** 每次新解码，调用者可以回收 */
	public Bitmap getCachedBitmap(String nameInResDir) {
		if (nameInResDir == null || getResourceDir() == null) {
			return null;
		}
		return getCachedBitmapSD(new File(getResourceDir(), nameInResDir).getPath());
	}

	public Bitmap getCachedBitmapSD(String fullPath) {
		// Missing paths and directories return null without a decode attempt.
		if (fullPath == null || !new File(fullPath).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(fullPath);
	}

	public Bitmap getDefaultBitmapTemp() {
		return BitmapFactory.decodeResource(getResources(), R.drawable.icon);
	}

	/** 网络图片已在内存缓存中时返回它，否则null */
	public Bitmap getCachedNetworkBitmap(String url) {
		// A lookup only; it never loads the image.
		return mNetworkImageCache.get(url);
	}

	public static void destroyAct(String id, LocalActivityManager manager) {
		if (id != null && manager != null) {
			// The second argument finishes the activity as well as removing it from the manager.
			manager.destroyActivity(id, true);
		}
	}
}
