/*
 * Catch-all item used by many screens. A few identity fields are public for direct access, and the
 * rest have getters and, for some, setters. dataList nests more SuperBean items, so one object can
 * hold a tree of items.
 */
package com.example.threelibrary.model;

import java.util.List;

/**
 * General-purpose item from the server (category, chapter, user, menu entry, event payload).
 * Fields read directly by callers are public.
 */
public class SuperBean extends BaseBean {
    /**
     * Public, yet also wrapped by getmId and setmId; both routes touch the same field.
     */
    public String mId;
    public String name;
    public String ciId;
    /**
     * fun has no accessor methods; callers read or write the public field, and it defaults to 0.
     */
    public int fun;
    public String summary;
    /**
     * Public with no accessors; RewardVideoActivity sets it to the text that names the outcome it
     * reports, so listeners can tell results apart by comparing it.
     */
    public String event_msg;
    private int id;
    private String ciName;
    private String uid;
    private String uuid;
    private String zi;
    private int coverImgId;
    private String coverImg;
    private String avatar;
    private String imgUrl;
    private String chapterMId;
    private String albumId;
    private String coverMiddle;
    private String intro;
    /**
     * tracks, typeCode and id default to 0 when not filled.
     */
    private int tracks;
    private int typeCode;
    /**
     * May be null, because nothing in the class creates the list.
     */
    private List<SuperBean> dataList;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCiId() {
        return ciId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public String getCiName() {
        return ciName;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public int getCoverImgId() {
        return coverImgId;
    }

    public void setCoverImgId(int coverImgId) {
        this.coverImgId = coverImgId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getChapterMId() {
        return chapterMId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getCoverMiddle() {
        return coverMiddle;
    }

    public String getIntro() {
        return intro;
    }

    public int getTracks() {
        return tracks;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public List<SuperBean> getDataList() {
        return dataList;
    }
}
