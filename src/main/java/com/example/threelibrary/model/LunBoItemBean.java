package com.example.threelibrary.model;

/**
 * Banner / menu entry. contentType says what a tap does ("video", "other", "ForFrameActivity",
 * "UniWebView", "MUniWebView", "toOutWeb"); resultJson and bundleExtra carry the JSON for it.
 */
public class LunBoItemBean extends BaseBean {
    private String mId;
    private String title;
    private String coverImg;
    private String contentType;
    private String resultJson;
    private String bundleExtra;
    private String url;
    private boolean finish;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getContentType() {
        return contentType;
    }

    public String getResultJson() {
        return resultJson;
    }

    public String getBundleExtra() {
        return bundleExtra;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinish() {
        return finish;
    }
}
