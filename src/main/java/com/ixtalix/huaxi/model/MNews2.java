/*
 * Plain holder for one news entry's public fields, with no parsing. newId and newsId are two
 * separate fields, and the int flags and counts start at 0.
 */
package com.ixtalix.huaxi.model;

public class MNews2 {

    public int addr;
    public String author;
    public int collectionCount;
    public int id;
    public int isDeleted;
    public int isPublished;
    public String newId;
    public String newsId;
    public String pic;
    public int readedCount;
    public int sort;
    public String summary;
    public String tags;
    public String title;
    public int typeId;
    public String writeTime;


}
