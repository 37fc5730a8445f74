/*
 * Shows server categories as a two-column staggered grid, loaded page by page from the
 * getTvCategory endpoint; tapping a tile opens CateGoryListActivity for that category. onCreate
 * builds the adapter over the shared categories list, allows only pull-up load-more, and requests
 * page 1. Each load-more increments page and calls loadCategories, whose callback passes the
 * response to handleCategoryResult. That method replaces the list for page 1 and appends for later
 * pages. The fields page, reachedEnd and categories are shared by these steps, and reachedEnd is
 * set once an empty page comes back.
 */
package com.alribex.mamaxiqu.videoCategoryV;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import listener.OnRefreshListener;

import com.arialyy.aria.core.Aria;
import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.Category;
import com.example.threelibrary.search.SearchParentActivity;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.RoundTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import logging.Logger;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import refresh.RefreshLayout;

public class CategoryVerticalActivity extends MActivity {
    public RefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView emptyView;
    List categories = new ArrayList();
    private BaseRecyclerAdapter adapter;
    private int page = 1;
    private boolean reachedEnd = false;
    private String apiUrl = "";
    /**
     * Whatever message arrives, its content is ignored: it always shows the empty view and hides
     * the progress bar.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * ☆☆☆★★★处理请求到的数据
     * @param result
     * @param isCache
     */
    public void handleCategoryResult(String result, int isCache) {
        // Parses the JSON into Category items and takes the data list; each branch below relies on
        // this being non-null, since it calls size() and addAll() on it.
        Collection holeDay = JsonParser.parse(result, Category.class).getDataList();
        //如果数据相同就不处理
        if(isCache==2 && TrStatic.isSameJson(categories, holeDay)){
            Logger.log("数据相同哦");
            return;
        }
        //到底了
        if (0 == holeDay.size()) {
            reachedEnd = true;
        }
        //第一页
        if (this.page == 1) {
            // Clearing before adding means page 1 arriving twice (a cached copy, then a fresh one)
            // replaces the grid rather than doubling it.
            categories.clear();
            categories.addAll(holeDay);
            adapter.refresh(categories);
        } else {//下滑分页 加载
            // Later pages are appended to the backing list, and only the new items go to loadMore,
            // so rows already shown are not rebound.
            categories.addAll(holeDay);
            adapter.loadMore(holeDay);
        }
    }

    /**
     * ☆☆☆★★★ 获取分类数据
     * @param page
     */
    public void loadCategories(final int page) {
        // The page parameter shadows the field; the parameter value is what gets sent and what
        // onSuccess checks.
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl +"/getTvCategory");
        params.addQueryStringParameter("page", "" + page);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }

            @Override
            public void onFinished() {
                // Both animations are ended here, whichever one started the request, because
                // pull-to-refresh is disabled and only load-more can be active.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String result,int isCache) {
                // A cached response is used only for page 1. For example, a cached page 3 is
                // dropped, so a stale later page is never appended.
                if (isCache == 1) {
                    if (page == 1) handleCategoryResult(result, isCache);
                } else {
                    handleCategoryResult(result, isCache);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // failing.
                Toast.makeText(thisActivity, String.valueOf(ex.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_vertical);
        Minit(this);

        Aria.download(this).register();
        // The toolbar title comes from the "title" intent extra, and the final argument shows the
        // back arrow.
        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, getIntent().getStringExtra("title"));


        //获取api
        apiUrl = getIntent().getStringExtra("api");

        RecyclerView mRecyclerView =  findViewById(R.id.recyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns that scroll vertically; tiles can have unequal heights.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new BaseRecyclerAdapter<Category>(categories) {
            @Override
            protected int getLayoutId(Category model) {
                return getItemLayout(model);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List models, Category model, int position, int event) {
                bindCategory(holder, models, model, position, event);
            }

            // Every category uses the same big menu tile layout.
            protected int getItemLayout(Category category) {
                return com.example.threelibrary.R.layout.item_menu_big;
            }

            protected void bindCategory(SmartViewHolder holder, List models, final Category category, final int position, int event) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, category.getName());
                List<String> colorArr = new ArrayList<>();
                // 按位置循环取背景色
                colorArr.add("#5949B2");
                colorArr.add("#3CA5C9");
                colorArr.add("#D5413B");
                colorArr.add("#33B68A");
                colorArr.add("#3EA3C8");
                colorArr.add("#3776FE");
                colorArr.add("#DD8713");
                Logger.log("position%colorArr.size()-----__>");
                Logger.log(position % colorArr.size());
                ((RoundTextView) holder.getViewById(com.example.threelibrary.R.id.remen_title)).setBackgroungColor(Color.parseColor(colorArr.get(position % colorArr.size())));

                // The captured category's mId and name are passed as extras, so the list screen
                // knows what to load and what to title itself.
                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(thisActivity, CateGoryListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryMId", category.getmId());
                        bundle.putString("title", category.getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Pull-to-refresh is off and auto load-more is off, so the next page loads only when the
        // user pulls up at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadMore(final RefreshLayout layout) {
                // A zero delay still defers the work to a later pass of the main loop, after the
                // load-more callback has returned.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once reachedEnd is set, the footer switches to its no-more-data state.
                        // Execution still falls through, increments page and requests that page.
                        if (reachedEnd) {
                            layout.finishWithNoMoreData();
                        }
                        page++;
                        loadCategories(page);
                    }
                }, 0);
            }
        });
        // First request; page is 1 here, so the result replaces the empty list.
        loadCategories(page);
    }

    @Override
    public void dobusiness(Context mContext, int event) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.example.threelibrary.R.menu.search, menu);
        // Inflates the library's search menu into the toolbar.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The ic_why item opens the search screen, and super still runs for every item.
        if (menuItem.getItemId() == R.id.ic_why) {
            Intent intent = new Intent();
            intent.setClass(thisActivity, SearchParentActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }


}
