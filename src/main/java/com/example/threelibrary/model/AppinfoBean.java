/*
 * Describes one recommended app with getters for each value. Only the screenshot list also has a
 * setter, and both this class and its screenshot type are Serializable through BaseBean.
 */
package com.example.threelibrary.model;

import java.util.List;

/**
 * A recommended app: name, icon, summary, download link and screenshots.
 */
public class AppinfoBean extends BaseBean {
    private String name;
    private String icon;
    private String summary;
    private String downUrl;
    /**
     * This field stays null unless it is filled or setImgList is called; nothing here defaults it
     * to an empty list.
     */
    private List<ImgListBean> imgList;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    /** One screenshot with its caption. */
    public static class ImgListBean extends BaseBean {
        private String url;
        private String text;

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }
    }
}
