package com.example.threelibrary.video;

import android.os.Bundle;

import com.alribex.mamaxiqu.database.history.History;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.R;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;

/**
 * 视频播放: the screen VideoLauncher, TrIntent and ActivityLauncher open for a video item. It shows
 * the item's title and plays its video with the system VideoView. The address is the "videoUrl"
 * extra, else the one the item (Serializable "remenBean") carries, else the one of the item's
 * detail fetched from the "url" extra (serverUrl + "/xiquDetail/" + mId). Each play is kept in the
 * history (cateGory "1", what VideoHistoryActivity lists and opens again).
 * Other extras: parentMId, vIndex, from, status, detailType, fun, mId.
 */
public class VideoGSYActivity extends VideoPlayerActivity {
    private RemenBean remenBean;
    private String url;
    private String from;
    private String parentMId;
    private int vIndex;
    private String title;
    /** The address now playing. */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gsy);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        remenBean = (RemenBean) getIntent().getSerializableExtra("remenBean");
        url = extras.getString("url");
        from = extras.getString("from");
        parentMId = extras.getString("parentMId");
        vIndex = extras.getInt("vIndex");
        title = extras.getString("title");
        mId = extras.getString("mId");
        if (remenBean != null) {
            if (StringUtils.isEmpty(mId)) {
                mId = remenBean.getmId();
            }
            if (StringUtils.isEmpty(title)) {
                title = remenBean.getTitle();
            }
        }
        titleBar = title;
        Minit(this);
        TrStatic.initToolbar(this, R.id.toolbar, true, title);

        initPlayer();

        String given = extras.getString("videoUrl");
        if (StringUtils.isEmpty(given) && remenBean != null) {
            given = remenBean.getVideoUrl();
        }
        if (StringUtils.isNotEmpty(given)) {
            play(given);
        } else {
            loadDetail();
        }
    }

    /** The item's detail: its video address (and the title, cover and summary it lacks). */
    public void loadDetail() {
        if (StringUtils.isEmpty(url)) {
            TrStatic.showToastMessage("视频地址为空");
            return;
        }
        TrStatic.requestGetWithCache(TrStatic.buildRequestParams(url), new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                ResultBean<RemenBean> resultBean = JsonParser.parse(result, RemenBean.class);
                RemenBean detail = null;
                if (resultBean != null) {
                    detail = resultBean.getData();
                    if (detail == null && resultBean.getDataList() != null && !resultBean.getDataList().isEmpty()) {
                        detail = (RemenBean) resultBean.getDataList().get(0);
                    }
                }
                if (detail == null || StringUtils.isEmpty(detail.getVideoUrl())) {
                    if (state == 2) {
                        TrStatic.showToastMessage("视频地址为空");
                    }
                    return;
                }
                apiResult = result;
                if (remenBean == null) {
                    remenBean = detail;
                }
                if (StringUtils.isEmpty(title)) {
                    title = detail.getTitle();
                    titleBar = title;
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                        getSupportActionBar().setTitle(title);
                    }
                }
                play(detail.getVideoUrl());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (StringUtils.isEmpty(videoUrl)) {
                    TrStatic.showToastMessage("视频加载失败");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Plays the address (a second answer with the same address changes nothing) and keeps the play in the history. */
    public void play(String address) {
        if (address.equals(videoUrl)) {
            return;
        }
        videoUrl = address;
        videoView.setVideoPath(address);
        saveHistory();
    }

    /** The video history: one record per video (its mId), the latest play on top. */
    public void saveHistory() {
        if (StringUtils.isEmpty(mId)) {
            return;
        }
        History history = new History();
        history.setmId(mId);
        history.setTitle(title);
        if (remenBean != null) {
            history.setCoverImg(remenBean.getCoverImg());
            history.setSummary(remenBean.getSummary());
        }
        history.setCateGory("1");
        history.setUrl(videoUrl);
        history.setFromWhere(from);
        history.setParentMId(parentMId);
        history.setvIndex(vIndex);
        history.setUuid(TrStatic.getUserUuid());
        history.setHistoryTime("" + TrStatic.currentTimeSeconds());
        history.sethType(1);
        history.setStatus(1);
        history.setUpdated_at(TrStatic.currentTimeSeconds());
        try {
            BaseApplication.historyDb.deleteById(History.class, mId);
            BaseApplication.historyDb.save(history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
