/*
 * Stores login account records in a local SQLite table named account through the shared
 * BaseDBHelper instance. The constructor opens the helper with the create-if-missing statement, so
 * every method can assume the table exists once an instance is built. Rows are written from
 * MAccount fields, changed by account or userId, and read back newest first.
 */
package com.ixtalix.huaxi.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtalix.huaxi.commontools.BaseDBHelper;
import com.ixtalix.huaxi.model.MAccount;

import java.util.ArrayList;
import java.util.List;

public class AccountHelper {
	/**
	 * Table name used by insert, delete, queryAll and clear; the create and raw update statements
	 * spell account directly, so a rename must change them too.
	 */
	private String TABEL = "account";

	private BaseDBHelper helper;
	
	/**
	 * _id is the autoincrement key that queryAll sorts on and returns as accountId; every other
	 * column is text.
	 */
	private String create_sql = "create table if not exists account("
			+ "_id integer primary key autoincrement, " + "account text, "
			+ "password text, " + "realname text, " + "userId text)";

	public AccountHelper(Context context) {
		helper = BaseDBHelper.getInstance(context);
		helper.open(create_sql);
	}

	/**
	 * 插入登陆用户信息
	 * */
	public void insert(MAccount item) {
		ContentValues values = new ContentValues();
		values.put("account", item.account);
		values.put("password", item.password);
		values.put("realname", item.realname);
		values.put("userId", item.userId);
		helper.insert(values, TABEL);
	}

	/**
	 * 添加或者修改账号信息
	 * */
	public void addOrUpdate(MAccount account) {
		// Removing rows that match account=? before inserting keeps one row per account, and the
		// new row gets a higher _id, so it comes first in queryAll.
		helper.deleteByKey("account=?", account.account, "account");
		ContentValues values = new ContentValues();
		values.put("account", account.account);
		values.put("password", account.password);
		values.put("realname", account.realname);
		values.put("userId", account.userId);
		helper.insert(values, TABEL);
	}
	
	/**
	 * 更新手机号码
	 * */
	public void updateMobile(String mobile,String userId,String realName){
		// Rows are matched by userId and the mobile number overwrites the account column, so later
		// calls keyed by account, such as updateRealName, must pass the mobile number.
		helper.update("update account set account=?,realName=? where userId=?", new String[]{
				mobile,
				realName,
				userId
		});
	}
	
	/**
	 * 更新真实姓名
	 * */
	public void updateRealName(String account,String realName){
		helper.update("update account set realname=? where account=?", new String[]{
				realName,
				account
		});
	}

	/**
	 * 删除数据
	 * */
	public void delete(int id) {
		helper.deleteById(TABEL, id);
	}
	
	public void deleteByUserId(String userId){
		helper.deleteByKey("userId=?", userId, "account");
	}

	/**
	 * 查询所有
	 * */
	public List<MAccount> queryAll() {
		List<MAccount> list = new ArrayList<MAccount>();
		// Descending _id puts the most recently inserted account first; an empty table gives an
		// empty list.
		String sql = "select * from " + TABEL + " order by " + "_id" + " desc";
		Cursor cursor = helper.excuteSql(sql, null);
		while (cursor.moveToNext()) {
			MAccount item = new MAccount();
			// _id is read as a string, so key 7 becomes "7".
			item.accountId = cursor
					.getString(cursor.getColumnIndex("_id"));
			item.account = cursor.getString(cursor
					.getColumnIndex("account"));
			item.password = cursor.getString(cursor
					.getColumnIndex("password"));
			item.realname = cursor.getString(cursor
					.getColumnIndex("realname"));
			item.userId = cursor.getString(cursor
					.getColumnIndex("userId"));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	/**
	 * 清除数据
	 * */
	public void clear() {
		helper.clear(TABEL);
	}
}
