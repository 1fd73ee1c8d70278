/*
 * Keeps playlist entries in the SQLite table playlist_info, opened through a helper on the
 * database "mcd3_playlist", and matches rows by playUrl. Every read maps result columns 1 to 11
 * into an HPlayListPageItemVo in one fixed order and skips column 0, so the insert's column list
 * and those indexes must stay aligned. saveInfos deletes the earliest rows returned by getAll
 * before inserting URLs not yet stored. getNextPlayInfo walks the getAll list to pick an entry.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollavan.mcd.vo.simpleheight.HPlayListPageItemVo;

import java.util.ArrayList;
import java.util.Random;

public class PlayListDao {

	private DBPlayListHelper dbHelper;

	public PlayListDao(Context ctx){
		this.dbHelper = new DBPlayListHelper(ctx,"mcd3_playlist");
	}

	public void closeDB(){
		this.dbHelper.close();
	}

	/**
	 * Returns null both when no row has this playUrl and when the query throws, since the
	 * exception is only printed; the cursor is closed in finally either way.
	 */
	public HPlayListPageItemVo isHasInfors(String urlstr) {
		HPlayListPageItemVo item = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select * from playlist_info where playUrl=?";
			cursor = db.rawQuery(sql, new String[] { urlstr });
			if (cursor.moveToFirst()) {
				item = new HPlayListPageItemVo();
				item.setPlayUrl(cursor.getString(1));
				item.setLeftPicUrl(cursor.getString(2));
				item.setTypePicUrl(cursor.getString(3));
				item.setTitle(cursor.getString(4));
				item.setContent(cursor.getString(5));
				item.setParama(cursor.getString(6));
				item.setParamb(cursor.getString(7));
				item.setState(cursor.getString(8));
				item.setContentid(cursor.getString(9));
				item.setTid(cursor.getString(10));
				item.setPid(cursor.getString(11));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return item;
	}

	/**
	 * Reloads the whole table on each call. With playModel 1 it offsets the index of the first row
	 * matching urlstr by type, wrapping only for 1 and -1: with 5 rows, index 4 plus 1 gives 5 and
	 * wraps to 0, and index 0 minus 1 gives -1 and wraps to 4. playModel 2 picks a random row. Any
	 * other playModel, or a urlstr not found, leaves position at 0. An empty table gives null.
	 */
	public HPlayListPageItemVo getNextPlayInfo(String urlstr,int playModel,int type){
		ArrayList<HPlayListPageItemVo> tlist = getAll();
		int position = 0;
		HPlayListPageItemVo item = null;
		if(tlist!=null && tlist.size()>0){
			int size = tlist.size();
			switch (playModel) {
			case 1:
				for(int i=0;i<size;i++){
					if(urlstr.equals(tlist.get(i).getPlayUrl())){
						position = i+type;
						break;
					}
				}
				if(type==1){
					position = position<size?position:0;
				}else if(type==-1){
					position = position<0?(size-1):position;
				}
				break;
			case 2:
				Random random = new Random();
				position = random.nextInt(size);
				break;
			}
			item = tlist.get(position);
		}
		return item;
	}

	public void saveInfos(ArrayList<HPlayListPageItemVo> tlist) {
		StringBuffer addPlaylistSQLBuffer = new StringBuffer();
		addPlaylistSQLBuffer.append(" insert into playlist_info( ");
		addPlaylistSQLBuffer.append(" playUrl, ");
		addPlaylistSQLBuffer.append(" leftPicUrl,");
		addPlaylistSQLBuffer.append(" typePicUrl,");
		addPlaylistSQLBuffer.append(" title,");
		addPlaylistSQLBuffer.append(" content, ");
		addPlaylistSQLBuffer.append(" parama, ");
		addPlaylistSQLBuffer.append(" paramb, ");
		addPlaylistSQLBuffer.append(" state, ");
		addPlaylistSQLBuffer.append(" contentid, ");
		addPlaylistSQLBuffer.append(" tid, ");
		addPlaylistSQLBuffer.append(" pid ");
		addPlaylistSQLBuffer.append(" ) ");
		addPlaylistSQLBuffer.append(" values (?,?,?,?,?,?,?,?,?,?,? ) ");
		ArrayList<HPlayListPageItemVo> ollist = getAll();
		int olsize = ollist.size();
		// With 90 stored and 20 new incoming, difsize is 10, so the first 10 stored rows are
		// deleted. Incoming items whose playUrl is already stored are not counted.
		int newsize = 0;
		for(HPlayListPageItemVo item:tlist){
			if(isHasInfors(item.getPlayUrl()) == null) newsize++;
		}
		int difsize = newsize+olsize-100;
		if(ollist!=null&&difsize>0){
			// The i<olsize bound stops the loop when new items alone exceed 100, so fewer rows are
			// deleted than difsize asks.
			for(int i=0;i<difsize&&i<olsize;i++){
				delete(ollist.get(i).getPlayUrl());
			}
		}
		// Fetched only after the deletions, because delete closes the database handle.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for(HPlayListPageItemVo item:tlist){
			// Looked up again just before inserting, so a playUrl repeated within tlist is
			// inserted once: the first insert is visible to the next lookup.
			HPlayListPageItemVo stored = isHasInfors(item.getPlayUrl());
			if (stored == null) {
				db.execSQL(addPlaylistSQLBuffer.toString(), new Object[] {
						item.getPlayUrl(),
						item.getLeftPicUrl(),
						item.getTypePicUrl(),
						item.getTitle(),
						item.getContent(),
						item.getParama(),
						item.getParamb(),
						item.getState(),
						item.getContentid(),
						item.getTid(),
						item.getPid()
				});
			}
		}
	}
	/**
	 * Uses the same column mapping as isHasInfors but has no try block, so query errors reach the
	 * caller.
	 */
	public HPlayListPageItemVo getInfos(String urlstr) {
		HPlayListPageItemVo item = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from playlist_info where playUrl=?";
		Cursor cursor = db.rawQuery(sql, new String[] { urlstr });
		if (cursor.moveToFirst()) {
			item = new HPlayListPageItemVo();
			item.setPlayUrl(cursor.getString(1));
			item.setLeftPicUrl(cursor.getString(2));
			item.setTypePicUrl(cursor.getString(3));
			item.setTitle(cursor.getString(4));
			item.setContent(cursor.getString(5));
			item.setParama(cursor.getString(6));
			item.setParamb(cursor.getString(7));
			item.setState(cursor.getString(8));
			item.setContentid(cursor.getString(9));
			item.setTid(cursor.getString(10));
			item.setPid(cursor.getString(11));
		}
		cursor.close();
		return item;
	}
	/**
	 * Updates every row with this playUrl. Errors are printed and swallowed.
	 */
	public void updateInfos(int state,String urlstr) {
		try{
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "update playlist_info set state=? where playUrl=?";
			Object[] paramsvalue = { state,urlstr };
			db.execSQL(sql, paramsvalue);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Example: updateAll(1, 0) sets every row in state 1 to state 0. The array lists to_state
	 * first to match the placeholder order in the SQL.
	 */
	public void updateAll(int f_state,int to_state){
		try{
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "update playlist_info set state=? where state=?";
			Object[] paramsvalue = { to_state,f_state };
			db.execSQL(sql, paramsvalue);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Closes the database after deleting, so a caller holding an earlier handle must fetch a new
	 * one.
	 */
	public void delete(String playUrl){
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		db.delete("playlist_info", "playUrl=?", new String[]{playUrl});
		db.close();
	}
	/**
	 * Returns an empty list, never null, when the table is empty. With no ORDER BY, row order is
	 * whatever SQLite yields, and saveInfos deletes from the front of that order.
	 */
	public ArrayList<HPlayListPageItemVo> getAll(){
		ArrayList<HPlayListPageItemVo> list = new ArrayList<HPlayListPageItemVo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from playlist_info";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		while (cursor.moveToNext()) {
			HPlayListPageItemVo item = new HPlayListPageItemVo();
			item.setPlayUrl(cursor.getString(1));
			item.setLeftPicUrl(cursor.getString(2));
			item.setTypePicUrl(cursor.getString(3));
			item.setTitle(cursor.getString(4));
			item.setContent(cursor.getString(5));
			item.setParama(cursor.getString(6));
			item.setParamb(cursor.getString(7));
			item.setState(cursor.getString(8));
			item.setContentid(cursor.getString(9));
			item.setTid(cursor.getString(10));
			item.setPid(cursor.getString(11));
			list.add(item);
		}
		cursor.close();
		return list;
	}

}
