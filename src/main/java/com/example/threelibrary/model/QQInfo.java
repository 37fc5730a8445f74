/*
 * Collects the profile fields of a QQ sign-in into one object. userID, nickname, icon and gender
 * have both a getter and a setter, while unionid and token can only be set here.
 */
package com.example.threelibrary.model;

/**
 * Profile returned by QQ sign-in.
 */
public class QQInfo extends BaseBean {
    private String userID;
    private String unionid;
    private String nickname;
    private String icon;
    private String gender;
    /**
     * Only setToken touches this field; no getter in the class returns it.
     */
    private String token;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
