/*
 * Groups photos under one title.
 */
package com.example.threelibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos of one day (title is the day).
 */
public class RecentPhoto extends BaseBean {
    private String title;
    /**
     * Starts as an empty list and has no setter, and the getter hands out this same list, so
     * callers add photos to it directly.
     */
    private List<Photo> photoList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }
}
