package com.example.threelibrary.model;

/**
 * App settings from the server, loaded at start-up: review state, splash ad type and switches.
 */
public class Config extends BaseBean {
    public int reviewed;
    private int txShouPingAD;
    private String adType;
    public boolean fake_bc_splash;
    public boolean fake_splash;
    public boolean hasRFFpmeg;
    public boolean hasChuanshanjia;

    public int getReviewed() {
        return reviewed;
    }

    public int getTxShouPingAD() {
        return txShouPingAD;
    }

    public String getAdType() {
        return adType;
    }
}
