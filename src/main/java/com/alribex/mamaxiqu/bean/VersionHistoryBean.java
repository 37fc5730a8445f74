package com.alribex.mamaxiqu.bean;

/**
 * 版本信息: the answer of /checkVersion, the newest version on the server.
 */
public class VersionHistoryBean {
    private String versionName;
    private String versionCode;
    /** 1: the update is forced. */
    private int force;

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getForce() {
        return force;
    }
}
