/*
 * Runs the upload-then-create step for a new folder: readArguments takes the publish settings from
 * the launch bundle, uploads each file on its own background task, and each finished upload comes
 * back as handler message 2002 carrying its original index and stored key. doHandler collects
 * these results. When all have arrived, it sorts them by index and calls createFolder, which sends
 * the names, text and URLs to /createFolder. createFolder reports the outcome to the caller with
 * result code 2003 and an EventBus "hasAlter" message. Mode 1 uploads a video and its cover. Mode
 * -1 creates the folder with no uploads. Any other mode uploads a comma-separated picture list.
 */
package com.example.threelibrary.add;

import ab.a_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Quanzi;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import sb.f_2;
import org.greenrobot.eventbus.EventBus;


/**
 * The upload tasks and their callbacks live in separate classes and reach back into this activity
 * through uploadToken, sendMsg and finishWithFailure.
 */
public class AddFolderLoadingActivity extends DActivity {
    // 图片完整路径数组
    private List imagePaths = new ArrayList();
    // 视频完整路径
    private String videoPath = "";
    private String tempText = "";
    private String cacheText = "";
    // 视频封面
    private String videoCover = "";
    // 发布方式
    private int publishMode = -1;
    // 内容
    private String content = "";
    // 摘要
    private String summary = "";
    // 图谱ID
    private String albumMId = null;
    // 标签
    private String tags = "";
    private boolean toGrowthPhoto = false;

    /**
     * This is set to imagePaths.size() before any task starts. doHandler compares the number of
     * results against it to detect completion, and divides by it to get the percentage.
     */
    private int totalCount = 0;
    /**
     * Holds one map per finished upload, {key: original index, url: stored key}. Entries are added
     * in completion order, not start order.
     */
    private List results = new ArrayList();
    /**
     * Filled in index order once every upload is done. In mode 1, entry 0 is the video and entry 1
     * is the cover, because readArguments adds the paths in that order.
     */
    private List uploadedUrls = new ArrayList();
    /**
     * This token is shared by every upload task. The first task that gets a non-empty token leaves
     * it here, so later tasks skip the fetch.
     */
    public String uploadToken = "";
    public LoadingPopupView loadingPopup;

