/*
 * Shows the items under one parent entry, named by parentMId, in a single-column list below a
 * header of title, author and cover image, and opens a tapped item through ActivityLauncher.
 * onCreate reads the bundle, builds the adapter and the listener on refreshLayout, then calls
 * loadData. The listener increments the shared page field and calls loadData again until
 * reachedEnd is set. loadData requests /xiquIndexDetail for the current page, fills the header
 * from each successful response, and hands the JSON to onDataLoaded, which parses it again to
 * replace or extend the list.
 */
package com.alribex.mamaxiqu.videoCategoryV;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.e_2;

import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.search.SearchParentActivity;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.model.RemenBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import zb.f_2;

public class CateGoryListDetailListActivity extends MActivity {
    private String categoryMId;
    private String title;
    private String parentMId;
    private BaseRecyclerAdapter adapter;
    public f_2 refreshLayout;
    List dataList = new ArrayList<>();
    private int page = 1;
    private ProgressBar loadingBar;
    private TextView emptyView;
    private boolean reachedEnd = false;
    private String keyword="";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptyView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void dobusiness(Context mContext, int what) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_vertical_list_detail_list);
        Minit(this);
        // This read needs paramBundle to be set, because the null check below covers only
        // categoryMId and title.
        parentMId=paramBundle.getString("parentMId");
        if (this.paramBundle != null) {
            categoryMId = this.paramBundle.getString("categoryMId");
            title = this.paramBundle.getString("title");
        }
        TrStatic.initToolbar(thisActivity,R.id.toolbar,true,title);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Single column, and the rows are RemenBean.Item objects, so dataList holds entries from
        // the response's list rather than RemenBean.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter=new BaseRecyclerAdapter<RemenBean.Item>(dataList){
            @Override
            protected int getLayoutId(RemenBean.Item xiquDetails) {
                return getItemLayout(xiquDetails);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List datas, RemenBean.Item model, int position, int size) {
                bindViewHolder(holder, datas, model, position,size);
            }
            protected int getItemLayout(RemenBean.Item xiquDetails) {
                return com.example.threelibrary.R.layout.item_video_left_right_ad;
            };

            protected void bindViewHolder(SmartViewHolder holder, List datas, final RemenBean.Item bean, int position, int size) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, bean.getTitle());
                holder.loadImage(com.example.threelibrary.R.id.remen_img, bean.getCoverImg(),thisActivity);
                /*点击或播放*/
                View parent=holder.getViewById(R.id.parent);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row item is converted to a RemenBean because openFromBean is given a
                        // RemenBean, as in the other lists.
                        ActivityLauncher.openFromBean((RemenBean) TrStatic.convertObject(bean, RemenBean.class));
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

        refreshLayout= (f_2) findViewById(R.id.refreshLayout);
        refreshLayout.b(new e_2() {
            @Override
            public void t(final f_2 refresher) {
                // As in the category list, the listener bumps the shared page field and loadData
                // reads it, so there is no page argument to pass.
                refresher.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(reachedEnd){
                            refresher.l();
                            return;
                        }
                        page++;
                        loadData();
                    }
                }, 0);
            }
        });
        loadData();
    }

    public void loadData() {
        // Each request sends parentMId, vIndex 0, for=list and the current value of the page
        // field.
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/xiquIndexDetail");
        params.addQueryStringParameter("parentMId", parentMId);
        params.addQueryStringParameter("vIndex", "0");
        params.addQueryStringParameter("for", "list");
        params.addQueryStringParameter("page", "" + page);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                // On cancel and on error the toolbar is reset with a title of three spaces.
                TrStatic.initToolbar(thisActivity, R.id.toolbar, true, "   ");
            }

            @Override
            public void onError(Throwable exp, boolean arg1) {
                // Unlike the category list, the rollback is unconditional for pages above 1: a
                // failed page 3 sets page to 2 whatever other pulls did in the meantime.
                if (page > 1) {
                    page--;
                }
                TrStatic.initToolbar(thisActivity, R.id.toolbar, true, "   ");
            }

            @Override
            public void onFinished() {
              // The same one-second delay and isRunning guard as the category list come before the
              // refreshLayout calls.
              x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isRunning){
                            refreshLayout.j();
                            refreshLayout.d();
                        }
                    }
                },1000);
            }

            @Override
            public void onSuccess(String json, int Caching) {
                // The header is refreshed from every successful delivery of any page, before the
                // list handling, and the JSON is parsed again in onDataLoaded.
                RemenBean  remenBean= (RemenBean) JsonParser.parseResult(json, RemenBean.class).getData();
                if (remenBean != null) {
                    if (remenBean.getParentDetail() != null) {
                        TextView tv_title = findTextView(R.id.tv_title);
                        tv_title.setText(remenBean.getParentDetail().getTitle());
                    }
                    TextView tv_author = findTextView(R.id.tv_author);
                    tv_author.setText(remenBean.getAuthor());
                    ImageView iv_cover = (ImageView) findViewById(R.id.iv_cover);
                    TrStatic.loadImageDefaultBg(iv_cover, remenBean.getCoverImg());


                }
                // A result flagged 1 reaches onDataLoaded only while the page field is 1, so later
                // pages are appended once.
                if(Caching==1){
                    if(page==1) {
                        onDataLoaded(json, Caching);
                    }
                }else{
                    onDataLoaded(json, Caching);
                }
            }
        });
    }

    public void onDataLoaded(String json, int flag) {
        RemenBean remenBean = (RemenBean) JsonParser.parseResult(json, RemenBean.class).getData();
        // Like the header code above, a response without data or without a list is ignored.
        if (remenBean == null || remenBean.getList() == null) {
            return;
        }
        List<RemenBean.Item> listItems = remenBean.getList();
        // An empty flag-2 first page only shows a toast; unlike the category list it does not
        // return, so the checks below still run on the empty list.
        if (flag == 2 && listItems.size() == 0) {
            if (page == 1) {
                TrStatic.showLongToast("暂无视频");
            }
        }
        // Equal flag-2 data returns before reachedEnd or the adapter is touched.
        if (flag == 2 && TrStatic.isSameJson(dataList, listItems)) {
            sb.f_2.b("数据相同哦");
            return;
        }
        // Only an empty later page ends paging, e.g. page 5 with 0 items sets reachedEnd.
        if (listItems.size() == 0 && page > 1) {
            reachedEnd = true;
        }

        // Replace versus append follows the page field at delivery time: page 1 clears dataList
        // and refreshes the adapter, and any other page appends to both.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(listItems);
            adapter.refresh(dataList);
            int cSize = listItems.size();
        } else {
            dataList.addAll(listItems);
            adapter.loadMore(listItems);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.example.threelibrary.R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ic_why opens SearchParentActivity, and the item is then passed to the superclass as
        // well.
        if (item.getItemId() ==R.id.ic_why) {

            final Intent intent = new Intent();
            intent.setClass(thisActivity, SearchParentActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


}
