/*
 * Holds the three Baidu ad ids: all three can be set, but only the custom splash id can be read
 * back.
 */
package com.example.threelibrary.mymani;

/** The Baidu ad ids the app sets up. */
public class BaiduAdConfig {
    private String baiduAppSid, baiduKaiping, baiduAppCustomKaipingFromXinxiLiu;

    public void setBaiduAppSid(String v) { baiduAppSid = v; }
    public void setBaiduKaiping(String v) { baiduKaiping = v; }
    public void setBaiduAppCustomKaipingFromXinxiLiu(String v) { baiduAppCustomKaipingFromXinxiLiu = v; }

    public String getBaiduAppCustomKaipingFromXinxiLiu() { return baiduAppCustomKaipingFromXinxiLiu; }
}
