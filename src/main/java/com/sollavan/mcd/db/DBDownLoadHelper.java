/*
 * Opens a named database at schema version 2 and, when the file is first created, builds the
 * download_info table that DownloadDao reads and writes.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBDownLoadHelper extends SQLiteOpenHelper{

	public DBDownLoadHelper(Context context, String name) {
		super(context, name, null, 2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        // The column order fixes the cursor indexes DownloadDao uses: _id is 0, start_pos 1,
        // end_pos 2, compelete_size 3, url 4, state 5, and so on through firstId at 20.
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, start_pos integer, end_pos integer, compelete_size integer, url char, state integer, picName char, title char, subtitle char, content char, dataname char, type integer, mtid char, mpid char, vtid char, vpid char, ctid char, cpid char, rtid char, rpid char,firstId char)");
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
