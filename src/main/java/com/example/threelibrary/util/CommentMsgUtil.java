package com.example.threelibrary.util;

/**
 * A message from the comment panel to its screen (CommentPresent.OnCommentListener): a type code
 * (20001: the first page of comments came back empty) and an optional text and data.
 */
public class CommentMsgUtil {
    private int typeCode;
    private String msg;
    private Object data;

    public int getTypeCode() {
        return typeCode;
    }

    public CommentMsgUtil setTypeCode(int typeCode) {
        this.typeCode = typeCode;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public CommentMsgUtil setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Object getData() {
        return data;
    }

    public CommentMsgUtil setData(Object data) {
        this.data = data;
        return this;
    }
}
