/*
 * Holds one reply under a parent comment. id, uuid and nickname can only be read here, while
 * content, parentMId, toId and toUuid can be set by callers.
 */
package com.example.threelibrary.model;

/**
 * A reply to a comment (parentMId). toId/toUuid name the reply it answers; toId 0 means none.
 */
public class SecontCommentBean extends BaseBean {
    private int id;
    private String uuid;
    private String nickname;
    private String content;
    private String parentMId;
    /**
     * A primitive int, so a value that is never set reads as 0, the same as the no-target case.
     */
    private int toId;
    private String toUuid;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentMId() {
        return parentMId;
    }

    public void setParentMId(String parentMId) {
        this.parentMId = parentMId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getToUuid() {
        return toUuid;
    }

    public void setToUuid(String toUuid) {
        this.toUuid = toUuid;
    }
}
