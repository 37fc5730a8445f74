/*
 * Holds one playable track's display data and playback URL, plus a selected flag that a list can
 * toggle. title and coverLarge are public as well as wrapped by accessors. mId, fromWhere and
 * mp3Type can be set but not read here, and createdAt can only be read.
 */
package com.example.threelibrary.model;

/**
 * One audio track or radio station in a play list.
 */
public class XimaMp3 extends BaseBean {
    /**
     * Public, so direct writes bypass setTitle, though both change the same field that getName
     * returns.
     */
    public String title;
    public String coverLarge;
    private String coverMiddle;
    private String playUrl64;
    private String mId;
    private String fromWhere;
    private int mp3Type;
    private int duration;
    private int playtimes;
    private String createdAt;
    /**
     * Defaults to false; setSelected changes only this object, so clearing the flag on the other
     * tracks in a list is up to the caller.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverLarge() {
        return coverLarge;
    }

    public String getCoverMiddle() {
        return coverMiddle;
    }

    public String getPlayUrl64() {
        return playUrl64;
    }

    public void setCoverLarge(String coverLarge) {
        this.coverLarge = coverLarge;
    }

    public void setCoverMiddle(String coverMiddle) {
        this.coverMiddle = coverMiddle;
    }

    public void setPlayUrl64(String playUrl64) {
        this.playUrl64 = playUrl64;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setMp3Type(int mp3Type) {
        this.mp3Type = mp3Type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The track's display name, which is its title. */
    public String getName() {
        return title;
    }
}
