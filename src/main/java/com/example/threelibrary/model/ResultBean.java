/*
 * Wraps one server reply around a payload type T. Callers check typeCode and msg, then read the
 * single payload from data or the list from dataList. The timing and cache fields can only be read
 * here.
 */
package com.example.threelibrary.model;

import java.util.List;

/**
 * Server answer envelope: {"typeCode", "msg", "data", "dataList", "sTime", "expireTime",
 * "needCache", "createTime"}. data holds one T, dataList a list of T.
 */
public class ResultBean<T> extends BaseBean {
    private int typeCode;
    private String msg;
    private T data;
    private List<T> dataList;
    /**
     * Its getter is named getsTime, with a lower-case s.
     */
    private long sTime;
    private long expireTime;
    /**
     * needCache, expireTime and createTime have getters but no setters, and nothing in this class
     * assigns them.
     */
    private boolean needCache;
    private long createTime;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public long getsTime() {
        return sTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public long getCreateTime() {
        return createTime;
    }
}
