/*
 * Carries one cache row between the app and CacheManagerDBController. The column-name constants
 * are shared by table creation and the queries, and toContentValues turns the fields into the
 * values handed to replace.
 */
package com.example.threelibrary.mysql;

import android.content.ContentValues;

/**
 * 缓存: one cached server answer (data) under an id, with its creation, update and end times in
 * milliseconds; after endat it is stale.
 */
public class CacheManagerModel {
    public final static String ID = "id";
    public final static String DATA = "data";
    public final static String CREATEAT = "createat";
    public final static String UPDATEDAT = "updatedat";
    public final static String ENDAT = "endat";

    private String id;
    private String data;
    /**
     * createat and updatedat are boxed Longs and may be null, while endat is a primitive that
     * defaults to 0.
     */
    private Long createat;
    private Long updatedat;
    private long endat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getCreateat() {
        return createat;
    }

    public void setCreateat(Long createat) {
        this.createat = createat;
    }

    public Long getUpdatedat() {
        return updatedat;
    }

    public void setUpdatedat(Long updatedat) {
        this.updatedat = updatedat;
    }

    public long getEndat() {
        return endat;
    }

    public void setEndat(long endat) {
        this.endat = endat;
    }

    /**
     * Puts all five columns; a null createat or updatedat is written as SQL NULL.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(DATA, data);
        cv.put(CREATEAT, createat);
        cv.put(UPDATEDAT, updatedat);
        cv.put(ENDAT, endat);
        return cv;
    }
}
