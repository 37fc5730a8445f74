package com.example.threelibrary.model;

/**
 * Usage statistics saved in the cache under "tongjiBean" and sent to /appTongji later:
 * i launch type, l start traffic, o session id, l_online traffic used, onlineTime seconds online.
 */
public class TongjiBean extends BaseBean {
    private int i;
    private String deviceToken;
    private String l;
    private String o;
    private long l_online;
    private int onlineTime;

    public int getI() {
        return i;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getL() {
        return l;
    }

    public String getO() {
        return o;
    }

    public long getL_online() {
        return l_online;
    }

    public int getOnlineTime() {
        return onlineTime;
    }
}
