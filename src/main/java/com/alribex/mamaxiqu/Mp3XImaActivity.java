/*
 * Lists the albums of one category, named by the launching intent's "name" extra, fetched page by
 * page from /getXiquMp3Item through TrStatic.requestGetWithCache. loadAlbums sends the current
 * page, and handleResponse replaces the list for page 1 and appends to it for later pages. It sets
 * reachedEnd when fewer than 20 items arrive. The refresh layout's callbacks either reset page to
 * 1 or advance it before calling loadAlbums, and onError steps the page back. Tapping an item
 * opens Mp3XImaDetailActivity with that album's title, id and the category name.
 */
package com.alribex.mamaxiqu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import bc.h_2;

import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import zb.f_2;

public class Mp3XImaActivity extends MActivity {
    List dataList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    public WrapRecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private boolean loadFinished = true;
    private int page = 1;
    private boolean reachedEnd = false;
    private f_2 refreshLayout;
    /**
     * Overwritten with System.currentTimeMillis() each time callback f resets the list.
     */
    long lastRefreshTime = 1642990058354L;

    private String categoryName;


    /**
     * A page of 20 items calls h(true) on the refresh layout, while a page of 12 sets reachedEnd
     * and calls l(). Page 1 clears dataList before adding, so a reload does not duplicate items.
     * Later pages are appended and passed to loadMore.
     */
    public void handleResponse(final String response) {
        List<SuperBean> tmp = JsonParser.parse(response, SuperBean.class).getDataList();


        if (tmp.size() < 20) {
            reachedEnd = true;
            refreshLayout.l();
        } else {
            refreshLayout.h(true);

        }
        if (page == 1) {

            dataList.clear();
            dataList.addAll(tmp);
            adapter.refresh(dataList);

        } else {
            dataList.addAll(tmp);
            adapter.loadMore(tmp);

        }
    }


    /**
     * Uses categoryName and the current page as query parameters. onFinished always calls j() and
     * d() on the refresh layout, whether the request succeeded or failed.
     */
    public void loadAlbums() {
        RequestParams params = TrStatic.buildRequestParams("/getXiquMp3Item");
        params.addQueryStringParameter("name", categoryName);
        params.addQueryStringParameter("page", "" + page);

        TrStatic.requestGetWithCache(
                params, new TrStatic.XCallBack() {
                    @Override
                    public void onFinished() {
                        loadFinished = true;
                        refreshLayout.j();
                        refreshLayout.d();

                    }

                    @Override
                    public void onSuccess(final String result, int type) {

                        // A result of type 1 is applied only while page is 1; a result of any
                        // other type is always applied.
                        if (type == 1) {
                            if (page == 1) {
                                handleResponse(result);
                            }


                        } else {
                            handleResponse(result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // page never drops below 1, so a failed first load still retries page 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    }

                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.threelibrary.R.layout.activity_mp3_xima);
        Minit(this, true);
        Bundle bundle = this.getIntent().getExtras();
        // categoryName is used for the toolbar title, as the query parameter, and as cateGoryName
        // in the detail screen's extras.
        categoryName = bundle.getString("name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(categoryName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });


        layoutManager = new LinearLayoutManager(this);

        recyclerView = (WrapRecyclerView) findViewById(com.example.threelibrary.R.id.musiclist_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = (f_2) findViewById(com.example.threelibrary.R.id.musiclist_refreshlayout);

        recyclerView.setLayoutManager(layoutManager);

        // Callback f resets page to 1 and reloads. Callback t, posted with zero delay, calls l()
        // first when reachedEnd is set, then raises page and loads it.
        refreshLayout.o(new h_2() {
            @Override
            public void f(final f_2 refresh) {
                page = 1;
                lastRefreshTime = System.currentTimeMillis();
                loadAlbums();
                refresh.a(false);

            }

            @Override
            public void t(final f_2 refresh) {
                refresh.getLayout().postDelayed(new Runnable() {
                    public void run() {

                        if (reachedEnd) {
                            refresh.l();
                        }

                        page++;
                        loadAlbums();
                    }
                }, 000);
            }
        });


        adapter = new BaseRecyclerAdapter(dataList) {

            @Override
            protected int getLayoutId(Object item) {
                return getLayoutId((SuperBean) item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List list, Object item, int position, int itemType) {
                bindItem(holder, list, (SuperBean) item, position, itemType);
            }

            protected int getLayoutId(SuperBean item) {
                return R.layout.listitem_mp3_xima;
            }


            // listenStr joins name, intro and the track count with single spaces, for example
            // "Name Intro 12集", and is passed to setReadable. The tap handler takes title and
            // albumId from dataList at the bound position rather than from item.
            protected void bindItem(SmartViewHolder holder, List data, SuperBean item, int position, int itemType) {

                holder.loadImage(com.example.threelibrary.R.id.title_img, item.getCoverMiddle(), thisActivity);
                holder.setText2(R.id.item_title, item.getName());
                holder.setText2(com.example.threelibrary.R.id.intro, item.getIntro());
                holder.setText2(R.id.tracks, item.getTracks() + "集");

                String listenStr = item.getName() + " " +  item.getIntro() + " " +  item.getTracks() + "集";
                TrStatic.setReadable(holder.getViewById(R.id.parent), listenStr, new TrStatic.OnReadClick() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, Mp3XImaDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title",  ((SuperBean) dataList.get(position)).getName());
                        bundle.putString("albumId",  ((SuperBean) dataList.get(position)).getAlbumId());
                        bundle.putString("cateGoryName",  categoryName);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }

        };

        recyclerView.setAdapter(adapter);
        // Initial load with page 1 once the adapter is attached, so handleResponse can call
        // refresh on it.
        loadAlbums();


    }

    @Override
    public void dobusiness(Context mcontext, int starutsCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
