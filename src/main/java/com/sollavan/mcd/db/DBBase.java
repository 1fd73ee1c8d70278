/*
 * Opens the private mcd3_client database for subclasses; each getDB call opens it, creating the
 * file if needed, and callers close it when done.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBBase {
	public static final String DB_NAME = "mcd3_client";
	private Context mContext;
	
	public DBBase(Context context){
		mContext = context;
	}
	
	/**
	 * 获取数据库
	 * @return
	 */
	protected SQLiteDatabase getDB(){
		return mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}
}
