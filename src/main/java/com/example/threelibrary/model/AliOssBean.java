package com.example.threelibrary.model;

/**
 * Answer of the Ali OSS upload-token request.
 */
public class AliOssBean extends BaseBean {
}
