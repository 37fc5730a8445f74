package com.example.threelibrary.mymani;

/** The push service's app ids. */
public class PushConfig {
    private String appIdOne, appIdTwo;

    public void setAppIdOne(String v) { appIdOne = v; }
    public void setAppIdTwo(String v) { appIdTwo = v; }
}
