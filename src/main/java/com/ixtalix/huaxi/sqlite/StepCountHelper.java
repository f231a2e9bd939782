/*
 * Keeps daily step counts in a local SQLite table named step via the shared BaseDBHelper, one
 * logical row per date. insert acts as an upsert keyed by date, queryToday reads a single day,
 * queryAll returns every other day, and updateRead flags a row by _id through the is_read column.
 * The methods that use a cursor swallow exceptions, so a failed read yields null or an empty list
 * instead of an error.
 */
package com.ixtalix.huaxi.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtalix.huaxi.commontools.BaseDBHelper;
import com.ixtalix.huaxi.model.MStep;

import java.util.ArrayList;
import java.util.List;

public class StepCountHelper {
	private BaseDBHelper helper;
    private String TABEL = "step";
    private String create_sql = "create table if not exists "+TABEL + "(" +
            "_id integer primary key autoincrement, " +
            "date text, " +
            "steps integer, "+
            "distance double, "+
            "calorie double, "+
            "is_read integer, "+
            "userid text" + ")";

    /**
     * 打开数据库并建表
     * @param context
     */
    public StepCountHelper(Context context){
    	helper = BaseDBHelper.getInstance(context);
    	helper.open(create_sql);
    }

    /**
     * 保存到本地sqlite数据库，同一日期已有记录则更新
     * @param step
     */
    public void insert(MStep step){
    	// is_read is not set here, so a newly inserted row leaves it null until updateRead runs,
    	// and an update keeps its current value.
    	ContentValues values = new ContentValues();
        values.put("date", step.date);
        values.put("steps", step.steps);
        values.put("distance", step.distance);
        values.put("calorie", step.calorie);
        values.put("userid", step.userid);
        
        Cursor cursor = null;
        try{
        	cursor = helper.excuteSql("select * from " + TABEL + " where date=?", new String[] { step.date });
        	// No row for the date means insert; otherwise update rewrites every row with that
        	// date. Example: saving 500 steps for a date already holding 300 replaces 300 with 500
        	// rather than adding a row.
        	if(cursor.getCount() == 0){
        		helper.insert(values, TABEL);
        	}else{
        		helper.update(TABEL, values, "date=?", new String[] { step.date });
        	}
        }catch(Exception ex){
        	
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
    }
    
    /**
     * 获取指定日期的步数（多条时取最后一条）
     * 
     * @param date
     * @return
     */
	public MStep queryToday(String date) {
    	Cursor cursor = null;
    	MStep step = null;
    	try{
    		cursor = helper.excuteSql("select * from " + TABEL + " where date=?", new String[] { date });
    		while (cursor.moveToNext()) {
    			MStep model = new MStep();
    			// step is assigned before its fields are filled, so after the loop it refers to
    			// the last matching row; with no rows it stays null.
    			step = model;
    			model.id = cursor.getInt(cursor.getColumnIndex("_id"));
    			model.date = cursor.getString(cursor.getColumnIndex("date"));
    			model.steps = cursor.getInt(cursor.getColumnIndex("steps"));
    			model.calorie = cursor.getDouble(cursor.getColumnIndex("calorie"));
    			model.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
    			model.userid = cursor.getString(cursor.getColumnIndex("userid"));
    		}
    	}catch(Exception e){
    	}finally{
    		if(cursor != null)
    			cursor.close();
    	}
		return step;
    }
    
	public List<MStep> queryAll(String today) {
    	List<MStep> list = new ArrayList<MStep>();
    	Cursor cursor = null;
    	try{
    		// Returns the rows whose date is not equal to today, in cursor order. The list is
    		// empty when none match or on any exception.
    		cursor = helper.excuteSql("select * from " + TABEL + " where date<>?", new String[] { today });
    		while (cursor.moveToNext()) {
    			MStep model = new MStep();
    			model.id = cursor.getInt(cursor.getColumnIndex("_id"));
    			model.date = cursor.getString(cursor.getColumnIndex("date"));
    			model.steps = cursor.getInt(cursor.getColumnIndex("steps"));
    			model.calorie = cursor.getDouble(cursor.getColumnIndex("calorie"));
    			model.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
    			model.userid = cursor.getString(cursor.getColumnIndex("userid"));

    			list.add(model);
    		}
    	}catch(Exception e){
    	}finally{
    		if(cursor != null)
    			cursor.close();
    	}
		return list;
    }

   /**
    * 删除非当天的数据
    */
   public void delete(String today){
	   // Removes every row not dated today, the same rows that queryAll returns.
	   helper.deleteByKey("date<>?", today, TABEL);
   }
   
    /**
     * Sets is_read to 1 for the row whose _id matches the given string.
     */
    public void updateRead(String _id) {
        String sql = "update " + TABEL + " set is_read=? where _id=?";
        helper.update(sql, new String[] { "1", _id });
    }
    
    public void clear(){
    	helper.clear(TABEL);
    }
}
