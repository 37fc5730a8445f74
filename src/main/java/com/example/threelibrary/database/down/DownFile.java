/*
 * Room maps one download record to a row of the downfile table, keyed by mid. Most columns are
 * public fields that Room and callers read and write directly. title and mid are private and go
 * through their accessors, and the getters and setters cover only part of the columns. Two fields
 * are marked @Ignore and live only in memory: the deletion mark, and the Aria entity that the
 * audio list looks up by taskId after querying by uuid and cateGory.
 */
package com.example.threelibrary.database.down;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.arialyy.aria.core.download.DownloadEntity;
import com.example.threelibrary.database.BaseEntity;

/** A download record: one row of the table downfile (downfile_6.db), keyed by the item's mid. */
@Entity(tableName = "downfile")
public class DownFile extends BaseEntity {
    /**
     * Initialised to an empty string so that a freshly built record already meets the non-null
     * primary key before setMid is called. Rows are unique by mid, so two records with the same
     * mid address the same row.
     */
    @PrimaryKey
    @NonNull
    private String mid = "";
    /**
     * Private, so Room reaches it through getTitle and setTitle; the public columns below need no
     * accessor.
     */
    private String title;
    public String path;
    /**
     * Compared against the category in the list query; the audio list asks for 4.
     */
    public String cateGory;
    public String coverImg;
    public String fileSize;
    /**
     * Aria's task id. The audio list reads the default 0 as "no task" and then fetches no entity.
     */
    public long taskId;
    public String summary;
    public String apiResult;
    public String duration;
    public String url;
    public String fromWhere;
    public Integer status;
    public String yuliu1;
    public String yuliu2;
    public String yuliu3;
    public String yuliu4;
    public String uuid;
    public Integer fileType;
    public String parentMId;
    public String parentName;
    public String detailType;
    public String percent;
    /**
     * A primitive, so an unset value reads as 0 rather than null, unlike the Integer columns.
     */
    public int vIndex;
    public String logoListStr;
    public String videoAdUrl;
    public String m3u8Content;
    public String m3u8Http;
    public Integer m3u8Type;
    public Integer fun;
    public String m3u8Tihuan;

    /** Marked in the download list for deletion; not stored. */
    @Ignore
    private boolean selected;

    /** Aria's record of the download (state, percent, speed), attached by the download list; not stored. */
    @Ignore
    private transient DownloadEntity downloadEntity;

    @NonNull
    public String getMid() {
        return mid;
    }

    /**
     * The key must not be null; an empty string is the value a record holds before one is set.
     */
    public void setMid(@NonNull String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoAdUrl() {
        return videoAdUrl;
    }

    public void setVideoAdUrl(String videoAdUrl) {
        this.videoAdUrl = videoAdUrl;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public Integer getFun() {
        return fun;
    }

    public void setFun(Integer fun) {
        this.fun = fun;
    }

    public String getParentMId() {
        return parentMId;
    }

    public void setParentMId(String parentMId) {
        this.parentMId = parentMId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getLogoListStr() {
        return logoListStr;
    }

    public void setLogoListStr(String logoListStr) {
        this.logoListStr = logoListStr;
    }

    public String getM3u8Content() {
        return m3u8Content;
    }

    public void setM3u8Content(String m3u8Content) {
        this.m3u8Content = m3u8Content;
    }

    public String getM3u8Http() {
        return m3u8Http;
    }

    public void setM3u8Http(String m3u8Http) {
        this.m3u8Http = m3u8Http;
    }

    public String getM3u8Tihuan() {
        return m3u8Tihuan;
    }

    public void setM3u8Tihuan(String m3u8Tihuan) {
        this.m3u8Tihuan = m3u8Tihuan;
    }

    public Integer getM3u8Type() {
        return m3u8Type;
    }

    public void setM3u8Type(Integer m3u8Type) {
        this.m3u8Type = m3u8Type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCateGory() {
        return cateGory;
    }

    public void setCateGory(String cateGory) {
        this.cateGory = cateGory;
    }

    /**
     * apiResult and uuid have no getters here, so they are read through their public fields.
     */
    public void setApiResult(String apiResult) {
        this.apiResult = apiResult;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * Null until the list attaches it, and it stays null for records whose taskId is 0.
     */
    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    public void setDownloadEntity(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }
}
