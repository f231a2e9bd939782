/*
 * Turns a satisfaction-survey JSON object into public fields plus a question map. The outer
 * constructor copies id, name and type, then descends into content.research. From there it stores
 * typeTitle and a list of Questions, built from the survey array, under the keys "typeTitle" and
 * "question". Each Questions entry either holds one level-1 item's fields or, for any other level,
 * a group title and a nested list parsed recursively from its descriptions array.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MStatisfactionResearch {
    public String id;
    public String name;
    public String type;
    /**
     * Holds at most two entries: "typeTitle" mapped to a String and "question" mapped to a
     * List<Questions>. A key is absent when its JSON field is null or missing.
     */
    public  Map<String, Object> question = new HashMap<String, Object>();
    public MStatisfactionResearch(JSONObject object) throws JSONException{
        if(!object.isNull("id")){
            this.id = object.getString("id");
        }
        if (!object.isNull("name")){
            this.name = object.getString("name");
        }
        if (!object.isNull("type")){
            this.type = object.getString("type");
        }
       if (!object.isNull("content")){

           // Once content is present, both content and content.research must be JSON objects, or
           // getJSONObject throws and the whole constructor fails.
           JSONObject object2 = object.getJSONObject("content").getJSONObject("research");
           if(!object2.isNull("typeTitle")){
               question.put("typeTitle",object2.getString("typeTitle"));
           }
           if(!object2.isNull("survey")){
               JSONArray array2 = object2.getJSONArray("survey");
               List<Questions> list1 =new ArrayList<Questions>();
               for (int i =0;i<array2.length();i++){
                   JSONObject object3 = array2.getJSONObject(i);
                   Questions questions = new Questions(object3);
                   list1.add(questions);
               }
               question.put("question",list1);
           }
       }



    }

    /**
     * Inner, non-static class, so an instance needs an enclosing MStatisfactionResearch, which is
     * how the outer constructor creates it.
     */
    public class Questions {
       public String description;

        public  String options;
        public   String reason;
        public  int level;
        public  int isFill;
        public  int statisfactionId;
        //第三级父分组标题
        public  String satisfactionGroup;
         //第三级选项List
        public  List<Questions> mList;
        public Questions (JSONObject object) throws JSONException{
            //判断第几级内容
            if(!object.isNull("level")){
                this.level = object.getInt("level");
            }
            //第二级选项
            if (level == 1){
                getObject(object);
            }else {
                //第三级选项
                mList = new ArrayList<Questions>();
                if(!object.isNull("satisfactionGroup")){
                    this.satisfactionGroup = object.getString("satisfactionGroup");
                }
                // descriptions is required here: if it is missing, getJSONArray throws
                // JSONException and parsing of the whole survey stops.
                JSONArray array = object.getJSONArray("descriptions");
                for (int i = 0;i<array.length();i++){
                    JSONObject object2 = array.getJSONObject(i);
                    Questions questions = new Questions(object2);
                    mList.add(questions);
                }
            }
        }
        /**
         * Fills this instance in place, and the returned reference is this same object, which the
         * constructor ignores. The JSON key satisfactionId is stored in statisfactionId.
         */
        private  Questions getObject(JSONObject jsonObject) throws JSONException{

            if (!jsonObject.isNull("description")){
                this.description = jsonObject.getString("description");
            }
            if (!jsonObject.isNull("isFill")){
                this.isFill = jsonObject.getInt("isFill");
            }
            if (!jsonObject.isNull("level")){
                this.level = jsonObject.getInt("level");
            }
            if (!jsonObject.isNull("options")){
                this.options = jsonObject.getString("options");
            }
            if (!jsonObject.isNull("reason")){
                this.reason = jsonObject.getString("reason");
            }
            if (!jsonObject.isNull("satisfactionId")){
                this.statisfactionId = jsonObject.getInt("satisfactionId");
            }
            return this;
        }
    }
}
