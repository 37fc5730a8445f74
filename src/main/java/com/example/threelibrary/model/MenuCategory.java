/*
 * Holds one category entry with getters only; nothing in the class assigns its fields, and
 * remenType is also public, so callers may read or write it directly.
 */
package com.example.threelibrary.model;

/**
 * A menu / download category. remenType says which list it opens (1002, 1003, ...).
 */
public class MenuCategory extends BaseBean {
    private int id;
    private String name;
    private String imgUrl;
    public int remenType;
    private String haokanAdId;
    private String value;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getRemenType() {
        return remenType;
    }

    public String getHaokanAdId() {
        return haokanAdId;
    }

    public String getValue() {
        return value;
    }
}
