/*
 * Wraps SQLiteOpenHelper around a single database file shared by the app's table helpers.
 * getInstance keeps one helper per application context. onCreate and onUpgrade are empty, so each
 * table comes into being only when a caller passes its CREATE statement to open. Every other
 * method opens the writable or readable database on demand and forwards to the matching
 * SQLiteDatabase call.
 */
package com.ixtalix.huaxi.commontools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one local database. The helpers in the sqlite package each create their own table
 * through open(create_sql) and then read and write it with the methods below. Values are always
 * passed as arguments, never put into the SQL text.
 */
public class BaseDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "huaxi.db";
	private static final int DB_VERSION = 1;

	private static BaseDBHelper instance;
	private static Context instanceContext;

	private BaseDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * One helper per application: a new application context (a new process) gets its own.
	 */
	public static synchronized BaseDBHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// The application context is compared by identity; a different one replaces the cached
		// helper.
		if (instance == null || instanceContext != appContext) {
			instance = new BaseDBHelper(appContext);
			instanceContext = appContext;
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 各表由 open() 按需创建
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 打开数据库并执行建表语句
	 */
	public void open(String createSql) {
		// If open runs more than once for the same table, createSql must tolerate an existing
		// table (for example with IF NOT EXISTS), or execSQL throws.
		getWritableDatabase().execSQL(createSql);
	}

	public void insert(ContentValues values, String table) {
		// SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
		// result is discarded here.
		getWritableDatabase().insert(table, null, values);
	}

	/**
	 * 执行带参数的更新语句
	 */
	public void update(String sql, String[] args) {
		getWritableDatabase().execSQL(sql, args);
	}

	public void update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public void deleteById(String table, int id) {
		// Assumes the table's key column is named _id.
		getWritableDatabase().delete(table, "_id=?", new String[] { String.valueOf(id) });
	}

	public void deleteByKey(String whereClause, String value, String table) {
		getWritableDatabase().delete(table, whereClause, new String[] { value });
	}

	/**
	 * 执行查询语句
	 */
	public Cursor excuteSql(String sql, String[] args) {
		// The caller owns the returned Cursor and must close it.
		return getReadableDatabase().rawQuery(sql, args);
	}

	/**
	 * 查询整张表
	 */
	public Cursor query(String table) {
		return getReadableDatabase().query(table, null, null, null, null, null, null);
	}

	/**
	 * 清空表数据
	 */
	public void clear(String table) {
		// A null where clause deletes every row but keeps the table.
		getWritableDatabase().delete(table, null, null);
	}
}
