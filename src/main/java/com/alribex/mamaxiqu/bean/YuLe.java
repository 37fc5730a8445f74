package com.alribex.mamaxiqu.bean;

/**
 * 娱乐视频: one entry of /getVideos (title, cover image, video address).
 */
public class YuLe {
    private String title;
    private String imgUrl;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
