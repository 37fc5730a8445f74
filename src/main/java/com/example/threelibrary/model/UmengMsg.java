package com.example.threelibrary.model;

import java.util.Map;

/**
 * Target of a push message or banner: the Activity class name and the extras to pass.
 * Keys ending in "_int" hold numbers.
 */
public class UmengMsg extends BaseBean {
    private String activity;
    private Map<String, String> bundle;

    public String getActivity() {
        return activity;
    }

    public Map<String, String> getBundle() {
        return bundle;
    }
}
