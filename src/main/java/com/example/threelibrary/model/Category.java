/*
 * Holds a numeric id, a string mId and a name, all read-only here; the mId getter is spelled
 * getmId.
 */
package com.example.threelibrary.model;

/**
 * A video category.
 */
public class Category extends BaseBean {
    private int id;
    private String mId;
    private String name;

    public int getId() {
        return id;
    }

    public String getmId() {
        return mId;
    }

    public String getName() {
        return name;
    }
}
