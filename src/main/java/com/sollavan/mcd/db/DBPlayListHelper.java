/*
 * Opens a named database at schema version 2 and creates the playlist_info table when the file is
 * first made.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBPlayListHelper extends SQLiteOpenHelper{
	
	public DBPlayListHelper(Context context, String name) {
		super(context, name, null, 2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        // playUrl is declared integer while the other text fields are char; under SQLite type
        // affinity, text that is not numeric is still stored as text in that column.
        db.execSQL("create table playlist_info(" +
        		"_id integer PRIMARY KEY AUTOINCREMENT, " +
        		"playUrl integer, leftPicUrl char, typePicUrl char, title char, content char, parama char, paramb char, state char, contentid char, " +
        		"tid char, pid char )");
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
			// Exceptions are printed and swallowed, and false is returned on both paths.
			con.deleteDatabase(dbname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
