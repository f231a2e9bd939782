/*
 * Keeps messages in a local SQLite message table, tagging each insert with the current
 * Consts.userId and an unread flag. The constructor runs the create-if-missing statement through
 * the shared BaseDBHelper before any other call. Reads map rows to MMessage, either all rows
 * newest first or only one user's rows. isHasNews scans for an unread flag, and updateRead sets
 * it.
 */
package com.ixtalix.huaxi.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseDBHelper;
import com.ixtalix.huaxi.model.MMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {
	private String TABEL = "message";

	private BaseDBHelper helper;
	
	/**
	 * is_read is an integer flag: insert writes 0 for unread, updateRead writes 1, and isHasNews
	 * treats only 0 as unread.
	 */
	private String create_sql = "create table if not exists message("
			+ "_id integer primary key autoincrement, " + "message text, "
			+ "time text, " + "title text, " + "extend text, "
			+ "is_read integer," + "type text,"
	        + "user_id text)";

	public MessageHelper(Context context) {
		helper = BaseDBHelper.getInstance(context);
		helper.open(create_sql);
	}

	/**
	 * 插入单个对象
	 * */
	public void insert(MMessage item) {
		ContentValues values = new ContentValues();
		values.put("title", item.title);
		values.put("time", item.time);
		values.put("message", item.content);
		values.put("extend", item.extend);
		// Every new message starts unread, whatever the item carries.
		values.put("is_read", 0);
		values.put("type", item.type);
		// user_id comes from the global Consts.userId at insert time, not from item, so
		// queryByUseId finds the message only under the user who was current when it was stored.
		values.put("user_id", Consts.userId);
		helper.insert(values, TABEL);
	}

	/**
	 * 删除单个Item
	 * */
	public void delete(int id) {
		helper.deleteById(TABEL, id);
	}

	/**
	 * 查询所有数据
	 * */
	public List<MMessage> queryAll(int start, int limit) {
		List<MMessage> list = new ArrayList<MMessage>();
		// Rows come back newest first by _id; extend and user_id are stored but are not copied
		// into the MMessage.
		String sql = "select * from " + TABEL + " order by " + "_id" + " desc";
		Cursor cursor = helper.excuteSql(sql, null);
		while (cursor.moveToNext()) {
			MMessage item = new MMessage();
			item.messageId = cursor
					.getString(cursor.getColumnIndex("_id"));
			item.title = cursor.getString(cursor.getColumnIndex("title"));
			item.time = cursor.getString(cursor.getColumnIndex("time"));
			item.content = cursor.getString(cursor.getColumnIndex("message"));
			item.isRead = cursor.getInt(cursor.getColumnIndex("is_read"));
			item.type = cursor.getString(cursor.getColumnIndex("type"));
			list.add(item);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 根据用户ID 查询其对应的消息 
	 * */
	public List<MMessage> queryByUseId(String useId){
		List<MMessage> list = new ArrayList<MMessage>();
		Cursor cursor = null;
		try {
			// The user id is bound as an argument; with no order by, row order is whatever SQLite
			// returns.
			cursor = helper.excuteSql("select * from "+TABEL+" where user_id=?", new String[]{
					useId
			});
			while(cursor.moveToNext()){
				MMessage item = new MMessage();
				item.messageId = cursor
						.getString(cursor.getColumnIndex("_id"));
				item.title = cursor.getString(cursor.getColumnIndex("title"));
				item.time = cursor.getString(cursor.getColumnIndex("time"));
				item.content = cursor.getString(cursor.getColumnIndex("message"));
				item.isRead = cursor.getInt(cursor.getColumnIndex("is_read"));
				item.type = cursor.getString(cursor.getColumnIndex("type"));
				list.add(item);
			}
		} catch (Exception e) {
		    // A failure is printed and the rows mapped so far are returned; finally closes the
		    // cursor in either case.
		    e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 是否有未读消息
	 * */
	public boolean isHasNews() {
		String sql = "select * from " + TABEL + " order by " + "_id" + " desc";
		Cursor cursor = helper.excuteSql(sql, null);
		int is_read;
		while (cursor.moveToNext()) {
			is_read = cursor.getInt(cursor.getColumnIndex("is_read"));
			// Returns true at the first row with is_read 0, closing the cursor before leaving; the
			// scan covers every user's messages, not only Consts.userId.
			if (is_read == 0) {
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;
	}
	
	/**
	 * 更新已读
	 * */
	public void updateRead(String messageId){
		// The flag is bound as the string "1"; the integer affinity of is_read stores it as 1,
		// which isHasNews reads as read.
		helper.update("update message set is_read=? where _id=?", new String[]{
		        "1",
				messageId
		});
	}
	
	/**
	 * 清除数据
	 * */
	public void clear(){
		helper.clear(TABEL);
	}
}
