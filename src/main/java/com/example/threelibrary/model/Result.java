package com.example.threelibrary.model;

import java.util.Map;

/**
 * Answer of the login / register requests; data holds the user fields by name.
 */
public class Result extends BaseBean {
    private int typeCode;
    private String msg;
    private Map<String, Object> data;

    public int getTypeCode() {
        return typeCode;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
