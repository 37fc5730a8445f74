/*
 * Read-only result of an update check: whether to show a dialog, whether an update exists and
 * whether it is forced, plus the target version number, download URL and dialog text.
 */
package com.example.threelibrary.model;

/**
 * Answer of /appUpdate.
 */
public class UpdateBean extends BaseBean {
    private boolean showDialog;
    private boolean canUpdate;
    private boolean force;
    private int version;
    private String appUrl;
    private String title;
    private String content;

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public boolean isForce() {
        return force;
    }

    public int getVersion() {
        return version;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
