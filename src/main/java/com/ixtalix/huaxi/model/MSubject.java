/*
 * Holder for one subject type's picture, name, id and deletion flag, with no behavior.
 */
package com.ixtalix.huaxi.model;

public class MSubject {

    public String pic;
    public String typeName;
    public int isDeleted;
    public int typeId;

}
