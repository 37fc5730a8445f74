/*
 * Holds an album's mId, name, cover image and summary. It has getters only, so nothing in this
 * class changes them once filled, and it is Serializable through BaseBean.
 */
package com.example.threelibrary.model;

/**
 * A photo album.
 */
public class AlbumBean extends BaseBean {
    private String mId;
    private String name;
    private String coverImg;
    private String summary;

    public String getMId() {
        return mId;
    }

    public String getName() {
        return name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getSummary() {
        return summary;
    }
}
