package com.example.threelibrary.util;

import com.example.threelibrary.model.ResultBean;

/**
 * Reads a server answer {typeCode, msg, data, dataList} whose data (getData) or dataList
 * (getDataList) holds the given class; the same reading as JsonParser. An answer that cannot be read
 * gives an empty ResultBean (typeCode 0, no data), so callers can test the typeCode.
 */
public class ResultUtil {

    public static <T> ResultBean<T> getData(String result, Class<T> cls) {
        return read(result, cls);
    }

    public static <T> ResultBean<T> getDataList(String result, Class<T> cls) {
        return read(result, cls);
    }

    private static <T> ResultBean<T> read(String result, Class<T> cls) {
        ResultBean<T> bean = JsonParser.parseData(result, cls, true);
        if (bean == null) {
            bean = new ResultBean<>();
            bean.setDataList(new java.util.ArrayList<T>());
        }
        return bean;
    }
}
