/*
 * Stores body measurement records in a local SQLite table named body through the shared
 * BaseDBHelper. The constructor opens the database and creates the table if needed, so every other
 * method relies on it having run. Rows map one to one onto MBody fields. Queries look rows up by
 * date or by measurement type, and delete and clear prune the table.
 */
package com.ixtalix.huaxi.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtalix.huaxi.commontools.BaseDBHelper;
import com.ixtalix.huaxi.model.MBody;

public class BodyMeasureHelper {
	private BaseDBHelper helper;
    private String TABEL = "body";
    /**
     * _id autoincrements. value and value1 are doubles and the two type columns are integers,
     * matching the MBody fields written by insert and read back by the queries.
     */
    private String create_sql = "create table if not exists "+TABEL + "(" +
            "_id integer primary key autoincrement, " +
            "date text, " +
            "typeMeasure integer, "+
            "typeEquipment integer, "+
            "value double, "+
            "value1 double, "+
            "userid text" + ")";

    /**
     * 打开数据库并建表
     * @param context
     */
    public BodyMeasureHelper(Context context){
    	helper = BaseDBHelper.getInstance(context);
    	helper.open(create_sql);
    }

    /**
     * 保存到本地sqlite数据库
     * @param m
     */
    public void insert(MBody m){
        ContentValues values = new ContentValues();
        values.put("date", m.date);
        values.put("typeMeasure", m.typeMeasure);
        values.put("typeEquipment", m.typeEquipment);
        values.put("value", m.value);
        values.put("value1", m.value1);
        values.put("userid", m.userid);
        
        helper.insert(values, TABEL);
    }

    /**
     * 获取指定日期数据（多条时取最后一条）
     * @param date
     * @return
     */
    public MBody queryToday(String date) {
    	MBody m = null;
    	// Each matching row overwrites m, so the last row the cursor returns wins; with no match
    	// the method returns null.
    	Cursor cursor = helper.excuteSql("select * from " + TABEL + " where date=?", new String[] { date });
    	while (cursor.moveToNext()) {
    		MBody model = new MBody();
    		model.id = cursor.getInt(cursor.getColumnIndex("_id"));
    		model.date = cursor.getString(cursor.getColumnIndex("date"));
    		model.typeMeasure = cursor.getInt(cursor.getColumnIndex("typeMeasure"));
    		model.typeEquipment = cursor.getInt(cursor.getColumnIndex("typeEquipment"));
    		model.value = cursor.getDouble(cursor.getColumnIndex("value"));
    		model.value1 = cursor.getDouble(cursor.getColumnIndex("value1"));
    		model.userid = cursor.getString(cursor.getColumnIndex("userid"));
    		m = model;
    	}
    	cursor.close();
		return m;
    }

    /**
     * 获取最新数据（单条）
     * @param typeMeasure
     * @return
     */
    public MBody queryLatest(int typeMeasure) {
    	MBody m = null;
    	// typeMeasure is bound as its decimal string. moveToLast picks the final row of the result
    	// in the order returned, and returns false on an empty result, leaving m null.
    	Cursor cursor = helper.excuteSql("select * from " + TABEL + " where typeMeasure=?", new String[] { typeMeasure + "" });
    	if(cursor.moveToLast()){
    		MBody model = new MBody();
    		model.id = cursor.getInt(cursor.getColumnIndex("_id"));
    		model.date = cursor.getString(cursor.getColumnIndex("date"));
    		model.typeMeasure = cursor.getInt(cursor.getColumnIndex("typeMeasure"));
    		model.typeEquipment = cursor.getInt(cursor.getColumnIndex("typeEquipment"));
    		model.value = cursor.getDouble(cursor.getColumnIndex("value"));
    		model.value1 = cursor.getDouble(cursor.getColumnIndex("value1"));
    		model.userid = cursor.getString(cursor.getColumnIndex("userid"));
    		m = model;
    	}
    	cursor.close();
		return m;
    }

   /**
    * 删除非当天的数据
    */
   public void delete(String today){
	   // Deletes every row whose date differs from the given string, keeping only that day's rows.
	   helper.deleteByKey("date<>?", today, TABEL);
   }
   
    /**
     * 清空表数据
     */
    public void clear(){
        helper.clear(TABEL);
    }
}
