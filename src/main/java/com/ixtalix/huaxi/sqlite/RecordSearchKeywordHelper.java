/*
 * Records search keywords in a local SQLite record table, keeping one row per distinct name
 * together with an id and a type label. The constructor runs the create-if-missing statement
 * through the shared BaseDBHelper. insert scans the existing rows so that a duplicate name is
 * skipped. queryAll and queryByType return rows as maps keyed id, name and type, and clear empties
 * the table.
 */
package com.ixtalix.huaxi.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtalix.huaxi.commontools.BaseDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordSearchKeywordHelper {
	private String TABEL = "record";
	/**
	 * _id is the internal key; id is a separate text value supplied by the caller and is not
	 * required to be unique.
	 */
	private String create_sql = "create table if not exists record("
			+ "_id integer primary key autoincrement, " 
			+ "id text, " 
			+ "name text, "
			+ "type text)";
	private BaseDBHelper helper;

	public RecordSearchKeywordHelper(Context context) {
		helper = BaseDBHelper.getInstance(context);
		helper.open(create_sql);
	}

	public void insert(String id, String name, String type) {
		Cursor cursor = null;
		try {
			boolean isExits = false;
			// Every row is scanned because the duplicate check compares only name, so the same
			// name with a different id or type is not stored again.
			cursor = helper.query(TABEL);
			while (cursor.moveToNext()) {
				if (cursor.getString(cursor.getColumnIndex("name")).equals(name)) {
					isExits = true;
				}
			}
			if (!isExits) {
				ContentValues values = new ContentValues();
				values.put("id", id);
				values.put("name", name);
				values.put("type", type);
				helper.insert(values, TABEL);
			}
		} catch (Exception e) {
			// The failure is printed and swallowed, so the caller cannot tell whether the keyword
			// was stored.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获得所有的搜索记录
	 * */
	public List<Map<String, String>> queryAll() {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		Cursor cursor = null;
		try { 
			// An empty table gives an empty list; a failure leaves the list holding the rows
			// mapped before the error.
			cursor = helper.query(TABEL); 
			while (cursor.moveToNext()) {
				Map<String,String> map = new HashMap<String, String>();
				map.put("id", cursor.getString(cursor.getColumnIndex("id")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("type", cursor.getString(cursor.getColumnIndex("type")));
				records.add(map); 
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return records;
	}
	/**
	 * 根据类型进行查询
	 * */
	public List<Map<String, String>> queryByType(String type) {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		Cursor cursor = null;
		try { 
			// type is bound as an argument, so only rows whose type matches it exactly are
			// returned, each as a new map.
			cursor = helper.excuteSql("select * from "+TABEL+" where type=?", new String[]{type}); 
			while (cursor.moveToNext()) {
				Map<String,String> map = new HashMap<String, String>();
				map.put("id", cursor.getString(cursor.getColumnIndex("id")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("type", cursor.getString(cursor.getColumnIndex("type")));
				records.add(map); 
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return records;
	}
	/**
	 * 清除数据
	 * */
	public void clear(){
		helper.clear(TABEL);
	}
}
