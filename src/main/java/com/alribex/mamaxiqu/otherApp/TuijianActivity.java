/*
 * Shows one recommended app as a header with icon and summary, a list of its images and a download
 * button. onCreate builds the list over an empty placeholder bean, then calls getRemenTuijian,
 * whose GET reply replaces that bean, appends its images, attaches and fills the header and labels
 * the button. Clicks on the header and on the button both go to downAPP, which opens a download
 * dialog from the current bean, so a click before the reply arrives uses the placeholder's empty
 * values.
 */
package com.alribex.mamaxiqu.otherApp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.util.Static;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.AppinfoBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.DisplayUtil;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.AppUpdater;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class TuijianActivity extends MActivity {
    public static final String INTENT_INT_POSITION = "intent_int_position";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
    LinearLayout down;
    View headerView;
    List<AppinfoBean> collection = new ArrayList<>();
    private TextView textView;
    private ProgressBar progressBar;
    private int CategoryId;
    private String name;
    private String tabName;
    /**
     * Holds the placeholder from onCreate until onSuccess swaps in the server's bean; downAPP and
     * the header read whichever is current.
     */
    AppinfoBean AppinfoBean ;
    private int page = 1;
    private boolean noMore = false;
    private String api="";
    /**
     * Built lazily by downAPP and reused across clicks; onDestroy also sets it back to null.
     */
    AppUpdater updateUnit = null;

    public Activity thisActivity;

    /**
     * Any message shows textView and hides progressBar; the message's contents are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };
    private BaseRecyclerAdapter<AppinfoBean.ImgListBean> mAdapter;
    WrapRecyclerView recyclerView;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_piece);
        Minit(this);
        thisActivity = this;
        steepStatusBar();
        title_text.setText("软件推荐");
        // An empty image list is installed so the adapter built below has a list to wrap before
        // any data arrives.
        AppinfoBean = new AppinfoBean();
        AppinfoBean.ImgListBean imgListBean = new AppinfoBean.ImgListBean();
        ArrayList<AppinfoBean.ImgListBean> imgListBeans = new ArrayList<>();
        AppinfoBean.setImgList(imgListBeans);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Inflated with no parent, the header gets no layout params from its XML root, so
        // full-width, wrap-content params are set on it below.
        headerView = (View) LayoutInflater.from(this).inflate(R.layout.tuijian_app_header, null);
        down = findViewById(R.id.down);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downAPP();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downAPP();
            }
        });
        recyclerView.setAdapter(mAdapter = new
                BaseRecyclerAdapter<AppinfoBean.ImgListBean>(AppinfoBean.getImgList()) {
                    @Override
                    protected void onBindItem(SmartViewHolder holder, java.util.List<AppinfoBean.ImgListBean> list, AppinfoBean.ImgListBean model, int
                            position, int viewType) {
                        // Items without an image URL bind nothing, so a recycled holder keeps
                        // whatever it showed before.
                        if (model.getUrl() !=  null ){
                            Uri uri = Uri.parse(model.getUrl());
                            holder.setText2(R.id.app_info_text, model.getText());
                            // The image is scaled to four fifths of the screen width, e.g. a 1080
                            // px screen gives 1080*4/5 = 864 px.
                            holder.loadScaledImage(R.id.remen_img, model.getUrl(),thisActivity,DisplayUtil.getScreenWidth(context)*4/5);
                        }
                    }

                    @Override
                    protected int getLayoutId(AppinfoBean.ImgListBean model) {
                        return R.layout.remen2;
                    }


                });
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // A zero delay still defers the check to the layout's message queue, after this
                // listener returns.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // 判断是否触发了无更多数据
                        if (noMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        page+=1;
                        refreshLayout.finishLoadMore();
                    }
                }, 0);
            }
        });
        getRemenTuijian();
    }
    // 这里预留了按钮点击事件
    public void downAPP() {
        // The download URL is read when the updater is created. onSuccess clears the updater so
        // the next click uses the server's URL.
        if(updateUnit == null) { // 只创建一次下载对象
            updateUnit = new AppUpdater(context,AppinfoBean.getDownUrl());
        }
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        updateUnit.setTitle(""+AppinfoBean.getName()).setContent("点击进行下载哦").show();
    }
    protected void onDestroy() {
        // Drops this activity's reference to the updater, which was built with its context.
        updateUnit = null;
        super.onDestroy();
    }


    @Override
    public void dobusiness(Context mContext, int position) {

    }
    /**
     * 获取推荐应用的信息
     */
    public void getRemenTuijian() {
        RequestParams params = TrStatic.buildRequestParams(Static.API+"/appInfo");
        // Asks the appInfo endpoint for the entry with id 3.
        params.addQueryStringParameter("id", "3");
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String result) {
                ResultBean resultBean = ResultUtil.getData(result, com.example.threelibrary.model.AppinfoBean.class);
                // From here on every read of AppinfoBean, including downAPP, sees the server's
                // data.
                AppinfoBean = (AppinfoBean) resultBean.getData();
                updateUnit = null;
                mAdapter.loadMore(AppinfoBean.getImgList());
                // The header is attached only on success, so a failed request leaves the list
                // without one.
                recyclerView.addHeaderView(headerView);
                // Icon and summary are each set only when present; otherwise the header keeps its
                // layout's defaults.
                if(AppinfoBean.getIcon() != null) {
                    Static.setNormalImg((ImageView) headerView.findViewById(R.id.app_icon), AppinfoBean.getIcon());
                }
                if(AppinfoBean.getSummary() != null) {
                    ((TextView) headerView.findViewById(R.id.summary)).setText(AppinfoBean.getSummary());
                }
                ((TextView) $(R.id.down_text)).setText("下載"+AppinfoBean.getName());
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }



}
