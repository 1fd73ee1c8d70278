/*
 * Maps an AppItem to and from one row of the apps table, using nine fixed column names.
 * deconstruct builds ContentValues for an insert, and build reads the cursor's current row into a
 * new AppItem. Both methods must use the same column names, or a round trip will not restore every
 * field.
 */
package com.sollavan.mcd.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollavan.mcd.vo.simplepage.AppItem;

/**
 * AppItem与apps表一行之间的转换(列见AppItemsDB)
 */
public class AppItemBuilder {

	/** AppItem -> 插入apps表的一行 */
	public ContentValues deconstruct(AppItem item) {
		// Each value is put exactly as returned, so a null from a getter is stored as SQL NULL.
		ContentValues cv = new ContentValues();
		cv.put("ClientFlag", item.getClientFlag());
		cv.put("ClientFlagID", item.getClientFlagID());
		cv.put("ClientName", item.getClientName());
		cv.put("ClientInfo", item.getClientInfo());
		cv.put("ClientIcon", item.getClientIcon());
		cv.put("ClientIconURL", item.getClientIconURL());
		cv.put("FCapture", item.getfCapture());
		cv.put("FCaptureURL", item.getfCaptureURL());
		cv.put("NewTime", item.getNewTime());
		return cv;
	}

	/** 游标当前行 -> AppItem */
	public AppItem build(Cursor cur) {
		// The cursor must already be on a row. getColumnIndexOrThrow throws
		// IllegalArgumentException if any of the nine columns is missing from the query.
		AppItem item = new AppItem();
		item.setClientFlag(cur.getString(cur.getColumnIndexOrThrow("ClientFlag")));
		item.setClientFlagID(cur.getString(cur.getColumnIndexOrThrow("ClientFlagID")));
		item.setClientName(cur.getString(cur.getColumnIndexOrThrow("ClientName")));
		item.setClientInfo(cur.getString(cur.getColumnIndexOrThrow("ClientInfo")));
		item.setClientIcon(cur.getString(cur.getColumnIndexOrThrow("ClientIcon")));
		item.setClientIconURL(cur.getString(cur.getColumnIndexOrThrow("ClientIconURL")));
		item.setfCapture(cur.getString(cur.getColumnIndexOrThrow("FCapture")));
		item.setfCaptureURL(cur.getString(cur.getColumnIndexOrThrow("FCaptureURL")));
		item.setNewTime(cur.getString(cur.getColumnIndexOrThrow("NewTime")));
		return item;
	}
}
