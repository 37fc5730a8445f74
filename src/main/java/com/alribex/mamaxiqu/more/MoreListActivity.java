/*
 * Shows the items of one category in a two-column grid. It pages through /moreCategoryList using
 * the category id and name taken from the launching intent's extras. onCreate requests page 1, and
 * each load-more event increments page and calls loadPage; its success callback hands the body to
 * handleResponse. handleResponse replaces the list on page 1 and appends on later pages, which
 * keeps items and the adapter in step. It sets endReached when a page has fewer than 20 entries.
 * Tapping a tile opens the item through ActivityLauncher.
 */
package com.alribex.mamaxiqu.more;

import ad.a_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.e_2;

import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.model.RemenBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;

import zb.f_2;

public class MoreListActivity extends MActivity  {

    private Activity activity;
    List items = new ArrayList();
    private BaseRecyclerAdapter adapter;
    private String categoryId;
    private String categoryName;
    /**
     * Next page to request; onError rolls it back, and handleResponse reads it to choose between
     * replacing and appending.
     */
    private int page =1;
    private boolean endReached = false;
    /**
     * Assigned in onCreate after the first loadPage call has started; handleResponse and
     * onFinished both use it.
     */
    f_2 refreshLayout;

    /**
     * Uses the field page, not the page that was requested, to decide between replace and append.
     */
    public void handleResponse(String result) {
        Collection dataList = JsonParser.parseData(result, RemenBean.class).getDataList();
        // A full page holds 20 items. For example, 12 items sets endReached and stops later loads,
        // while 20 keeps paging open.
        if (dataList.size() < 20) {
            endReached = true;
            refreshLayout.l();
        } else {
            refreshLayout.h(true);
        }
        // Page 1 clears and refills the list, so a repeated first-page response doesn't duplicate
        // tiles.
        if (page == 1) {
            items.clear();
            items.addAll(dataList);
            adapter.refreshData(items);
        } else {
            items.addAll(dataList);
            adapter.appendData(dataList);
        }
    }

    public void loadPage(final int page) {
        RequestParams params = TrStatic.buildRequestParams("/moreCategoryList");
        // categoryId comes from the CategoryId extra and limits the list to that category.
        params.addQueryStringParameter("categoryId", categoryId);
        params.addQueryStringParameter("page", "" + page);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onFinished() {
                // Runs after both success and error, so these layout calls happen whatever the
                // outcome.
                MoreListActivity.this.refreshLayout.j();
                MoreListActivity.this.refreshLayout.d();
            }

            @Override
            public void onSuccess(String result, int serverHash) {
                // When serverHash is 1, the body is applied only for the first page and ignored
                // for later pages; any other value is always applied.
                if (serverHash == 1){
                    if(page==1){
                        handleResponse(result);
                    }
                }else{
                    handleResponse(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Restores page to the last good one. For example, a failed page 4 leaves page at
                // 3, so the next load-more retries 4.
                MoreListActivity.this.page = page - 1;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_using_nestedscroll_integral);
        Minit(this, false);
        activity = this;
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("CategoryId");
        categoryName = intent.getStringExtra("name");
        loadPage(page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title comes from the name extra, which MoreActivity fills from the tapped category.
        toolbar.setTitle(categoryName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Banner banner = findViewById(R.id.banner);
        banner.s(new BannerLoader());
        banner.t(Arrays.asList(R.drawable.backgroud_color, R.drawable.backgroud_color));
        banner.v();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter(items) {
            @Override
            protected int getLayoutId(Object item) {
                return getItemLayout((RemenBean) item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List model, Object item, int position, int viewType) {
                bindItem(holder, model, (RemenBean) item, position, viewType);
            }

            protected int getItemLayout(RemenBean item) {
                return R.layout.item_video;
            }

            protected void bindItem(SmartViewHolder holder, List model, RemenBean item, int position, int viewType) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, item.getName());
                if (item.getCoverImg() != null) {
                    holder.loadImage(com.example.threelibrary.R.id.remen_img, item.getCoverImg(), MoreListActivity.this.activity);
                }
                TrStatic.setReadable(holder.getViewById(R.id.parent), item.getName(), new TrStatic.OnReadClick() {
                    @Override
                    public void onClick(View widget) {
                        // Opens whatever the bean refers to; ActivityLauncher chooses the screen.
                        ActivityLauncher.openFromBean(item);
                    }
                });
            }
        });

        refreshLayout = (f_2) findViewById(R.id.refreshLayout);
        refreshLayout.b(new e_2() {
            @Override
            public void t(f_2 refreshlayout) {
                // Zero delay moves the page bump and the request onto a later pass of the view's
                // message queue.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a short page, no further request is made.
                        if (endReached) {
                            refreshlayout.l();
                            return;
                        }
                        // Incremented before the request, so handleResponse appends rather than
                        // replaces; onError rolls it back on failure.
                        page++;
                        loadPage(page);
                        refreshlayout.j();
                    }
                }, 0);
            }
        });
    }
    @Override
    public void dobusiness(Context mContext, int requestCode) {

    }
    // Banner items are drawable resource ids
    private class BannerLoader extends a_2 {
        public void showImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // path must be an Integer drawable id, matching the list given to the banner in
            // onCreate.
            imageView.setImageResource((Integer) path);
        }

        @Override
        public void o(Context context, Object path, View view) {
            showImage(context, path, (ImageView) view);
        }
    }
}
