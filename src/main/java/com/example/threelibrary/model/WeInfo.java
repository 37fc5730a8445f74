/*
 * Gathers a WeChat sign-in profile into one object. Every field except userID, token and
 * refresh_token can be both set and read, and those three can only be set here.
 */
package com.example.threelibrary.model;

/**
 * Profile returned by WeChat sign-in.
 */
public class WeInfo extends BaseBean {
    private String userID;
    private String openid;
    /**
     * unionid is kept apart from openid, and each has its own getter and setter.
     */
    private String unionid;
    private String nickname;
    private String icon;
    /**
     * Stored as a String, so the sign-in's gender value is kept as text without conversion.
     */
    private String gender;
    private String country;
    private String province;
    private String city;
    /**
     * token and refresh_token are only stored; no getter in this class returns them.
     */
    private String token;
    private String refresh_token;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
