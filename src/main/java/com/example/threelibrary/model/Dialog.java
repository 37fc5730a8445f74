package com.example.threelibrary.model;

/**
 * A dialog the server asks the app to show (typeCode 1002). dialogType 2002 opens webUrl on
 * confirm. Unless the JSON says otherwise, the dialog can be dismissed.
 */
public class Dialog extends BaseBean {
    private String title;
    private String message;
    private String negativeButton;
    private String positiveButton;
    private boolean canceledOnTouchOutside = true;
    private boolean canceleable = true;
    private int dialogType;
    private String webTitle;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public boolean isCanceleable() {
        return canceleable;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
