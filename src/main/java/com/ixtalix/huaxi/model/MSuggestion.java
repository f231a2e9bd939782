/*
 * Plain holder for one suggestion and its answer, with public fields set directly; dealFlag starts
 * false.
 */
package com.ixtalix.huaxi.model;

public class MSuggestion {

    public int id;
    public int typeId;
    public String type;
    public String content;
    public String time;
    public String answer;
    public String answerTime;
    public String statusStr;
    public boolean dealFlag;
    public String answerContent;

}
