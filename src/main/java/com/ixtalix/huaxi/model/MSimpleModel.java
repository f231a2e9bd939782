/*
 * Holder for an id and a name; the two-argument constructor leaves title null.
 */
package com.ixtalix.huaxi.model;

public class MSimpleModel {

    public int id;
    public String name;
    public String title;

    public MSimpleModel() {

    }

    public MSimpleModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

}
