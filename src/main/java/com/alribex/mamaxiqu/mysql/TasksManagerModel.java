/*
 * Holds one download task in fields that mirror the tasks table. toContentValues turns it into a
 * row keyed by the column-name constants, ready for an insert or replace. TasksManagerDBOpenHelper
 * builds its CREATE TABLE from the same constants, so renaming a constant changes both the schema
 * and the writes.
 */
package com.alribex.mamaxiqu.mysql;

import android.content.ContentValues;

/**
 * 下载任务: one row of the tasks table (the id is FileDownloader's id of url + path).
 */
public class TasksManagerModel {
    /**
     * Name of the primary-key column; a second row with the same id conflicts on insert.
     */
    public final static String ID = "id";
    public final static String NAME = "name";
    public final static String URL = "url";
    public final static String PATH = "path";
    public final static String FROMSOURCE = "fromsource";
    public final static String XIQUID = "xiquId";
    public final static String FILESIZE = "fileSize";
    public final static String COVERIMG = "coverImg";
    public final static String PARENTMID = "parentMId";

    /**
     * Being an int, it is never null; an id that was never set goes into the row as 0.
     */
    private int id;
    private String name;
    private String url;
    private String path;
    private String fromsource;
    private String xiquId;
    /**
     * Kept as text to match the VARCHAR column.
     */
    private String fileSize;
    private String coverImg;
    private String parentMId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFromsource() {
        return fromsource;
    }

    public void setFromsource(String fromsource) {
        this.fromsource = fromsource;
    }

    public String getXiquId() {
        return xiquId;
    }

    public void setXiquId(String xiquId) {
        this.xiquId = xiquId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getParentMId() {
        return parentMId;
    }

    public void setParentMId(String parentMId) {
        this.parentMId = parentMId;
    }

    /**
     * Every field goes in. A null string is stored as SQL NULL rather than skipped, so a replace
     * clears columns the model left unset.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(NAME, name);
        cv.put(URL, url);
        cv.put(PATH, path);
        cv.put(FROMSOURCE, fromsource);
        cv.put(XIQUID, xiquId);
        cv.put(FILESIZE, fileSize);
        cv.put(COVERIMG, coverImg);
        cv.put(PARENTMID, parentMId);
        return cv;
    }
}
