/*
 * Builds a questionnaire from JSON in which "content" and "introduce" are strings that themselves
 * hold JSON and are parsed a second time. The "rows" array of content becomes the MGroup list and
 * introduce becomes a Description. JSON errors are caught and printed rather than thrown, so a
 * failure leaves the fields read before it set and the later ones at their defaults.
 */
package com.ixtalix.huaxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MQuestion implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Inner, not static, so a Description exists only inside the MQuestion that parses it.
	 */
	public class Description implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String left;
		public String right;
		public String[] p;
		
		public Description(JSONObject jo) {
			// A JSON error is printed and swallowed, keeping any fields already read.
			try {
				if ( !jo.isNull("title") ) title = jo.getString("title");
				if ( !jo.isNull("left") ) left = jo.getString("left");
				if ( !jo.isNull("right") ) right = jo.getString("right");
				if ( !jo.isNull("p") ) {
					JSONArray ja = jo.getJSONArray("p");
					// Sized from the JSON array and filled in the same order; left null when the
					// key is missing.
					p = new String[ja.length()];
					for (int i=0; i<ja.length(); i++) {
						String e = ja.getString(i);
						p[i] = e;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public int createTime;
	public int id;
	public int createUserId;
	public boolean hasAnswered;
	public String hospitalCode;
	public String introduce;
	public String name;
	public int state;
	public int updateUserId;
	public int updatedTime;
	public List<MGroup> groups;
	public Description desc;
	
	public MQuestion(JSONObject job) {
		try {
			if ( !job.isNull("createTime") ) createTime = job.getInt("createTime");
			if ( !job.isNull("createUserId") ) createUserId = job.getInt("createUserId");
			if ( !job.isNull("hasAnswered") ) hasAnswered = job.getBoolean("hasAnswered");
			if ( !job.isNull("hospitalCode") ) hospitalCode = job.getString("hospitalCode");
			if ( !job.isNull("id") ) id = job.getInt("id");
			// The raw introduce string is kept here as well as being parsed into desc below.
			if ( !job.isNull("introduce") ) introduce = job.getString("introduce");
			if ( !job.isNull("name") ) name = job.getString("name");
			if ( !job.isNull("state") ) state = job.getInt("state");
			if ( !job.isNull("updateUserId") ) updateUserId = job.getInt("updateUserId");

			// groups
			if ( !job.isNull("content") ) {
				String content = job.getString("content");
				// Invalid JSON inside the content string throws here, jumping to the outer catch
				// and skipping both groups and desc.
				JSONObject contentJson = new JSONObject(content);
				// Created before "rows" is read, so a bad or missing rows array leaves an empty or
				// partly filled list rather than null.
				this.groups = new ArrayList<MGroup>();
				try {
					JSONArray ja = contentJson.getJSONArray("rows");
					for (int i=0; i<ja.length(); i++) {
						JSONObject obj = ja.getJSONObject(i);
						MGroup group = new MGroup(obj);
						groups.add(group);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// desc
			if ( !job.isNull("introduce") ) {
				String introduce = job.getString("introduce");
				// If introduce holds plain text instead of JSON this throws, the outer catch fires
				// and desc stays null; the other fields are already set by then.
				JSONObject introduceJson = new JSONObject(introduce);
				desc = new Description(introduceJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
