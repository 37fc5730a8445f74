/*
 * Decrypts a server answer, then splits it with Gson: the envelope fields fill a ResultBean, while
 * data and dataList are converted into the caller's class. Each two-argument entry point just
 * calls the three-argument parseData with encrypted set to true. Null input, empty text or
 * malformed JSON gives null instead of an exception.
 */
package com.example.threelibrary.util;

import com.example.threelibrary.model.ResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's answer {typeCode, msg, data, dataList, ...} into a ResultBean whose data and
 * dataList hold the given class. The answer arrives encrypted (TrStatic.decryptAes); text that does
 * not decrypt is read as it is.
 */
public class JsonParser {

    public static <T> ResultBean<T> parse(String result, Class<T> cls) {
        return parseData(result, cls, true);
    }

    public static <T> ResultBean<T> parseResult(String result, Class<T> cls) {
        return parseData(result, cls, true);
    }

    public static <T> ResultBean<T> parseObject(String result, Class<T> cls) {
        return parseData(result, cls, true);
    }

    public static <T> ResultBean<T> parseList(String result, Class<T> cls) {
        return parseData(result, cls, true);
    }

    public static <T> ResultBean<T> parseData(String result, Class<T> cls) {
        return parseData(result, cls, true);
    }

    public static <T> ResultBean<T> parseListResult(String result, Class<T> cls) {
        return parseData(result, cls, true);
    }

    /** Returns null when the text is not such an answer. */
    public static <T> ResultBean<T> parseData(String result, Class<T> cls, boolean encrypted) {
        if (result == null) {
            return null;
        }
        // When decryption yields null, the raw text is parsed as is, so plain JSON is accepted
        // too.
        String json = encrypted ? TrStatic.decryptAes(result) : result;
        if (json == null) {
            json = result;
        }
        try {
            Gson gson = new Gson();
            JsonObject object = gson.fromJson(json, JsonObject.class);
            // Gson returns null for empty input.
            if (object == null) {
                return null;
            }
            // data and dataList are taken out before binding because ResultBean is read as a raw
            // class, where Gson cannot know T; each is converted with cls below.
            JsonElement data = object.remove("data");
            JsonElement dataList = object.remove("dataList");
            ResultBean<T> bean = gson.fromJson(object, ResultBean.class);
            if (data != null && !data.isJsonNull()) {
                bean.setData(gson.fromJson(data, cls));
            }
            // dataList is always set, and is empty when the field is missing, null or not an
            // array.
            List<T> list = new ArrayList<>();
            if (dataList != null && dataList.isJsonArray()) {
                for (JsonElement item : dataList.getAsJsonArray()) {
                    list.add(gson.fromJson(item, cls));
                }
            }
            bean.setDataList(list);
            return bean;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
