/*
 * Keeps collection entries in the all_collection table of the collectiondb database, whose schema
 * DBCollectionHelper creates. saveInfos first asks isHasInfors whether the (contentId, type) pair
 * exists and inserts only if it does not. The two getAll methods read rows back by column position
 * into HCollectionPageItemVo objects. closeDB closes the helper's connection.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollavan.mcd.vo.simpleheight.HCollectionPageItemVo;

import java.util.ArrayList;

public class CollectionDao {
	
	/**
	 * Readable and writable requests both go through this one helper, so they share the connection
	 * it caches.
	 */
	private DBCollectionHelper dbHelper = null;
	
	public CollectionDao(Context context){
		dbHelper= new DBCollectionHelper(context, "collectiondb");
	}
	
	public void closeDB(){
		dbHelper.close();
	}
	
	/**
	 * Returns true when at least one row matches, and false on no match or on any exception, which
	 * is printed. The values are bound in SQL order, type then contentId, which is the reverse of
	 * the parameter order.
	 */
	public boolean isHasInfors(String contentId, String type) {  
        SQLiteDatabase db = dbHelper.getReadableDatabase();  
        try {
        	String sql = "select * from all_collection where type=? and contentid=?";
            Cursor cursor = db.rawQuery(sql, new String[]{type, contentId});  
            if(cursor.moveToFirst() == true){  
                return true;  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        return false;  
    }
    
    // 数据库操作 
	public String saveInfos(HCollectionPageItemVo infos) {
		String sql = "insert into all_collection(tid, pid, contentId, type, title, subTitle, leftPicUrl, shareUrl, tempa, tempb )values (?,?,?,?,?, ?,?,?,?,? )";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String result = "收藏成功";
		// An existing pair returns the second message and inserts nothing, so saving the same
		// contentId and type twice leaves a single row.
		if(isHasInfors(infos.getContentId(), infos.getType()) == true){
			result = "您已经收藏过";
			
		}else{
			// Positions must match the ten placeholders in the column list above; _id is left out
			// so SQLite assigns it.
			Object args[] = new Object[]{
					infos.getTid(),
					infos.getPid(),
					infos.getContentId(),
					infos.getType(),
					infos.getTitle(),
					infos.getSubTitle(),
					infos.getLeftPicUrl(),
					infos.getShareUrl(),
					infos.getTempa(),
					infos.getTempb()
					};
			db.execSQL(sql, args);
			db.close();
		}
		
		return result;
	}
	// 删除
	public void delete(String _id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Deletes by the autoincrement _id, the value getAll reads into set_id, not by contentId.
		db.delete("all_collection", "_id=?", new String[] {_id});
		db.close();
	}
	// 查询所有的收藏信息
	public ArrayList<HCollectionPageItemVo> getAll() {
		ArrayList<HCollectionPageItemVo> aList = new ArrayList<HCollectionPageItemVo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from all_collection";    
        Cursor cursor = db.rawQuery(sql, new String[]{});  
        while (cursor.moveToNext()) { 
        	//对象中拿数据
        	HCollectionPageItemVo infos = new HCollectionPageItemVo();
        	// select * returns columns in table order, so index 0 is _id and indexes 1 through 10
        	// are tid through tempb, as declared in DBCollectionHelper.
        	infos.set_id(cursor.getInt(0));
        	infos.setTid(cursor.getString(1));
        	infos.setPid(cursor.getString(2));
        	infos.setContentId(cursor.getString(3));
        	infos.setType(cursor.getString(4));
        	infos.setTitle(cursor.getString(5));
        	infos.setSubTitle(cursor.getString(6));
        	infos.setLeftPicUrl(cursor.getString(7));
        	infos.setShareUrl(cursor.getString(8));
        	infos.setTempa(cursor.getString(9));
        	infos.setTempb(cursor.getString(10));
        	// 将数据加入到数组中
        	aList.add(infos);
        } 
        cursor.close(); //关闭
        return aList;
	}
	
	// 根据type查询所有的收藏信息
	public ArrayList<HCollectionPageItemVo> getAll(String type) {
		ArrayList<HCollectionPageItemVo> aList = new ArrayList<HCollectionPageItemVo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from all_collection where type=?";    
        // Uses the same column mapping as getAll(), limited to rows of the given type; a type with
        // no rows gives an empty list.
        Cursor cursor = db.rawQuery(sql, new String[]{type});  
        while (cursor.moveToNext()) { 
        	//对象中拿数据
        	HCollectionPageItemVo infos = new HCollectionPageItemVo();
        	infos.set_id(cursor.getInt(0));
        	infos.setTid(cursor.getString(1));
        	infos.setPid(cursor.getString(2));
        	infos.setContentId(cursor.getString(3));
        	infos.setType(cursor.getString(4));
        	infos.setTitle(cursor.getString(5));
        	infos.setSubTitle(cursor.getString(6));
        	infos.setLeftPicUrl(cursor.getString(7));
        	infos.setShareUrl(cursor.getString(8));
        	infos.setTempa(cursor.getString(9));
        	infos.setTempb(cursor.getString(10));
        	// 将数据加入到数组中
        	aList.add(infos);
        } 
        cursor.close(); //关闭
        db.close();
        return aList;
	}
	
}
