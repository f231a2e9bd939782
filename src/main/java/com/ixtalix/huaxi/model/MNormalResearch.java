/*
 * Parses a general survey from JSON: id, name and type at the top level, then a "content" object
 * holding a "choiceQuestion" array and a "relations" array. Each ChoiceQuestion holds Question
 * entries whose options become maps of "name" and "optionItemsId"; each Relation holds Disease
 * entries. Most keys are optional and checked with isNull, but once "content" is present both
 * arrays and every option's name and id are required, and a missing one throws JSONException out
 * of the constructor. The nested classes are inner (not static), so they are built through an
 * enclosing instance, as the constructors here do.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用型调研
 */
public class MNormalResearch {
    /**
     * Both lists start empty and stay empty when the JSON has no "content".
     */
    public List<ChoiceQuestion> choiceQuestion = new ArrayList<ChoiceQuestion>();
    public List<Relation> relationQuestion = new ArrayList<Relation>();
    public String id;
    public String name;
    public String type;
    public class ChoiceQuestion{
        public String optionTypeName;
        public int optionTypeId;
        public List<Question> selections;
        /**
         * selections stays null when the key is missing, unlike Question.optionItems, which is
         * always created.
         */
        public ChoiceQuestion(JSONObject jo) throws JSONException {
            if (!jo.isNull("optionTypeId")) optionTypeId = jo.getInt("optionTypeId");
            if (!jo.isNull("optionTypeName")) optionTypeName = jo.getString("optionTypeName");
            if (!jo.isNull("selections")) {
                selections = new ArrayList<Question>();
                JSONArray ja = jo.getJSONArray("selections");
                for(int i = 0; i < ja.length(); i ++ ) {
                    // The parameter is reused for each element; it is not read after the loop, so
                    // this does not affect the fields above.
                    jo = ja.getJSONObject(i);
                    Question question = new Question(jo);
                    selections.add(question);
                }
            }
        }
    }
    public class Question{
        public String title;
        public int titleId;
        public String singleMulti;//单选多选
        /**
         * Each map holds "name" as a String and "optionItemsId" as an Integer.
         */
        public List<Map<String, Object>> optionItems;//对应的标签
        public int type;
        public Question(JSONObject jo)throws JSONException{
            optionItems=new ArrayList<Map<String,Object>>();
            if(!jo.isNull("singleMulti"))singleMulti=jo.getString("singleMulti");
            if(!jo.isNull("title"))title=jo.getString("title");
            if(!jo.isNull("titleId"))titleId=jo.getInt("titleId");
            if(!jo.isNull("type"))type=jo.getInt("type");
            if(!jo.isNull("optionItems")) {
                JSONArray ja = jo.getJSONArray("optionItems");
                for(int i = 0; i < ja.length(); i ++ ) {
                    jo = ja.getJSONObject(i);
                    Map<String,Object> option=new HashMap<String,Object>();
                    // Both option keys are read without an isNull check, so an option lacking
                    // either throws and aborts the whole survey.
                    option.put("name",jo.getString("name"));
                    option.put("optionItemsId",jo.getInt("optionItemsId"));
                    optionItems.add(option);
                }
            }
        }
    }

    public class Relation {
        public int relationId;
        public String relationName;
        public int gender;
        public int type;
        public String singleMulti;
        public List<Disease> diseases;
        public Relation(JSONObject jo) throws JSONException {
            // Created first so diseases is an empty list rather than null when the key is missing.
            diseases = new ArrayList<Disease>();
            if (!jo.isNull("gender")) gender = jo.getInt("gender");
            if (!jo.isNull("relationId")) relationId = jo.getInt("relationId");
            if (!jo.isNull("relationName")) relationName = jo.getString("relationName");
            if (!jo.isNull("type")) type = jo.getInt("type");
            if (!jo.isNull("diseases")) {
                JSONArray ja = jo.getJSONArray("diseases");
                for(int i = 0; i < ja.length(); i ++ ) {
                    jo = ja.getJSONObject(i);
                    Disease disease = new Disease(jo);
                    diseases.add(disease);
                }
            }
        }

        /**
         * Inner class of Relation, so each Disease is tied to the Relation instance that parsed
         * it.
         */
        public class Disease {
            public int diseaseId;
            public String diseaseName;
            public int diseaseRelationId;
            public Disease(JSONObject jo) throws JSONException {
                if (!jo.isNull("diseaseId")) diseaseId = jo.getInt("diseaseId");
                if (!jo.isNull("diseaseName")) diseaseName = jo.getString("diseaseName");
                if (!jo.isNull("diseaseRelationId")) diseaseRelationId = jo.getInt("diseaseRelationId");
            }
        }
    }

    public MNormalResearch(JSONObject jo) throws JSONException {
        if (!jo.isNull("id")) id = jo.getString("id");
        if (!jo.isNull("name")) name = jo.getString("name");
        if (!jo.isNull("type")) type = jo.getString("type");
        // From here jo refers to the content object, which must contain both arrays below.
        if (!jo.isNull("content")) {
            jo = jo.getJSONObject("content");
            JSONArray ja = jo.getJSONArray("choiceQuestion");
            for( int i = 0; i < ja.length(); i ++ ){
                JSONObject jo1 = ja.getJSONObject(i);
                ChoiceQuestion choiceQ = new ChoiceQuestion(jo1);
                choiceQuestion.add(choiceQ);
            }
            // Parsed only after every choice question succeeds; an error in the first array leaves
            // relationQuestion empty.
            ja = jo.getJSONArray("relations");
            for(int i = 0; i < ja.length(); i ++ ) {
                JSONObject jo2 = ja.getJSONObject(i);
                Relation question = new Relation(jo2);
                relationQuestion.add(question);
        }
        }
    }
}
