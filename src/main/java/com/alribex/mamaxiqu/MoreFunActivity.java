/*
 * Shows a three-column staggered grid of MenuCategory items, loaded page by page from the
 * /moreTemp endpoint through TrStatic.requestGetWithCache. loadPage requests one page and appends
 * its items to dataList. The callback t registered on the refresh layout raises pageIndex and
 * loads the next page, until a page with fewer than 20 items sets reachedEnd. Tapping an item
 * opens a frame through ActivityLauncher for remenType 1002, or TuijianActivity for remenType
 * 1003; other types do nothing.
 */
package com.alribex.mamaxiqu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.e_2;

import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.MenuCategory;
import com.alribex.mamaxiqu.otherApp.TuijianActivity;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import zb.f_2;

public class MoreFunActivity extends MActivity {

    private BaseRecyclerAdapter adapter;
    private TextView emptyView;
    private ProgressBar progressBar;
    private String category;
    List dataList = new ArrayList<>();
    /**
     * Page to request next. It is raised before each extra load and rolled back by onError.
     */
    private int pageIndex = 1;
    /**
     * Set once a page returns fewer than 20 items, and never cleared again in this activity.
     */
    private boolean reachedEnd = false;


    @Override
    public void dobusiness(Context mcontext, int starutsCode) {

    }


    private String apiPath = "";


    /**
     * Treats every message alike, ignoring msg.what: it shows emptyView and hides progressBar.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Requests the given page. A full page of 20 keeps reachedEnd false, while a page of 7 sets
     * it. On error pageIndex becomes page - 1, so a failure on page 3 leaves it at 2, and the next
     * t callback asks for page 3 again.
     */
    public void loadPage(int page) {
        RequestParams params = TrStatic.buildRequestParams("/moreTemp");
        params.addQueryStringParameter("page", "" + page);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int type) {
                List<MenuCategory> tmp = JsonParser.parse(result, MenuCategory.class).getDataList();
                if (tmp.size() < 20) {
                    reachedEnd = true;
                }
                dataList.addAll(tmp);
                adapter.refresh(tmp);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pageIndex = page - 1;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_fun);
        super.onCreate(savedInstanceState);
        Minit(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        f_2 refreshLayout = (f_2) findViewById(R.id.refreshLayout);

        apiPath = getIntent().getStringExtra("api");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns laid out top to bottom.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new BaseRecyclerAdapter(dataList) {


            @Override
            protected int getLayoutId(Object item) {
                return getLayoutId((MenuCategory) item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List list, Object item, int position, int itemType) {
                bindItem(holder, list, (MenuCategory) item, position, itemType);
            }


            // Every item uses the same grid-cell layout whatever its type.
            protected int getLayoutId(MenuCategory item) {
                return com.example.threelibrary.R.layout.remen_cirle_img;
            }

            protected void bindItem(SmartViewHolder holder, List<MenuCategory> data, final MenuCategory item, int position, int itemType) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, item.getName());


                // The image load is skipped when the URL is null, but the title is always set.
                if (item.getImgUrl() != null) {


                    holder.loadImage(com.example.threelibrary.R.id.remen_img, item.getImgUrl(), thisActivity);
                }

                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        // remenType 1002 passes the category id, name and ad id to
                        // ActivityLauncher.openFrame with frame code 2007. The 1003 branch below
                        // uses the item's value as newId instead.
                        if (item.remenType == 1002) {
                            bundle.putString("intent_String_tabName", category);
                            bundle.putInt("CategoryId", item.getId());
                            bundle.putString("category", item.getName());
                            bundle.putString("title", item.getName());
                            bundle.putInt("remenType", item.getRemenType());
                            bundle.putString("haokanAdId", item.getHaokanAdId());
                            ActivityLauncher.openFrame(2007, bundle);

                        }

                        if (item.remenType == 1003) {
                            intent.setClass(thisActivity, TuijianActivity.class);
                            bundle.putString("newId", item.getValue());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

            }
        };

        recyclerView.setAdapter(adapter);


        refreshLayout.h(false);
        refreshLayout.m(false);
        refreshLayout.c(false);

        // Posted with zero delay. Once reachedEnd is set it calls l() and returns without loading.
        // Otherwise it raises pageIndex, loads that page and calls j().
        refreshLayout.b(new e_2() {
            @Override
            public void t(f_2 refresh) {
                refresh.getLayout().postDelayed(new Runnable() {
                    public void run() {
                        if (reachedEnd) {
                            refresh.l();
                            return;
                        }
                        pageIndex++;
                        loadPage(pageIndex);
                        refresh.j();
                    }
                }, 000);
            }
        });
        // Initial load of page 1; further pages come only through the t callback.
        loadPage(pageIndex);
    }
}
