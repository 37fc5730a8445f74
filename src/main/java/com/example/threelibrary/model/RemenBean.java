/*
 * Holds one record's data as a mutable bean: title and text fields, video and stream fields, flags
 * and counters, plus three inner classes for a parent record, logo entries and child items. Every
 * field is public, and every accessor only reads or writes one field, so direct field access and
 * the getters and setters share the same state, and no method checks or converts a value.
 * RemenBean, ParentDetail and Item extend BaseBean, and ParentDetail and Item declare the same
 * fifteen fields. The inner classes are non-static, so each of their instances belongs to an
 * enclosing RemenBean object.
 */
package com.example.threelibrary.model;

import java.util.List;

/**
 * No method here overrides or calls anything from BaseBean. Primitive fields start at 0 or false
 * and object fields start at null until set, except MediaPlaybackRequiresUserGesture.
 */
public class RemenBean  extends BaseBean{
    /**
     * adPosition and remenType are plain ints, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0. ParentDetail and Item keep their own separate copies of both.
     */
    public int adPosition;
    public int remenType;

    public String title;
    public String content;// 摘要
    public String cateGory;
    public String author;
    /**
     * readCounts is a separate field from readCount further down. Setting one leaves the other
     * unchanged, so code that reads a count must use the accessor matching the field that was
     * filled.
     */
    public String readCounts;// 阅读量
    public String createTime;// 创建时间
    public String changeTime;// 修改时间
    public String thumbnail;// 缩略图

    // 视频
    public String youkuId;
    public String duration;
    public String coverImg;
    public String youkuM3U8;
    public String chromeYoukuM3U8;
    public String youkuUrl;
    /**
     * Accessed through getmId and setmId, which keep the field's lowercase m after get and set.
     * parentMId and the mId fields of the inner classes hold separate values.
     */
    public String mId;// 视频ID

    /**
     * summary and content are independent strings, and no accessor copies one into the other.
     */
    public String summary;// 简介
    public String readCount;// 阅读量
    public String xiyuan_id;
    public String from;// 新闻来源

    /**
     * A primitive int, so it reads as 0 when never assigned.
     */
    public int id;

    public String videoAuthor;
    public String detailType;
    public String parentMId;
    public String status;
    public String parentName;
    /**
     * A primitive int that defaults to 0, so a bean that was never given a start position reports
     * 0.
     */
    public int startPosition;
    public boolean sendHtml;
    /**
     * Holds at most one ParentDetail and stays null until setParentDetail runs. Because
     * ParentDetail is an inner class, any value stored here was created through some RemenBean
     * instance, not necessarily this one.
     */
    public ParentDetail parentDetail;
    public String videoUrl;
    /**
     * The only field with a non-default initial value. A fresh bean reports true here until the
     * setter is given false.
     */
    public boolean MediaPlaybackRequiresUserGesture = true;
    public String webUrl;
    public boolean useJsoup;
    public String webviewUrl;
    /**
     * vIndex is an int here but an Integer in ParentDetail and Item. Passing a null Integer from
     * either of them to setvIndex(int) unboxes it and throws NullPointerException.
     */
    public int vIndex;
    public int fun;
    /**
     * Holds child Item objects and stays null until set, because nothing here creates an empty
     * list.
     */
    public List<Item> list;
    public String m3u8Content;
    /**
     * m3u8Type and collectStatus are Integer, so they stay null when absent. haveCollect and
     * haveDown are int and default to 0. Unboxing a null result from getM3u8Type or
     * getCollectStatus into an int throws NullPointerException.
     */
    public Integer m3u8Type;
    public String m3u8Http;
    public String m3u8Tihuan;
    public Integer collectStatus;
    public int haveCollect;
    public int haveDown;
    /**
     * Like list, starts as null, and the getter returns whatever reference was last stored.
     */
    public List<Logo> logoList;
    public String jiexiType;

