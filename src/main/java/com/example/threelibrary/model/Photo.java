/*
 * Holds one image's URL and a few flags for how it may be shown; justPreview can be both set and
 * read, while mId and canCollect can only be set and createTime can only be read.
 */
package com.example.threelibrary.model;

/**
 * One picture of a post, album or avatar.
 */
public class Photo extends BaseBean {
    private String imgUrl;
    private String mId;
    private boolean canCollect;
    private boolean justPreview;
    private long createTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public boolean isJustPreview() {
        return justPreview;
    }

    public void setJustPreview(boolean justPreview) {
        this.justPreview = justPreview;
    }

    public long getCreateTime() {
        return createTime;
    }
}
