/*
 * Holds the Tencent ad ids as public fields with setters. Callers may assign them either way and
 * must read them directly, as there are no getters.
 */
package com.example.threelibrary.mymani;

/** The Tencent (GDT) ad ids the app sets up. */
public class TengxunAdConfig {
    /**
     * Each field stays null until it is set.
     */
    public String TengxunAdAPPID, TengxunSplashPosID, TengxunVideoPosID, TengxunVideoPosID_H, TengxunVideoStart_Hokan, TengxunVideoEnd_Hokan, TengxunChapingFull;

    public void setTengxunAdAPPID(String v) { TengxunAdAPPID = v; }
    public void setTengxunSplashPosID(String v) { TengxunSplashPosID = v; }
    public void setTengxunVideoPosID(String v) { TengxunVideoPosID = v; }
    public void setTengxunVideoPosID_H(String v) { TengxunVideoPosID_H = v; }
    public void setTengxunVideoStart_Hokan(String v) { TengxunVideoStart_Hokan = v; }
    public void setTengxunVideoEnd_Hokan(String v) { TengxunVideoEnd_Hokan = v; }
    public void setTengxunChapingFull(String v) { TengxunChapingFull = v; }
}
