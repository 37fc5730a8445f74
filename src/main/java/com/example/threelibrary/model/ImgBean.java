/*
 * Holds a single image URL with a getter and a setter, and is Serializable through BaseBean.
 */
package com.example.threelibrary.model;

/**
 * One image of a post.
 */
public class ImgBean extends BaseBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
