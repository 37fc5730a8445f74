package com.example.threelibrary.model;

/**
 * What a comment panel asks its owner to do (callBackType, e.g. 2002 "show more comments").
 */
public class CommenCallBackBean extends BaseBean {
    private int callBackType;

    public int getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }
}
