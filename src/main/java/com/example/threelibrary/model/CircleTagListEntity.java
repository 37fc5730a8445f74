package com.example.threelibrary.model;

/**
 * A tag that can be attached to a circle post.
 */
public class CircleTagListEntity extends BaseBean {
    private String id;

    public String getId() {
        return id;
    }
}
