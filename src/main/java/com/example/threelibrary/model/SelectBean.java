package com.example.threelibrary.model;

/**
 * One choice of a bottom select dialog.
 */
public class SelectBean extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public SelectBean setName(String name) {
        this.name = name;
        return this;
    }
}
