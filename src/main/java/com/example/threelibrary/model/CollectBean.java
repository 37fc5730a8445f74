/*
 * Holds everything needed to list and reopen one favourite: its type, its ids, a vIndex, its
 * display text, its status and type, and its playUrl. Every value is read-only except selected.
 * That flag is the only state this class lets its users change on the bean, and it starts false.
 */
package com.example.threelibrary.model;

/**
 * One favourite of the user. collectType: 1 video, 1001 web video, 2 circle, 3 article, 4 audio.
 */
public class CollectBean extends BaseBean {
    private int collectType;
    private String collectId;
    private String parentMId;
    private int vIndex;
    private String title;
    private String coverImg;
    private String summary;
    private String status;
    private String detailType;
    private String playUrl;
    /**
     * Unlike the other fields, this one has a setter, so it can be toggled without building a new
     * bean.
     */
    private boolean selected;

    public int getCollectType() {
        return collectType;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getParentMId() {
        return parentMId;
    }

    public int getvIndex() {
        return vIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getSummary() {
        return summary;
    }

    public String getStatus() {
        return status;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
