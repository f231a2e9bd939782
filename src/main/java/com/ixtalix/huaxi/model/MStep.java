/*
 * Holder for one day's step record. Steps, distance and calorie are boxed types, so unlike id they
 * can be null, and the no-argument constructor leaves them null.
 */
package com.ixtalix.huaxi.model;

public class MStep {

   public int id;
   public String date;
   public String userid;
   public Integer steps;
   public Double distance;
   public Double calorie;

    public MStep(){}

    public MStep(int id, String date, String userid, Integer steps, Double distance, Double calorie){
        this.id = id;
        this.date = date;
        this.userid = userid;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
    }

}
