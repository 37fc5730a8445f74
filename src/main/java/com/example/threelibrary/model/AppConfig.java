package com.example.threelibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * App state kept in the cache under "appConfig": the version codes this install has run
 * (oldest first) and the day of the last launch. Also read through BaseApplication.appConfig for the
 * review flag.
 */
public class AppConfig extends BaseBean {
    private List<Integer> versionCodeList = new ArrayList<>();
    private int dayTime;
    public int reviewed;

    public int getDayTime() {
        return dayTime;
    }

    public void setDayTime(int dayTime) {
        this.dayTime = dayTime;
    }




    /** Never null: a cached copy without the list gets an empty one. */
    public List<Integer> getVersionCodeList() {
        if (versionCodeList == null) {
            versionCodeList = new ArrayList<>();
        }
        return versionCodeList;
    }

    public int getReviewed() {
        return reviewed;
    }
}
