/*
 * Parses one JSON group into MGroup, its Question list and each question's Item list, in that
 * nesting order. Every field is copied only when its key is present and not JSON null, so absent
 * keys leave Java defaults (0, false, null). Any type mismatch throws out of the constructor and
 * aborts the whole group. The nested classes are static and Serializable, so a parsed tree can be
 * passed on as one serialized object.
 */
package com.ixtalix.huaxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static class Question implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public static class Item implements Serializable {
			private static final long serialVersionUID = 1L;
			
			public int id;
			public int jump;
			public int arrId;
			public int score;
			public String title;
			public String prompt;
			
			/**
			 * Each value is read only when its key is present and not null; a value that cannot be
			 * read as the expected type throws.
			 */
			public Item(JSONObject jo) throws Exception {
				if ( !jo.isNull("id") ) id = jo.getInt("id");
				if ( !jo.isNull("jump") ) jump = jo.getInt("jump");
				if ( !jo.isNull("arrId") ) arrId = jo.getInt("arrId");
				if ( !jo.isNull("score") ) score = jo.getInt("score");
				if ( !jo.isNull("title") ) title = jo.getString("title");
				if ( !jo.isNull("prompt") ) prompt = jo.getString("prompt");
			}
		}
		
		public int index;
		public int id;
		public int next;
		public int pageId;
		public int group;
		public String prompt;// 提示文本
		public boolean required;// 是否需要填
		public String title;
		public int type;
		public String limit;// 正则表达式
		public String rule;
		public String row;
		public String column;
		public String disable;
		public List<Item> items;

		public Question(JSONObject jo) throws Exception {
			// Created before parsing so items is an empty list rather than null when the "items"
			// key is missing.
			this.items = new ArrayList<Item>();
		
			if ( !jo.isNull("index") ) index = jo.getInt("index");
			if ( !jo.isNull("id") ) id = jo.getInt("id");
			if ( !jo.isNull("next") ) next = jo.getInt("next");
			if ( !jo.isNull("pageId") ) pageId = jo.getInt("pageId");
			if ( !jo.isNull("group") ) group = jo.getInt("group");
			if ( !jo.isNull("prompt") ) prompt = jo.getString("prompt");
			// An absent "required" leaves the question optional, since the boolean defaults to
			// false.
			if ( !jo.isNull("required") ) required = jo.getBoolean("required");
			if ( !jo.isNull("title") ) title = jo.getString("title");
			if ( !jo.isNull("limit") ) limit = jo.getString("limit");
			if ( !jo.isNull("rule") ) rule = jo.getString("rule");
			if ( !jo.isNull("row") ) row = jo.getString("row");
			if ( !jo.isNull("column") ) column = jo.getString("column");
			if ( !jo.isNull("disable") ) disable = jo.getString("disable");
			if ( !jo.isNull("type") ) type = jo.getInt("type");
			// items
			if ( !jo.isNull("items") ) {
				JSONArray ja = jo.getJSONArray("items");
				// Every element must be a JSON object; one bad element throws and stops parsing of
				// this question and its group.
				for (int i=0; i<ja.length(); i++) {
					JSONObject e = ja.getJSONObject(i);
					Item item = new Item(e);
					items.add(item);
				}
			}
		}
	}
	
	public int id;
	public String title;
	public String pageId;
	public String rule;
	public List<Question> arr;

	public MGroup(JSONObject jo) throws Exception {
		// Empty but not null when "arr" is missing.
		this.arr = new ArrayList<Question>();
		if ( !jo.isNull("id") ) id = jo.getInt("id");
		if ( !jo.isNull("title") ) title = jo.getString("title");
		// pageId is read as a string here, while Question reads its pageId as an int.
		if ( !jo.isNull("pageId") ) pageId = jo.getString("pageId");
		if ( !jo.isNull("rule") ) rule = jo.getString("rule");
		// arr
		if ( !jo.isNull("arr") ) {
			JSONArray ja = jo.getJSONArray("arr");
			for (int i=0; i<ja.length(); i++) {
				JSONObject e = ja.getJSONObject(i);
				Question que = new Question(e);
				arr.add(que);
			}
		}
	}
}
