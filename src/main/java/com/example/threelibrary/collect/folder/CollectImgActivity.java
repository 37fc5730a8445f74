/*
 * Lists the user's collected images in a three-column staggered grid, loading them page by page,
 * and opens a tapped image in the photo viewer as a preview. The field page holds the last page
 * requested: f sets it to 1, t raises it, and a failed later page lowers it again. collectList
 * mirrors the rows on screen while the adapter keeps its own copy, and onFinished makes the
 * layout's two closing calls.
 */
package com.example.threelibrary.collect.folder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.h_2;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.CollectBean;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import zb.f_2;

/**
 * 图片收藏：用户收藏的图片（/collectList，fun=2），三列网格，点开看大图。Extra "title" is the screen's
 * title. Pages of 20, page 1 replaces the grid and later pages append.
 */
public class CollectImgActivity extends DActivity {
    /**
     * Mirrors the adapter's rows: page 1 replaces it and later pages append, so both stay in step.
     */
    private final List<CollectBean> collectList = new ArrayList<>();
    private BaseRecyclerAdapter<CollectBean> adapter;
    private f_2 refreshLayout;
    private View emptyView;
    /**
     * The 1-based number of the last page requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_img);
        initFunActivity(this);
        // The title extra is used when present; otherwise the default title is shown.
        titleBar = paramBundle != null && paramBundle.getString("title") != null ? paramBundle.getString("title") : "图片收藏";
        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, titleBar);
        emptyView = findViewById(R.id.no_data);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<CollectBean>(collectList) {
            @Override
            protected int getLayoutId(CollectBean item) {
                return R.layout.item_collect_img;
            }

            @Override
            protected void onBindItem(final SmartViewHolder holder, List<CollectBean> list, final CollectBean item, int position, int listPosition) {
                holder.setText2(R.id.remen_title, item.getTitle());
                holder.loadImage(R.id.remen_img, item.getCoverImg(), thisActivity);
                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets a Photo built from the collected item: its cover image
                        // and its collect id, marked not collectable and preview only.
                        Photo photo = new Photo();
                        photo.setImgUrl(item.getCoverImg());
                        photo.setmId(item.getCollectId());
                        photo.setCanCollect(false);
                        photo.setJustPreview(true);
                        TrStatic.viewPhoto(photo, (ImageView) holder.getViewById(R.id.remen_img));
                    }
                });
            }
        });

        refreshLayout = (f_2) findViewById(R.id.refreshLayout);
        refreshLayout.o(new h_2() {
            @Override
            public void f(f_2 layout) {
                // f starts over: page goes back to 1, then the first page is requested again.
                page = 1;
                layout.a(false);
                loadPage(page);
            }

            @Override
            public void t(f_2 layout) {
                // t asks for the page after the last one requested, e.g. 2 after 1.
                page++;
                loadPage(page);
            }
        });
        loadPage(page);
    }

    public void loadPage(final int pageNum) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/collectList");
        params.addQueryStringParameter("page", "" + pageNum);
        params.addQueryStringParameter("fun", "2");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                // A cached later page would add its rows twice; only page 1 takes the cache.
                if (state == 1 && pageNum != 1) {
                    return;
                }
                // A null result or missing list becomes empty, so page 1 then shows the empty view
                // and no rows.
                ResultBean<CollectBean> resultBean = JsonParser.parse(result, CollectBean.class);
                List<CollectBean> list = resultBean == null || resultBean.getDataList() == null
                        ? new ArrayList<CollectBean>() : resultBean.getDataList();
                // A page with fewer than 20 rows, say 13, triggers l(); a full page of 20 does
                // not.
                if (list.size() < 20) {
                    refreshLayout.l();
                }
                if (pageNum == 1) {
                    collectList.clear();
                    collectList.addAll(list);
                    // The adapter gets a fresh copy, and the empty view follows the size of this
                    // page alone.
                    adapter.refresh(new ArrayList<>(collectList));
                    emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    collectList.addAll(list);
                    adapter.loadMore(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back only if nothing has changed page since this request. A failed page 3
                // leaves page at 2, so the next t asks for 3 again; a failed page 1 never lowers
                // it.
                if (pageNum > 1 && page == pageNum) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                refreshLayout.d();
                refreshLayout.j();
            }
        });
    }
}
