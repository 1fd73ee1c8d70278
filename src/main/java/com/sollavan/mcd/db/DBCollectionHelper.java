/*
 * Opens a named database at schema version 2 and builds the hall_collection and all_collection
 * tables when the file is first created.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBCollectionHelper extends SQLiteOpenHelper{
	
	public DBCollectionHelper(Context context, String name) {
		super(context, name, null, 2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, and onUpgrade does
        // nothing, so a file created earlier keeps whatever tables it already has.
        db.execSQL("create table hall_collection(" +
        		"_id integer PRIMARY KEY AUTOINCREMENT, " +
        		"companyId char, trade char, className char, isAdr char, name char, supply char, isRecommend char, isHot char, demand char, title char )");
        
        db.execSQL("create table all_collection(" +
        		"_id integer PRIMARY KEY AUTOINCREMENT, " +
        		"tid char, pid char, contentId char, type char, title char, subTitle char, leftPicUrl char, shareUrl char, tempa char, tempb char )");
    }
	/**
	 * 数据库的版本修改时调用，不做处理
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	/**
	 * 删除数据库
	 * @param con
	 * @param dbname
	 * @return
	 * -----删库，先关闭所有访问数据库的模块
	 */
	public boolean deleteDB(Context con, String dbname) {
		try {
			// Exceptions from deleteDatabase are printed and swallowed, and the method returns
			// false on both paths.
			con.deleteDatabase(dbname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
