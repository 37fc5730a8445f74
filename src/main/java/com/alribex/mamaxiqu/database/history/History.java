package com.alribex.mamaxiqu.database.history;

import android.database.Cursor;

import com.alribex.mamaxiqu.util.Static;
import com.example.threelibrary.model.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "history")
public class History extends BaseBean {
    /**
     * autoGen = false means the database never assigns mId; a record saved without one has no
     * usable key.
     */
    @Column(autoGen = false,isId = true,name = "mId")
    public String mId;
    @Column(name = "title")
    public String title;//标题
    @Column(name = "summary")
    public String summary;//简介
    @Column(name = "coverImg")
    public String coverImg;//封面

    @Column(name = "cateGory")
    public String cateGory;//节目类目
    @Column(name = "duration")
    public String duration;//节目时长
    @Column(name = "url")
    public String url;//播放url
    @Column(name = "fromWhere")
    public String fromWhere;//由哪来的
    @Column(name = "status")
    public Integer status;//状态
    @Column(name = "historyTime")
    public String historyTime;//历史记录时间

    @Column(name = "hType")
    public Integer hType;//历史记录保存类型
    @Column(name = "yuliu1")
    public String yuliu1;
    @Column(name = "yuliu2")
    public String yuliu2;
    @Column(name = "yuliu3")
    public String yuliu3;
    @Column(name = "yuliu4")
    public String yuliu4;
    @Column(name = "created_at")
    public Integer created_at = Static.getNowTimestamp();
    @Column(name = "updated_at")
    public Integer updated_at = Static.getNowTimestamp();
    @Column(name = "uuid")
    public String uuid;
    @Column(name = "parentMId")
    public String parentMId;
    @Column(name = "parentName")
    public String parentName;
    /**
     * A primitive int, so it defaults to 0 and can never be null, unlike the Integer columns.
     */
    @Column(name = "vIndex")
    public int vIndex;



    public String getParentMId() {
        return parentMId;
    }

    public void setParentMId(String parentMId) {
        this.parentMId = parentMId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getvIndex() {
        return vIndex;
    }

    public void setvIndex(int vIndex) {
        this.vIndex = vIndex;
    }


    /**
     * Plain getter; the overload taking a String below returns the same field.
     */
    public String getCateGory() {
        return cateGory;
    }


    public Integer gethType() {
        return hType;
    }

    public void sethType(Integer hType) {
        this.hType = hType;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * The parameter is ignored; this returns the stored cateGory exactly like the no-argument
     * getter.
     */
    public String getCateGory(String cateGory) {
        return this.cateGory;
    }

    public void setCateGory(String cateGory) {
        this.cateGory = cateGory;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public String getYuliu1() {
        return yuliu1;
    }

    public void setYuliu1(String yuliu1) {
        this.yuliu1 = yuliu1;
    }

    public String getYuliu2() {
        return yuliu2;
    }

    public void setYuliu2(String yuliu2) {
        this.yuliu2 = yuliu2;
    }

    public String getYuliu3() {
        return yuliu3;
    }

    public void setYuliu3(String yuliu3) {
        this.yuliu3 = yuliu3;
    }

    public String getYuliu4() {
        return yuliu4;
    }

    public void setYuliu4(String yuliu4) {
        this.yuliu4 = yuliu4;
    }

    public Integer getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Integer updated_at) {
        this.updated_at = updated_at;
    }

    public Integer getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Integer created_at) {
        this.created_at = created_at;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Reads rows from the cursor's current position onward, so an already-advanced cursor skips
     * the rows before it. A null cursor gives an empty list. The instance it is called on is not
     * used.
     */
    public List<History> getList(Cursor cursor){
        List<History> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                History h = new History();

                h.setmId(cursor.getString(cursor.getColumnIndex("mId")));
                h.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                h.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                h.setCoverImg(cursor.getString(cursor.getColumnIndex("coverImg")));

                h.setCateGory(cursor.getString(cursor.getColumnIndex("cateGory")));
                h.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                h.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                h.setFromWhere(cursor.getString(cursor.getColumnIndex("fromWhere")));
                // Cursor.getInt returns 0 for a NULL column, so status, hType and the timestamps
                // come back as 0, not null.
                h.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                h.setHistoryTime(cursor.getString(cursor.getColumnIndex("historyTime")));
                h.setYuliu1(cursor.getString(cursor.getColumnIndex("yuliu1")));
                h.setYuliu2(cursor.getString(cursor.getColumnIndex("yuliu2")));
                h.setYuliu3(cursor.getString(cursor.getColumnIndex("yuliu3")));
                h.setYuliu4(cursor.getString(cursor.getColumnIndex("yuliu4")));
                // Replaces the construction-time timestamps with the stored ones, so the result
                // reflects the database row.
                h.setCreated_at(cursor.getInt(cursor.getColumnIndex("created_at")));
                h.setUpdated_at(cursor.getInt(cursor.getColumnIndex("updated_at")));
                h.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                h.sethType(cursor.getInt(cursor.getColumnIndex("hType")));
                h.setParentName(cursor.getString(cursor.getColumnIndex("parentName")));
                h.setParentMId(cursor.getString(cursor.getColumnIndex("parentMId")));
                h.setvIndex(cursor.getInt(cursor.getColumnIndex("vIndex")));

                list.add(h);
            }
            // The cursor is closed after the last row, so callers must not read from it after
            // calling getList.
            cursor.close();
        }
        return list;
    }
}
