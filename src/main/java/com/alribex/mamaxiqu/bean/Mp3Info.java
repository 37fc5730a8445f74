package com.alribex.mamaxiqu.bean;

/**
 * 音乐信息: one track of the play list (its name and mp3 address).
 */
public class Mp3Info {
    private String name;
    private String mp3Url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }
}
