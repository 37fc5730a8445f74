package com.example.threelibrary.model;

/**
 * Answer of the Qiniu upload-token request; the token is AES encrypted.
 */
public class QiniuBean extends BaseBean {
    private String token;

    public String getToken() {
        return token;
    }
}
