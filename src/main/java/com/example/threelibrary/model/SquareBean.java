/*
 * Holds one feed post with its author, content, counters and optional links to other items, all
 * read through getters. The post's kind decides which group of fields matters: video, album or
 * article. Only nickname, avatar, likes_total and islike have setters, so after the object exists
 * these are the only values other code can change through methods. cunMsg is the exception: it is
 * public and can be assigned directly. sImages starts as an empty list, while photos has no
 * default and may be null.
 */
package com.example.threelibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A post in the square (circle) feed. stype: 1 video, 3 and 4 album, 5 article.
 */
public class SquareBean extends BaseBean {
    private int id;
    private String mId;
    private int app;
    private int stype;
    private int status;
    private int deleted;
    private String uid;
    private String nickname;
    private String avatar;
    private long createTime;
    private String summary;
    /**
     * Starts as an empty list and has no setter; getSImages returns this same list.
     */
    private List<String> sImages = new ArrayList<>();
    /**
     * No default, so getPhotos returns null until the field is filled; check it before iterating.
     */
    private List<Photo> photos;
    /**
     * videoUrl and video_url are separate fields with separate getters, and neither is derived
     * from the other, so callers must choose which one to read.
     */
    private String videoUrl;
    private String video_url;
    private String cover;
    private int discuss_total;
    private int likes_total;
    /**
     * An int, not a boolean. setIslike and setLikes_total are independent, so changing one does
     * not adjust the other.
     */
    private int islike;
    /**
     * Public and without a setter, so callers may assign it directly as well as read it through
     * getCunMsg.
     */
    public String cunMsg;
    private String cunId;
    private String cunMId;
    private String address;
    private String addressCunId;
    private String addressCunMId;
    private String addressImgUrl;
    private String secondCategoryMId;
    private String albumMId;
    private String albumCunId;
    /**
     * albumFun and the other int fields default to 0 when never filled.
     */
    private int albumFun;
    private String albumMsg;
    private String articleMId;
    private String article_title;
    private String article_des;
    private String article_coverImg;
    private int article_articleType;

    public int getId() {
        return id;
    }

    public String getmId() {
        return mId;
    }

    public int getApp() {
        return app;
    }

    public int getStype() {
        return stype;
    }

    public int getStatus() {
        return status;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The getter is named getSImages with a capital S, unlike the field.
     */
    public List<String> getSImages() {
        return sImages;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCover() {
        return cover;
    }

    public int getDiscuss_total() {
        return discuss_total;
    }

    public int getLikes_total() {
        return likes_total;
    }

    public int getIslike() {
        return islike;
    }

    /**
     * Stores the number as given; nothing here keeps it non-negative.
     */
    public void setLikes_total(int likes_total) {
        this.likes_total = likes_total;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public String getCunMsg() {
        return cunMsg;
    }

    public String getCunId() {
        return cunId;
    }

    public String getCunMId() {
        return cunMId;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressCunId() {
        return addressCunId;
    }

    public String getAddressCunMId() {
        return addressCunMId;
    }

    public String getAddressImgUrl() {
        return addressImgUrl;
    }

    public String getSecondCategoryMId() {
        return secondCategoryMId;
    }

    public String getAlbumMId() {
        return albumMId;
    }

    public String getAlbumCunId() {
        return albumCunId;
    }

    public int getAlbumFun() {
        return albumFun;
    }

    public String getAlbumMsg() {
        return albumMsg;
    }

    public String getArticleMId() {
        return articleMId;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_des() {
        return article_des;
    }

    public String getArticle_coverImg() {
        return article_coverImg;
    }

    public int getArticle_articleType() {
        return article_articleType;
    }
}