    /**
     * A non-static inner class with the same fifteen fields as Item. Nothing here converts between
     * the two, so a value copied from one to the other must be copied field by field.
     */
    public class ParentDetail extends BaseBean{
        public String parentMId;
        public String title;
        public String coverImg;
        public int adPosition;
        public int remenType;
        public String videoAuthor;
        public String mId;
        public String parentName;
        /**
         * An Integer here, unlike the outer class's int vIndex, so it can hold null.
         */
        public Integer vIndex;
        public String detailType;
        public String status;
        public String from;
        public String author;
        public int fun;
        /**
         * selected exists only on ParentDetail and Item, not on the outer bean. Being an Integer,
         * it can be null.
         */
        public Integer selected;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getVideoAuthor() {
            return videoAuthor;
        }

        public void setVideoAuthor(String videoAuthor) {
            this.videoAuthor = videoAuthor;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public int getAdPosition() {
            return adPosition;
        }

        public void setAdPosition(int adPosition) {
            this.adPosition = adPosition;
        }

        public int getRemenType() {
            return remenType;
        }

        public void setRemenType(int remenType) {
            this.remenType = remenType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public int getFun() {
            return fun;
        }

        public void setFun(int fun) {
            this.fun = fun;
        }

        /**
         * Returns the stored Integer as is, which may be null.
         */
        public Integer getSelected() {
            return selected;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public String getParentMId() {
            return parentMId;
        }

        public void setParentMId(String parentMId) {
            this.parentMId = parentMId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        /**
         * Returns the stored Integer as is, which may be null. Assigning the result to an int
         * throws NullPointerException when no index was set.
         */
        public Integer getvIndex() {
            return vIndex;
        }

        public void setvIndex(Integer vIndex) {
            this.vIndex = vIndex;
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public boolean isSendHtml() {
        return sendHtml;
    }

    public void setSendHtml(boolean sendHtml) {
        this.sendHtml = sendHtml;
    }

    public ParentDetail getParentDetail() {
        return parentDetail;
    }

    public void setParentDetail(ParentDetail parentDetail) {
        this.parentDetail = parentDetail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Reads the capitalised field directly, so the result is true unless the setter was called
     * with false.
     */
    public boolean isMediaPlaybackRequiresUserGesture() {
        return MediaPlaybackRequiresUserGesture;
    }

    /**
     * The field starts with an upper-case M and the parameter with a lower-case m, so the
     * parameter does not shadow the field and the assignment needs no this. qualifier.
     */
    public void setMediaPlaybackRequiresUserGesture(boolean mediaPlaybackRequiresUserGesture) {
        MediaPlaybackRequiresUserGesture = mediaPlaybackRequiresUserGesture;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }


    public String getVideoAuthor() {
        return videoAuthor;
    }

    public void setVideoAuthor(String videoAuthor) {
        this.videoAuthor = videoAuthor;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getRemenType() {
        return remenType;
    }

    public void setRemenType(int remenType) {
        this.remenType = remenType;
    }

    public boolean isUseJsoup() {
        return useJsoup;
    }

    public void setUseJsoup(boolean useJsoup) {
        this.useJsoup = useJsoup;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public int getFun() {
        return fun;
    }

    public void setFun(int fun) {
        this.fun = fun;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getM3u8Tihuan() {
        return m3u8Tihuan;
    }

    public void setM3u8Tihuan(String m3u8Tihuan) {
        this.m3u8Tihuan = m3u8Tihuan;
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

    /**
     * Returns null when no type was set, not 0.
     */
    public Integer getM3u8Type() {
        return m3u8Type;
    }

    public void setM3u8Type(Integer m3u8Type) {
        this.m3u8Type = m3u8Type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJiexiType() {
        return jiexiType;
    }

    public void setJiexiType(String jiexiType) {
        this.jiexiType = jiexiType;
    }

    public String getChromeYoukuM3U8() {
        return chromeYoukuM3U8;
    }

    public void setChromeYoukuM3U8(String chromeYoukuM3U8) {
        this.chromeYoukuM3U8 = chromeYoukuM3U8;
    }

    public List<Logo> getLogoList() {
        return logoList;
    }

    public void setLogoList(List<Logo> logoList) {
        this.logoList = logoList;
    }

    public int getHaveCollect() {
        return haveCollect;
    }

    public void setHaveCollect(int haveCollect) {
        this.haveCollect = haveCollect;
    }

    public int getHaveDown() {
        return haveDown;
    }

    public void setHaveDown(int haveDown) {
        this.haveDown = haveDown;
    }

    /**
     * Returns null when no status was set. haveCollect, by contrast, reads 0 in that case.
     */
    public Integer getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(Integer collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getvIndex() {
        return vIndex;
    }

    public void setvIndex(int vIndex) {
        this.vIndex = vIndex;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it alter this bean's
     * list.
     */
    public List<Item> getList() {
        return list;
    }

    /**
     * Stores the caller's reference unchanged, so later edits to that list show through getList.
     * Passing null clears it.
     */
    public void setList(List<Item> list) {
        this.list = list;
    }

    public String getYoukuM3U8() {
        return youkuM3U8;
    }

    public void setYoukuM3U8(String youkuM3U8) {
        this.youkuM3U8 = youkuM3U8;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * Returns the same field as getName.
     */
    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCateGory() {
        return cateGory;
    }

    public void setCateGory(String cateGory) {
        this.cateGory = cateGory;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReadCounts() {
        return readCounts;
    }

    public void setReadCounts(String readCounts) {
        this.readCounts = readCounts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getYoukuUrl() {
        return youkuUrl;
    }

    public void setYoukuUrl(String youkuUrl) {
        this.youkuUrl = youkuUrl;
    }

    public String getYoukuId() {
        return youkuId;
    }

    public void setYoukuId(String youkuId) {
        this.youkuId = youkuId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Has no field of its own: it returns title, the same value as getTitle, and changes whenever
     * setTitle runs.
     */
    public String getName() {
        return title;
    }

    /**
     * Writes title, so it updates both getTitle and getName.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getXiyuan_id() {
        return xiyuan_id;
    }

    public void setXiyuan_id(String xiyuan_id) {
        this.xiyuan_id = xiyuan_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getParentMId() {
        return parentMId;
    }

    public void setParentMId(String parentMId) {
        this.parentMId = parentMId;
    }

    /**
     * A non-static inner class that, unlike ParentDetail and Item, does not extend BaseBean. None
     * of its accessors checks or defaults a value.
     */
    public class Logo{
        public String logoUrl;
        /**
         * w, h, t and r are Integer, so each can be null, and unboxing a null one to an int throws
         * NullPointerException.
         */
        public Integer w;
        public Integer h;
        public Integer t;
        public Integer r;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public Integer getW() {
            return w;
        }

        public void setW(Integer w) {
            this.w = w;
        }

        public Integer getH() {
            return h;
        }

        public void setH(Integer h) {
            this.h = h;
        }

        public Integer getT() {
            return t;
        }

        public void setT(Integer t) {
            this.t = t;
        }

        public Integer getR() {
            return r;
        }

        public void setR(Integer r) {
            this.r = r;
        }
    }

    /**
     * The element type of list. Because it is non-static, creating one requires an enclosing
     * RemenBean, as in outer.new Item().
     */
    public class Item extends BaseBean{

        public String parentMId;
        public String mId;
        public int adPosition;
        public int remenType;
        public String from;
        public String videoAuthor;
        public String detailType;
        public String status;

        public String title;
        public String coverImg;
        public String author;

        public int fun;

        public Integer selected;
        /**
         * selected and vIndex are Integer here, so both can be null, unlike the int vIndex of
         * RemenBean.
         */
        public Integer vIndex;
        public String parentName;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getVideoAuthor() {
            return videoAuthor;
        }

        public void setVideoAuthor(String videoAuthor) {
            this.videoAuthor = videoAuthor;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public int getAdPosition() {
            return adPosition;
        }

        public void setAdPosition(int adPosition) {
            this.adPosition = adPosition;
        }

        public int getRemenType() {
            return remenType;
        }

        public void setRemenType(int remenType) {
            this.remenType = remenType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public int getFun() {
            return fun;
        }

        public void setFun(int fun) {
            this.fun = fun;
        }

        public Integer getSelected() {
            return selected;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public String getParentMId() {
            return parentMId;
        }

        public void setParentMId(String parentMId) {
            this.parentMId = parentMId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        /**
         * Returns the Integer as stored, which may be null.
         */
        public Integer getvIndex() {
            return vIndex;
        }

        /**
         * Accepts null, which leaves the index unset. A later copy into the outer int vIndex would
         * then throw on unboxing.
         */
        public void setvIndex(Integer vIndex) {
            this.vIndex = vIndex;
        }
    }
}
