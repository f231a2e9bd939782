/*
 * Serializable holder for one picture entry with its type, name, path and read flag. isRead starts
 * false and the int fields start at 0.
 */
package com.ixtalix.huaxi.model;

import java.io.Serializable;

public class MPicture implements Serializable {

    public int type;

    // 类型对应的名字
    public String typeName;

    public int id;

    // 图片的描述信息
    public String description;

    // 图片的名字
    public String name;

    // 图片的路径
    public String path;

    // 此图片是否被用户看过
    public boolean isRead;

    public int length;

}
