package com.example.threelibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * App state kept in the cache under "appConfig": the version codes this install has run
 * (oldest first) and the day of the last launch. Also read through BaseApplication.appConfig for the
 * review flag and ad ids.
 */
public class AppConfig extends BaseBean {
    private List<Integer> versionCodeList = new ArrayList<>();
    private int dayTime;
    public int reviewed;
    private String toutiaoappId;
    private String toutiaoSplash;
    private String baiduAppCustomKaipingFromXinxiLiu;

    public int getDayTime() {
        return dayTime;
    }

    public void setDayTime(int dayTime) {
        this.dayTime = dayTime;
    }

    public String getToutiaoappId() {
        return toutiaoappId;
    }

    public String getToutiaoSplash() {
        return toutiaoSplash;
    }

    public String getBaiduAppCustomKaipingFromXinxiLiu() {
        return baiduAppCustomKaipingFromXinxiLiu;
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
