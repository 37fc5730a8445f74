/*
 * Read-only user record with a getter for every field; nothing in the class sets them.
 */
package com.example.threelibrary.model;

/**
 * The logged-in user or another user, as the server returns it.
 */
public class UserInfo extends BaseBean {
    private String uuid;
    private String nickname;
    private String avatar;
    private String tel;
    private String sex;
    private String birthday;
    private String password;
    private String openid;
    private String unionID;
    /**
     * A primitive boolean, so it reads false unless the incoming data sets it.
     */
    private boolean canUpdate;

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTel() {
        return tel;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPassword() {
        return password;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionID() {
        return unionID;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }
}
