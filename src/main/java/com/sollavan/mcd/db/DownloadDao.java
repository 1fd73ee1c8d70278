/*
 * Tracks download records in the download_info table of the mcd3_download database, covering byte
 * range, completed size, state and display fields. Each method runs inside a block synchronized on
 * the same string literal, so calls from different threads run one at a time. saveInfos writes
 * whole rows, then updateInfos, updateStateAndSize and the two initState methods change single
 * fields by url or by state. Readers map select * columns by position into DownloadInfo objects.
 */
package com.sollavan.mcd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollavan.mcd.vo.client.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
	/**
	 * The helper caches its connection, so the repeated getReadableDatabase calls below reuse one
	 * open database until closeDB or delete closes it.
	 */
	private DBDownLoadHelper dbHelper = null;
	public static final String WRITE_LOCK = "write_lock";  
	public DownloadDao(Context context){
		dbHelper = new DBDownLoadHelper(context, "mcd3_download");
	}
	
	public void closeDB(){
		dbHelper.close();
	}
	
	/**
	 * 根据url查询下载信息
	 * @param urlstr
	 * @return
	 */
	public DownloadInfo isHasInfors(String urlstr) {  
		// The monitor is the interned literal "WRITE_LOCK", so all DownloadDao instances share one
		// lock.
		synchronized("WRITE_LOCK") { 
	        // Returns the first row whose url matches, or null when none matches or the query
	        // throws; the exception is printed, not rethrown.
	        DownloadInfo infos = null;
	        Cursor cursor = null;
	        try {
	        	SQLiteDatabase db = dbHelper.getReadableDatabase();  
	        	String sql = "select * from download_info where url=?";
	            cursor = db.rawQuery(sql, new String[]{urlstr});	            
	            if(cursor.moveToFirst() == true){
	            	// Index 0 (_id) is skipped, and indexes 1 to 20 follow the column order in
	            	// DBDownLoadHelper, for example 4 is url and 11 is type.
	            	infos = new DownloadInfo();
	            	//对象中拿数据
	            	infos.setStartPos(cursor.getInt(1));
	            	infos.setEndPos(cursor.getInt(2));
	            	infos.setCompeleteSize(cursor.getInt(3));
	            	infos.setUrl(cursor.getString(4));
	            	infos.setState(cursor.getInt(5));
	            	infos.setPicName(cursor.getString(6));	
	            	infos.setTitle(cursor.getString(7));
	            	infos.setSubTitle(cursor.getString(8));
	            	infos.setContent(cursor.getString(9));
	            	infos.setDataname(cursor.getString(10));
	            	infos.setType(cursor.getInt(11));
	            	infos.setMtid(cursor.getString(12));
	            	infos.setMpid(cursor.getString(13));
	            	infos.setVtid(cursor.getString(14));
	            	infos.setVpid(cursor.getString(15));
	            	infos.setCtid(cursor.getString(16));
	            	infos.setCpid(cursor.getString(17));
	            	infos.setRtid(cursor.getString(18));
	            	infos.setRpid(cursor.getString(19));
	            	infos.setFirstId(cursor.getString(20));	            	
	            }  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }finally{
	        	cursor.close();
	        }
	        return infos;  
		}
    }
	
	/**
	 * Nothing here checks for an existing url, so saving the same url twice stores two rows and
	 * the url lookups return only the first one found.
	 */
	public void saveInfos(DownloadInfo infos) {
		synchronized("WRITE_LOCK") { 
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "insert into download_info(start_pos,end_pos,compelete_size,url,state,picName,title,subtitle,content,dataname,type,mtid,mpid,vtid,vpid," +
				"ctid,cpid,rtid,rpid,firstid) values (?,?,?,?,?,  ?,?,?,?,?, ?,?,?,?,?,  ?,?,?,?,? )";
		// Twenty values in the order of the column list; _id is omitted and assigned by
		// AUTOINCREMENT.
		Object args[] = new Object[]{
				infos.getStartPos(),
				infos.getEndPos(),
				infos.getCompeleteSize(),
				infos.getUrl(),
				infos.getState(),
				infos.getPicName(),
				infos.getTitle(),
				infos.getSubTitle(),
				infos.getContent(),
				infos.getDataname(),
				infos.getType(),
				infos.getMtid(),
				infos.getMpid(),
				infos.getVtid(),
				infos.getVpid(),
				infos.getCtid(),
				infos.getCpid(),
				infos.getRtid(),
				infos.getRpid(),
				infos.getFirstId()
				};
		db.execSQL(sql, args); 
		}
	}
	
	/**
	 * Performs the same lookup as isHasInfors but with no catch, so a query failure reaches the
	 * caller; null means no row has this url.
	 */
	public DownloadInfo getInfos(String urlstr) {
		synchronized("WRITE_LOCK") { 
			DownloadInfo infos = null;
	        SQLiteDatabase db = dbHelper.getReadableDatabase();             
	        String sql = "select * from download_info where url=?";    
	        Cursor cursor = db.rawQuery(sql, new String[]{urlstr});	            
	        if(cursor.moveToFirst() == true){
	           infos = new DownloadInfo();
	            //对象中拿数据
	           infos.setStartPos(cursor.getInt(1));
	           infos.setEndPos(cursor.getInt(2));
	           infos.setCompeleteSize(cursor.getInt(3));
	           infos.setUrl(cursor.getString(4));
	           infos.setState(cursor.getInt(5));
	           infos.setPicName(cursor.getString(6));	
	           infos.setTitle(cursor.getString(7));
	           infos.setSubTitle(cursor.getString(8));
	           infos.setContent(cursor.getString(9));
	           infos.setDataname(cursor.getString(10));
	           infos.setType(cursor.getInt(11));
	           infos.setMtid(cursor.getString(12));
	           infos.setMpid(cursor.getString(13));
	           infos.setVtid(cursor.getString(14));
	           infos.setVpid(cursor.getString(15));
	           infos.setCtid(cursor.getString(16));
	           infos.setCpid(cursor.getString(17));
	           infos.setRtid(cursor.getString(18));
	           infos.setRpid(cursor.getString(19));
	           infos.setFirstId(cursor.getString(20));
	        }
	        cursor.close();
	        return infos;      
		}
    }
	
	/**
	 * Overwrites compelete_size on every row with this url; an unknown url changes nothing and
	 * raises no error, and exceptions are printed and swallowed.
	 */
	public void updateInfos(int compeleteSize,String urlstr){
		synchronized("WRITE_LOCK") { 
			try {
		        // On SQLiteOpenHelper, getReadableDatabase returns the writable connection unless
		        // the file can only be opened read-only, so the update runs on it.
		        SQLiteDatabase db = dbHelper.getReadableDatabase();  
		        String sql = "update download_info set compelete_size=? where url=?";
				Object [] args = {compeleteSize,urlstr};
				db.execSQL(sql, args);   
			    } catch (Exception e) {  
			      e.printStackTrace();  
			    }
		}
	}
	
	public void updateStateAndSize(int state, int endpos, String urlstr){
		synchronized("WRITE_LOCK") {  
			try{
		        SQLiteDatabase db = dbHelper.getReadableDatabase();  
		        String sql = "update download_info set end_pos=?, state=? where url=?";
				// The values follow placeholder order, endpos then state then url, which differs
				// from the parameter order (state, endpos, url).
				Object [] args = {endpos, state, urlstr};
				db.execSQL(sql, args);   
			    } catch (Exception e) {  
			      e.printStackTrace();  
			    }
			}
	}

	/**
	 * Moves every row in state from to state to, whatever its url; for example, from "2" to "0"
	 * rewrites all rows at state 2. The string values are compared with the integer state column
	 * through SQLite's numeric affinity.
	 */
	public void initState(String from, String to){
		synchronized("WRITE_LOCK") {  
			try {
		        SQLiteDatabase db = dbHelper.getReadableDatabase();  
		        String sql = "update download_info set state=? where state=?";
				Object [] args = {to, from};
				db.execSQL(sql, args);   
			    } catch (Exception e) {  
			      e.printStackTrace();  
			    }
			}
	}
	
	/**
	 * Sets the state only on rows with this url; other rows keep their state.
	 */
	public void initStateByUrl(String state, String urlstr){
		synchronized("WRITE_LOCK") { 
			try {
		        SQLiteDatabase db = dbHelper.getReadableDatabase();  
		        String sql = "update download_info set state=? where url=?";
				Object [] args = {state, urlstr};
				db.execSQL(sql, args);   
			    } catch (Exception e) {  
			      e.printStackTrace();  
			    }
		}
	}
	
	// 删除
	public void delete(String urlstr) {
		synchronized("WRITE_LOCK") { 
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.delete("download_info", "url=?", new String[] {urlstr});
			// This closes the helper's cached connection, and the next getReadableDatabase or
			// getWritableDatabase call opens a new one.
			db.close();
		}
	}
	
	/**
	 * 根据type查询所有的下载信息
	 * @param type
	 * @return
	 */
	public List<DownloadInfo> getAll(String type) {
		synchronized("WRITE_LOCK") { 
			List<DownloadInfo> list = new ArrayList<DownloadInfo> ();
	        SQLiteDatabase db = dbHelper.getReadableDatabase();             
	        // type is an integer column, so the string argument matches through numeric affinity;
	        // for example, "1" matches rows stored with type 1.
	        String sql = "select * from download_info where type=?";    
	        Cursor cursor = db.rawQuery(sql, new String[]{type});	            
	        while (cursor.moveToNext()) { 
	        	DownloadInfo infos = new DownloadInfo();
	        	//对象中拿数据
	        	infos.setStartPos(cursor.getInt(1));
	        	infos.setEndPos(cursor.getInt(2));
	        	infos.setCompeleteSize(cursor.getInt(3));
	        	infos.setUrl(cursor.getString(4));
	        	infos.setState(cursor.getInt(5));
	        	infos.setPicName(cursor.getString(6));	
	        	infos.setTitle(cursor.getString(7));
	        	infos.setSubTitle(cursor.getString(8));
	        	infos.setContent(cursor.getString(9));
	        	infos.setDataname(cursor.getString(10));
	        	infos.setType(cursor.getInt(11));
	        	infos.setMtid(cursor.getString(12));
	        	infos.setMpid(cursor.getString(13));
	        	infos.setVtid(cursor.getString(14));
	        	infos.setVpid(cursor.getString(15));
	        	infos.setCtid(cursor.getString(16));
	        	infos.setCpid(cursor.getString(17));
	        	infos.setRtid(cursor.getString(18));
	        	infos.setRpid(cursor.getString(19));
	        	infos.setFirstId(cursor.getString(20));
	        	list.add(infos);
	        }
	        cursor.close();
	        return list;     
		}
    }
	
	/**
	 * 查询一条未完成的下载信息（按state降序）
	 * @return
	 */
	public List<DownloadInfo> getNextUnfinished() {
		synchronized("WRITE_LOCK") { 
			List<DownloadInfo> list = new ArrayList<DownloadInfo> ();
	        SQLiteDatabase db = dbHelper.getReadableDatabase();             
	        // Picks at most one row: among rows whose state is not 1, the one with the highest
	        // state. With rows at states 0, 1, 3 and 2, the row at 3 is returned, and if every row
	        // is at 1 the list is empty; the query sets no order among rows with equal state.
	        String sql = "select * from download_info where state <> 1 order by state desc limit 0,1";    
	        Cursor cursor = db.rawQuery(sql, null);	            
	        // Because of limit 0,1 the loop runs at most once, and an empty list stands for no
	        // match.
	        while (cursor.moveToNext()) { 
	        	DownloadInfo infos = new DownloadInfo();
	        	//对象中拿数据
	        	infos.setStartPos(cursor.getInt(1));
	        	infos.setEndPos(cursor.getInt(2));
	        	infos.setCompeleteSize(cursor.getInt(3));
	        	infos.setUrl(cursor.getString(4));
	        	infos.setState(cursor.getInt(5));
	        	infos.setPicName(cursor.getString(6));	
	        	infos.setTitle(cursor.getString(7));
	        	infos.setSubTitle(cursor.getString(8));
	        	infos.setContent(cursor.getString(9));
	        	infos.setDataname(cursor.getString(10));
	        	infos.setType(cursor.getInt(11));
	        	infos.setMtid(cursor.getString(12));
	        	infos.setMpid(cursor.getString(13));
	        	infos.setVtid(cursor.getString(14));
	        	infos.setVpid(cursor.getString(15));
	        	infos.setCtid(cursor.getString(16));
	        	infos.setCpid(cursor.getString(17));
	        	infos.setRtid(cursor.getString(18));
	        	infos.setRpid(cursor.getString(19));
	        	infos.setFirstId(cursor.getString(20));
	        	list.add(infos);
	        }
	        cursor.close();
	        return list;     
		}
    }
}
