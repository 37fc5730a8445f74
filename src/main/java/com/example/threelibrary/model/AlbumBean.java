package com.example.threelibrary.model;

import java.util.List;

/**
 * A photo album; dataList holds albums when the answer is a list.
 */
public class AlbumBean extends BaseBean {
    private String mId;
    private String name;
    private String coverImg;
    private String summary;
    private List<AlbumBean> dataList;

    public String getMId() {
        return mId;
    }

    public String getName() {
        return name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getSummary() {
        return summary;
    }

    public List<AlbumBean> getDataList() {
        return dataList;
    }
}
