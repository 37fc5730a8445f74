/*
 * Holds a top-level comment's author, text, times, like count and like state, plus its replies.
 * Only the avatar, the content, the like count and the like state have setters. The other fields
 * are read-only once filled.
 */
package com.example.threelibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level comment with its replies (secontList).
 */
public class CommentBean extends BaseBean {
    private int id;
    private String mId;
    private String uuid;
    private String nickname;
    private String avatar;
    private String content;
    private String created_at;
    private long createTime;
    private int likes;
    private int islike;
    private boolean canDel;
    /**
     * A bean created with new starts with an empty reply list, so getSecontList on it returns a
     * list, not null.
     */
    private List<SecontCommentBean> secontList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getmId() {
        return mId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public List<SecontCommentBean> getSecontList() {
        return secontList;
    }
}
