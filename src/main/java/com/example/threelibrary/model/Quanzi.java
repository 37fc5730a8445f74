/*
 * Write-only holder: callers fill in the author uid and the summary text, and nothing here reads
 * them back.
 */
package com.example.threelibrary.model;

/**
 * A circle post being published.
 */
public class Quanzi extends BaseBean {
    private String uid;
    private String summary;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
