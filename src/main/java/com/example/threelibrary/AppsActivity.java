/*
 * Shows recommended apps from /appList and opens each app's download address. onCreate sets the
 * title and toolbar, wires a BaseRecyclerAdapter over apps, then calls loadApps. A successful
 * answer replaces both apps and the adapter's data, and shows or hides the empty view. Each row's
 * tap goes through TrStatic.setReadable to openDownload for that item.
 */
package com.example.threelibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.AppinfoBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 应用推荐：推荐的应用列表（/appList），点一个应用打开它的下载地址。Extra "title" is the screen's title.
 */
public class AppsActivity extends DActivity {
    /**
     * The screen's copy of the last loaded list; the adapter is given a separate copy on each
     * refresh.
     */
    private final List<AppinfoBean> apps = new ArrayList<>();
    private BaseRecyclerAdapter<AppinfoBean> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        initFunActivity(this);
        // Falls back to the default title when there are no extras or no "title" extra.
        titleBar = paramBundle != null && paramBundle.getString("title") != null ? paramBundle.getString("title") : "应用推荐";
        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, titleBar);
        emptyView = findViewById(R.id.no_data);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<AppinfoBean>(apps) {
            @Override
            protected int getLayoutId(AppinfoBean item) {
                return R.layout.item_app;
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<AppinfoBean> list, final AppinfoBean item, int position, int listPosition) {
                holder.setText2(R.id.remen_title, item.getName());
                holder.setText2(R.id.summary, item.getSummary());
                holder.loadImage(R.id.remen_img, item.getIcon(), thisActivity);
                TrStatic.setReadable(holder.getViewById(R.id.parent), item.getName(), new TrStatic.OnReadClick() {
                    @Override
                    public void onClick(View v) {
                        openDownload(item);
                    }
                });
            }
        });
        loadApps();
    }

    public void openDownload(AppinfoBean app) {
        // A null address shows a toast instead of starting anything; an empty one still goes on to
        // Uri.parse.
        if (app.getDownUrl() == null) {
            showToastShort("暂无下载地址");
            return;
        }
        // startActivity throws when no installed app handles the URL; the catch turns that into a
        // toast rather than a crash.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownUrl())));
        } catch (Exception e) {
            showToastShort("没有可以打开下载地址的应用");
        }
    }

    public void loadApps() {
        TrStatic.requestGetWithCache(TrStatic.buildRequestParams(TrStatic.serverUrl + "/appList"), new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                ResultBean<AppinfoBean> resultBean = JsonParser.parse(result, AppinfoBean.class);
                // A null parse result or a null data list counts as an empty list, so an
                // unreadable answer clears the rows and shows the empty view.
                List<AppinfoBean> list = resultBean == null || resultBean.getDataList() == null
                        ? new ArrayList<AppinfoBean>() : resultBean.getDataList();
                apps.clear();
                apps.addAll(list);
                // A new ArrayList is passed so the adapter does not share the apps list.
                adapter.refresh(new ArrayList<>(apps));
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // A failed request leaves the current rows and the empty view as they were.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