    /**
     * Builds a GET request from the fields read in readArguments and the collected URLs. A server
     * typeCode of 1 returns the SquareBean with result=true. Any other typeCode, or a network
     * error, goes through finishWithFailure.
     */
    private void createFolder(){
        // 数据内容
        Quanzi quanzi = new Quanzi();
        quanzi.setUid(TrStatic.getUserUuid());
        quanzi.setSummary(this.content);

        RequestParams params = getDParams( TrStatic.serverUrl + "/createFolder");
        params.addQueryStringParameter("summary", this.summary);
        // albumMId is sent only when it is non-empty. Otherwise the parameter is left off
        // entirely.
        if (StringUtils.isNotEmpty(this.albumMId)) {
            params.addQueryStringParameter("albumMId", this.albumMId);
        }
        params.addQueryStringParameter("name", this.content);
        params.addQueryStringParameter("fun", getParamString("fun"));
        params.addQueryStringParameter("cunId", TrStatic.getVillageId() + "");
        params.addQueryStringParameter("secondCategoryMId", mId);

        // Mode -1 reaches this point with uploadedUrls empty, so it takes the else branch and
        // sends an empty sImages.
        if (this.publishMode == 1) {
            String coverUrl = (String)uploadedUrls.get(1);
            params.addQueryStringParameter("cover", coverUrl);

            String videoUrl = (String)uploadedUrls.get(0);
            params.addQueryStringParameter("videoUrl", videoUrl);

        } else {
            // Commas go only between entries. For example, ["a","b","c"] becomes "a,b,c" and a
            // single entry has no comma.
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < uploadedUrls.size(); i++){
                sBuffer.append((String)uploadedUrls.get(i));
                if(i < uploadedUrls.size()-1){
                    sBuffer.append(",");
                }
            }
            params.addQueryStringParameter("sImages", sBuffer.toString());
        }

        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int from) {
                // Only callbacks whose from value is 2 are acted on. Any other from value returns
                // without touching the popup or the result.
                if (from != 2) {
                    return;
                }
                ResultBean<SquareBean> resultBean = JsonParser.parseResult(result,
                        SquareBean.class);
                if (resultBean.getTypeCode() == 1) {
                    SquareBean squareBean = resultBean.getData();
                    if(loadingPopup != null){
                        loadingPopup.m();
                    }
                    // 圈子新增成功返回
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", true);
                    intent.putExtra("commentBean", squareBean);
                    intent.putExtras(bundle);
                    // Success and failure both use result code 2003. The caller tells them apart
                    // by the boolean "result" extra.
                    setResult(2003, intent);
                    // 告诉前面的界面更新数据
                    EventBus.getDefault().post(new EventMessage().setTag("hasAlter"));
                } else {
                    if(loadingPopup != null){
                        loadingPopup.m();
                    }
                    finishWithFailure();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(loadingPopup != null){
                    loadingPopup.m();
                }
                finishWithFailure();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                // The success branch never calls finish itself. It relies on this delayed finish,
                // which runs only if isRunning is still true 200 ms later.
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRunning == true) {
                            finish();
                        }
                    }
                },200);
            }
        });
    }

    /**
     * Sets result code 2003 with result=false and closes the activity. This is used by upload
     * failures, token failures, server errors and the cancel dialog.
     */
    public void finishWithFailure(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", false);
        intent.putExtras(bundle);
        setResult(2003, intent);
        finish();
    }
    /**
     * With no bundle, this returns without starting anything. A missing publish_circle_mode
     * defaults to 1, so an unspecified launch is treated as a video upload.
     */
    public void readArguments(){
        if (paramBundle == null) {
            return;
        }
        fun = this.paramBundle.getInt("fun");
        this.publishMode = this.paramBundle.getInt("publish_circle_mode", 1);
        this.content = this.paramBundle.getString("publish_pic_content");
        this.summary = this.paramBundle.getString("publish_pic_summary");
        this.albumMId = this.paramBundle.getString("albumMId");
        this.tags = this.paramBundle.getString("publish_circle_tags");
        this.toGrowthPhoto = this.paramBundle.getBoolean("publish_circle_to_growthphoto", false);
        String publishPicList = this.paramBundle.getString("publish_pic_list");
        this.videoPath = this.paramBundle.getString("publish_video_path");
        this.videoCover = this.paramBundle.getString("publish_video_cover");
        mId = this.paramBundle.getString("mId");
        // Mode -1 skips both the popup and the uploads and goes straight to the server request.
        if (this.publishMode == -1) {
            createFolder();
            return;
        }
        if (this.publishMode == 1) {
            loadingPopup = (LoadingPopupView) new a_2.a_3(thisActivity)
                    .p(false)
                    .o(false)
                    .l("视频上传中").G();

            // The order matters: the video takes index 0 and the cover index 1, and createFolder
            // reads them back by those positions.
            this.imagePaths.add(this.videoPath);
            this.imagePaths.add(this.videoCover);
        } else {
            loadingPopup = (LoadingPopupView) new a_2.a_3(thisActivity)
                    .p(false).o(false).l("图片上传中").G();

            // For example, "a.jpg,b.jpg" adds two paths at indexes 0 and 1. A null or empty list
            // leaves imagePaths empty, so no upload task starts and no 2002 message ever reaches
            // doHandler.
            if (publishPicList != null && !publishPicList.equals("")) {
                String[] pics = publishPicList.split(",");
                for (String f : pics) {
                    this.imagePaths.add(f);
                }
            }
        }
        if (this.publishMode == 1) {
            uploadVideo();
        } else {
            uploadImages();
        }
    }
    /**
     * Starts one background task per path, capturing the index so results can be put back in order
     * later. Each file is stored under buildRolePath("article") followed by "/" and the file name.
     */
    public void uploadImages() {
        this.results.clear();
        this.results = new ArrayList();
        this.totalCount = this.imagePaths.size();
        for (int i = 0; i < this.imagePaths.size(); i++) {
            final String imagePath = (String) this.imagePaths.get(i);
            final int index = i;
            x.task().run(new Runnable() {
                public void run() {
                    f_2.b("imgurl:"+imagePath);
                    // The token fetch is tried up to three times. If the token is still empty
                    // after that, the whole activity ends through finishWithFailure.
                    if (StringUtils.isEmpty(uploadToken) == true) {
                        uploadToken = TrStatic.fetchQiniuToken();
                    }
                    if (StringUtils.isEmpty(uploadToken) == true) {
                        uploadToken = TrStatic.fetchQiniuToken();
                    }
                    if (StringUtils.isEmpty(uploadToken) == true) {
                        uploadToken = TrStatic.fetchQiniuToken();
                    }
                    if (StringUtils.isNotEmpty(uploadToken) == true) {
                        String dir = "article";
                        String day = TrStatic.buildRolePath(dir);
                        String keyName = day + "/" + StringUtils.getFileName(imagePath);
                        // No progress callback is passed here. For pictures, doHandler computes
                        // the percentage from the number of completed uploads instead.
                        TrStatic.createHelper().b(imagePath, keyName, new p6.a_2.d_2() {
                            @Override
                            public void a(String key, p6.a_2.c_2 info, JSONObject res) {
                                // When info.a() is true, the key from the JSON response is sent
                                // back to the handler together with this task's index. Otherwise
                                // the activity ends with failure.
                                if (info.a()) {
                                    final String uploadedKey = res.optString("key");
                                    Map map = new HashMap();
                                    map.put("key", index);
                                    map.put("url", uploadedKey);
                                    sendMsg(2002, map);
                                } else {
                                    finishWithFailure();
                                }
                            }
                        }, null);
                    } else {
                        finishWithFailure();
                    }
                }
            });
        }
    }
    // 视频上传
    public void uploadVideo() {
        // Works like uploadImages, except each path is handed to FolderImageUploadTask. That task
        // stores files under "article1" and also registers a progress callback.
        this.results.clear();
        this.results = new ArrayList();
        this.totalCount = this.imagePaths.size();
        for (int i = 0; i < this.imagePaths.size(); i++) {
            final String path = (String) this.imagePaths.get(i);
            final int index = i;
            x.task().run(new FolderImageUploadTask(this, path, index));
        }
    }

    /**
     * Every 2002 message adds one result. The last message, the one that brings the count up to
     * totalCount, triggers sorting, URL collection and createFolder. Every message is also passed
     * on to super.doHandler.
     */
    public void doHandler(Message msg) {
        if (msg.what == 2002) {
            final Map vdata = (Map) msg.obj;
            this.results.add(vdata);
            if (publishMode != 1) {
                // Integer division rounds down. For example, 2 of 3 finished gives 2*100/3 = 66.
                int progress = this.results.size() * 100 / totalCount;
                final int f_progress = progress;
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The popup update is delayed by 200 ms, so it is skipped if the activity
                        // has stopped running by then.
                        if (isRunning == false) {
                            return;
                        }
                        if (f_progress > 0) {
                            loadingPopup.T("图片上传中 " + f_progress + "%");
                        }
                    }
                },200);
            }
            // For example, completions in the order 2, 0, 1 are sorted to 0, 1, 2, so uploadedUrls
            // lines up with imagePaths.
            if (this.results.size() == totalCount) {
                Collections.sort(this.results, new Comparator() {
                    public int compareByKey(Map m_1, Map m_2) {
                        // The index is stored as an Object in a raw map. It is read back through
                        // toString and parseInt before the comparison.
                        Integer key_1 = Integer.valueOf(Integer.parseInt(m_1.get("key").toString()));
                        Integer key_2 = Integer.valueOf(Integer.parseInt(m_2.get("key").toString()));
                        return key_1.compareTo(key_2);
                    }

                    public int compare(Object left, Object right) {
                        return compareByKey((Map) left, (Map) right);
                    }
                });
                loading.m();
                for(Map map : (List<Map>)this.results) {
                    uploadedUrls.add(map.get("url").toString());
                }
                createFolder();
            }
        }
        super.doHandler(msg);
    }
    /**
     * readArguments runs at the end of onCreate, so the uploads or the server request start as
     * soon as the activity is created.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_publish_loading);
        Minit(this, true);

        readArguments();
    }
    /**
     * While loadingPopup.y() is true, the back key opens a dialog instead of leaving. Its
     * onConfirm handler calls loadingPopup.G() again after 200 ms. Its onCancel handler calls m()
     * and then finishWithFailure, each time only if isRunning is still true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(loadingPopup != null && loadingPopup.y()) {
                // 正在等待
                new a_2.a_3(thisActivity).h("提示", "是否取消上传图片", "取消上传", "继续等待", new db.c_2() {
                    public void onConfirm() {
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isRunning == false) {
                                    return;
                                }
                                loadingPopup.G();
                            }
                        }, 200);
                    }
                }, new db.a_2() {
                    public void onCancel() {
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isRunning == false) {
                                    return;
                                }
                                loadingPopup.m();
                                finishWithFailure();
                            }
                        }, 200);
                    }
                }, false).G();
                return false;
            }
            // Otherwise the activity finishes at once without setting any result here. Returning
            // false means super.onKeyDown is not called.
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
