/*
 * Lists the entries returned for the category named by categoryMId in a two-column grid, and a tap
 * opens CateGoryListDetailListActivity with that entry's mId and name. onCreate reads categoryMId
 * and title from paramBundle, sets up the toolbar, the adapter and the listener on refreshLayout,
 * then requests page 1 from /getTvCategoryList. The listener increments the shared page field and
 * calls loadPage for each further page until reachedEnd is set. loadPage's callback forwards
 * results to onDataLoaded, which replaces the list on page 1 and appends otherwise.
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
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.model.RemenBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import zb.f_2;

public class CateGoryListActivity extends MActivity {
    private String categoryMId;
    private String title;
    private BaseRecyclerAdapter adapter;
    public f_2 refreshLayout;
    List dataList = new ArrayList<>();
    private int page = 1;
    private ProgressBar loadingBar;
    private TextView emptyView;
    private boolean reachedEnd = false;
    private String keyword="";
    /**
     * Any message makes emptyView visible and hides loadingBar.
     */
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
        setContentView(R.layout.activity_category_vertical_list);
        Minit(this);
        // Without paramBundle both fields stay null, and the ""+categoryMId in loadPage then sends
        // the text "null".
        if (this.paramBundle != null) {
            categoryMId = this.paramBundle.getString("categoryMId");
            title = this.paramBundle.getString("title");
        }
        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, title);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns here, and the cell title comes from getName rather than getTitle.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter=new BaseRecyclerAdapter<RemenBean>(dataList){
            @Override
            protected int getLayoutId(RemenBean remenBean) {
                return getItemLayout(remenBean);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List datas, RemenBean model, int position, int size) {
                bindViewHolder(holder,datas,model,position,size);
            }
            protected int getItemLayout(RemenBean remenBean) {
                return com.example.threelibrary.R.layout.remen;
            };

            protected void bindViewHolder(SmartViewHolder holder, List datas, final RemenBean bean, int position, int size) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, bean.getName());
                if(bean.getCoverImg()!=null) {
                    holder.loadImage(com.example.threelibrary.R.id.remen_img, bean.getCoverImg(), thisActivity);
                }
                View parent=holder.getViewById(R.id.parent);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        Bundle b=new Bundle();
                        // These keys must match what CateGoryListDetailListActivity reads in
                        // onCreate.
                        b.putString("parentMId",bean.getmId());
                        b.putString("title",bean.getName());
                        intent.putExtras(b);
                        intent.setClass(thisActivity,CateGoryListDetailListActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

        refreshLayout= (f_2) findViewById(R.id.refreshLayout);
        refreshLayout.b(new e_2() {
            @Override
            public void t(final f_2 refresher) {
                // The listener only advances page and reloads; once reachedEnd is set it returns
                // after refresher.l() without a request.
                refresher.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(reachedEnd){
                            refresher.l();
                            return;
                        }
                        page++;
                        loadPage(page);
                    }
                }, 0);
            }
        });
        loadPage(page);
    }

    public void loadPage(final int pNum){
        // The category id and page number go as query parameters, and the page sent is the
        // requested pNum, not the field.
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/getTvCategoryList");
        params.addQueryStringParameter("categoryMId", ""+categoryMId);
        params.addQueryStringParameter("page", "" + pNum);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) { }
            @Override
            public void onError(Throwable exp, boolean arg1) {
                // The rollback applies only while page still equals the failed pNum: if page 3
                // fails with page at 3 it drops to 2, but if another pull has already moved page
                // on, it is left alone.
                if (pNum > 1 && page == pNum) {
                    page--;
                }
            }
            @Override
            public void onFinished() {
                // The refreshLayout calls run one second after the request ends and only while
                // isRunning is true, so nothing touches the layout once that flag is false.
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
                // A result flagged 1 is used only for page 1; for later pages only the other
                // delivery reaches onDataLoaded, so a page is not appended twice.
                if(Caching==1){
                    if(pNum==1) {
                        onDataLoaded(json, Caching);
                    }
                }else{
                    onDataLoaded(json, Caching);
                }
            }
        });
    }

    /**
     * Replace versus append is decided by the page field at delivery time, not by the requested
     * pNum, e.g. a page-1 result arriving after a pull has moved page to 2 is appended.
     */
    public void onDataLoaded(String json, int flag) {
        Collection listItems = JsonParser.parseListResult(json, RemenBean.class).getDataList();
        // An empty flag-2 first page shows a toast and returns, leaving whatever list is already
        // shown.
        if (flag == 2 && listItems.size() == 0) {
            if (page == 1) {
                TrStatic.showLongToast("暂无视频");
                return;
            }
        }
        // A flag-2 result equal to the current dataList returns early, before reachedEnd can be
        // set.
        if (flag == 2 && TrStatic.isSameJson(dataList, listItems)) {
            sb.f_2.b("数据相同哦");
            return;
        }
        // The end is reached only when a later page comes back empty, e.g. page 4 with 0 items, so
        // a short but non-empty page still allows another pull.
        if (listItems.size() == 0 && page > 1) {
            reachedEnd = true;
        }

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
        // ic_why opens SearchParentActivity, and the item is still passed to the superclass.
        if (item.getItemId() ==R.id.ic_why) {
            final Intent intent = new Intent();
            intent.setClass(thisActivity, SearchParentActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


}
