/*
 * Stores app entries in the apps table of the shared client database, at most one row per
 * ClientFlag. Every method opens its own connection through getDB and closes it before returning.
 * AppItemBuilder converts AppItem objects to ContentValues for inserts and cursor rows back to
 * AppItem objects for reads.
 */
package com.sollavan.mcd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollavan.mcd.vo.simplepage.AppItem;

import java.util.ArrayList;

public class AppItemsDB extends DBBase{
	private static final String TABLE_APPS     = "apps";

	/**
	 * Building an instance makes sure the table exists, and IF NOT EXISTS means building many
	 * instances leaves the stored rows untouched.
	 */
	public AppItemsDB(Context context) {
		super(context);
		// create table first
		create();
	}
	/**
	 * 创建表
	 */
	private void create(){
		// Because ClientFlag is UNIQUE, a second row with a flag that is already stored cannot be
		// inserted.
		String sql_create = "CREATE TABLE IF NOT EXISTS "+TABLE_APPS+" (" +
				"ClientFlag VARCHAR UNIQUE, "+
				"ClientFlagID VARCHAR, "+
				"ClientName VARCHAR, "+
				"ClientInfo VARCHAR, "+
				"ClientIcon VARCHAR, "+
				"ClientIconURL VARCHAR, "+
				"FCapture VARCHAR, "+
				"FCaptureURL VARCHAR, "+
				"NewTime VARCHAR, "+
				" _id INTEGER PRIMARY KEY AUTOINCREMENT" +
				");";
		SQLiteDatabase db = getDB();
		db.execSQL(sql_create);
		db.close();
	}
	/**
	 * 删除app
	 * @param clientFlag
	 */
	public void deleteAppItem(String clientFlag){
		String[] whereArgs = {clientFlag};
		SQLiteDatabase db = getDB();
		db.delete(TABLE_APPS, "ClientFlag=?", whereArgs);
		db.close();
	}

	/**
	 * Only ClientFlag is projected and only the row count is tested, so any matching row gives
	 * true and a zero-count cursor gives false.
	 */
	public boolean containAppItem(String clientFlag){
		boolean found = false;
		Cursor cur = null;
		String[] columns = {"ClientFlag"};
		String selection = "ClientFlag=?";
		String[] selectionArgs = {clientFlag};
		SQLiteDatabase db = getDB();
		cur = db.query(TABLE_APPS, columns, selection, selectionArgs, null, null, null);
		if(cur!=null && cur.getCount()>0){
			found = true;
		}
		cur.close();
		db.close();
		return found;
	}
	/**
	 * 加入到安装数据库中
	 * @param appItem
	 */
	public void addAppItem(AppItem appItem){
		ContentValues cv = new AppItemBuilder().deconstruct(appItem);
		SQLiteDatabase db = getDB();
		// SQLiteDatabase.insert returns -1 rather than throwing when the ClientFlag already
		// exists, and that result is discarded, so a duplicate add keeps the stored row.
		db.insert(TABLE_APPS, null, cv);
		db.close();
	}
	/**
	 * 查询所有的AppItem
	 * @return
	 */
	public ArrayList<AppItem> queryAllAppItems(){
		ArrayList<AppItem> result = new ArrayList<AppItem>();
		Cursor cur = null;
		SQLiteDatabase db = getDB();
		String[] column = new String[]{"ClientFlag", "ClientFlagID", "ClientName", "ClientInfo", "ClientIcon", "ClientIconURL", "FCapture", "FCaptureURL", "NewTime"};
		cur = db.query(TABLE_APPS, column, null, null, null, null, null);
		if (cur != null) {
			// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and an empty list is returned.
			for (cur.moveToFirst(); !cur.isAfterLast();  cur.moveToNext()) {
				AppItem appItem = new AppItemBuilder().build(cur);
				result.add(appItem);
			}
			cur.close();
		}
      
		db.close();
		return result;
	}
	
	
}
