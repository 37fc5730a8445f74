/*
 * Plain mutable holder with a getter and a setter for every field, so either the item keys or the
 * ready-made text and links can be filled in and passed around as one object.
 */
package com.example.threelibrary.model;

/**
 * What to share: either filled in by the app (title, shareUrl, summary, imgUrl) or fetched from
 * /shareInfo for the item (mId, fun, detailType).
 */
public class ShareInfo extends BaseBean {
    /**
     * The lower-case m in getmId and setmId follows the field name.
     */
    private String mId;
    /**
     * An int, so it reads 0 when never set.
     */
    private int fun;
    private String detailType;
    private String title;
    private String shareUrl;
    private String summary;
    private String imgUrl;
    /**
     * Defaults to false, so sharing to a circle stays off unless a caller sets it to true.
     */
    private boolean canShareQuanzi;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public int getFun() {
        return fun;
    }

    public void setFun(int fun) {
        this.fun = fun;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCanShareQuanzi() {
        return canShareQuanzi;
    }

    public void setCanShareQuanzi(boolean canShareQuanzi) {
        this.canShareQuanzi = canShareQuanzi;
    }
}
