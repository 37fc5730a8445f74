/*
 * The public flags are read directly, while hasAriaDown and ip are read through getters. A flag
 * left unset keeps the Java default of false, and ip stays null.
 */
package com.example.threelibrary.model;

/**
 * Build switches read from assets/mbuildconfig.json.
 */
public class BuildConfigBean extends BaseBean {
    public boolean hasBaiqingteng;
    public boolean hasChuanshanjia;
    public boolean hasGuangdiantong;
    public boolean hasVivo;
    public boolean hasHuawei;
    public boolean hasOppo;
    public boolean vn_des;
    private boolean hasAriaDown;
    private String ip;

    public boolean isHasAriaDown() {
        return hasAriaDown;
    }

    public String getIp() {
        return ip;
    }
}
