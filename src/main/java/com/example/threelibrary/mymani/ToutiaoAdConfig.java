/*
 * Holds the Toutiao ad ids: all eight are private and can be set, but only the app id and the
 * splash id can be read back.
 */
package com.example.threelibrary.mymani;

/** The Toutiao (CSJ) ad ids the app sets up. */
public class ToutiaoAdConfig {
    /**
     * Values stay null until the matching setter runs, so getToutiaoappId and getToutiaoSplash
     * return null before setup.
     */
    private String toutiaoappId, toutiaoContentappId, toutiaoSplash, toutiaoBanner, toutiaoLittleBanner, toutiaoHaokanRecomment, toutiaoVideoEndAd, toutiaoChapingFull;

    public void setToutiaoappId(String v) { toutiaoappId = v; }
    public void setToutiaoContentappId(String v) { toutiaoContentappId = v; }
    public void setToutiaoSplash(String v) { toutiaoSplash = v; }
    public void setToutiaoBanner(String v) { toutiaoBanner = v; }
    public void setToutiaoLittleBanner(String v) { toutiaoLittleBanner = v; }
    public void setToutiaoHaokanRecomment(String v) { toutiaoHaokanRecomment = v; }
    public void setToutiaoVideoEndAd(String v) { toutiaoVideoEndAd = v; }
    public void setToutiaoChapingFull(String v) { toutiaoChapingFull = v; }

    public String getToutiaoappId() { return toutiaoappId; }
    public String getToutiaoSplash() { return toutiaoSplash; }
}
