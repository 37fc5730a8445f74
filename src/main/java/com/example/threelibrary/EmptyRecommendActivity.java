/*
 * Shows a paged list of users fetched from /myCunMinList for the current mId; each row opens a
 * profile frame. requestPage sends one page, and onDataLoaded replaces the list for page 1 or
 * appends to it otherwise. page and noMoreData are shared with the callbacks registered on
 * refreshLayout: f restarts from page 1, and t advances one page unless the end of the data has
 * been reached. Replies for a page that is no longer current are dropped, and a failed later page
 * steps page back so it is requested again.
 */
package com.example.threelibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.arialyy.aria.core.Aria;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EmptyRecommendActivity extends DActivity{
    /**
     * Backs the adapter; it is cleared and refilled for page 1 and appended to otherwise.
     */
    List dataList = new ArrayList();
    private BaseRecyclerAdapter adapter;
    zb.f_2 refreshLayout;
    /**
     * The page currently requested, starting at 1; the listeners change it and onError rolls it
     * back.
     */
    private int page=1;
    /**
     * Set once a page returns no items, after which t calls refreshLayout.l() instead of
     * requesting; only f clears it.
     */
    private boolean noMoreData=false;
    private String apiPath="";
    @Override
    public void dobusiness(Context mContext, int business) {

    }

    /**
     * 处理请求数据结果
     */
    public void onDataLoaded(String result, final int fromCache) {
        List<UserInfo> mDatas = JsonParser.parseList(result, UserInfo.class).getDataList();
        // An empty page marks the end of the data, but it is still applied, so an empty page 1
        // clears the list.
        if (mDatas.size()==0) {
            noMoreData=true;
        }
        if(page==1){
            dataList.clear();
            dataList.addAll(mDatas);
            adapter.setData(dataList);
        }else{
            dataList.addAll(mDatas);
            adapter.addData(mDatas);
        }
    }

    public void requestPage(final int pageNum) {
        RequestParams params = getDParams("/myCunMinList");
        params.addQueryStringParameter("mId", mId);
        params.addQueryStringParameter("page", pageNum+"");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Example: page 3 fails while page is 3, so page becomes 2 and the next t asks for
                // 3 again; page 1 is never rolled back.
                if (pageNum == page && pageNum > 1) {
                    page = pageNum - 1;
                }
            }

            @Override
            public void onFinished() {
                // For every finished request, success or failure, refreshLayout.d() and j() are
                // called after 500 ms, but only while the activity is running.
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRunning) {
                            refreshLayout.d();
                            refreshLayout.j();
                        }
                    }
                }, 500);
            }

            @Override
            public void onSuccess(String result, final int fromCache) {
                // A reply for a page other than the current one is ignored, for example a late
                // page 2 arriving after f reset page to 1.
                if (pageNum != page) {
                    return;
                }
                // Results with fromCache 1 are used only for page 1; other pages wait for a reply
                // with another value.
                if (fromCache==1) {
                    if(pageNum==1) {
                        onDataLoaded(result, fromCache);
                    }
                }else{
                    onDataLoaded(result, fromCache);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_recomment);
        Minit(this);

        if(BaseApplication.features.isHasAriaDown()){
            Aria.download(EmptyRecommendActivity.this).register();
        }

        //获取接口路径
        apiPath = getIntent().getStringExtra("api");

        //设置适配器
        final WrapRecyclerView recyclerView =  findViewById(R.id.recyclerView);
        final String emptyMsg=getIntent().getStringExtra("emptyMsg");
        recyclerView.setEmptyMessage("暂时没有相关推荐内容");
        // The default empty message is replaced when the intent supplies a non-empty emptyMsg.
        if(!IdValidator.isEmpty(emptyMsg)){
            recyclerView.setEmptyMessage(emptyMsg);
        }
        refreshLayout =(zb.f_2) findViewById(R.id.refreshLayout);
        refreshLayout.o(new bc.h_2() {
            @Override
            public void f(final zb.f_2 refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pagination is reset before page 1 is requested, so an earlier
                        // end-of-data state no longer blocks t.
                        noMoreData=false;
                        refreshLayout.a(false);//恢复上拉状态
                        page=1;
                        requestPage(page);
                        refreshLayout.d();
                    }
                }, 0);
            }

            @Override
            public void t(final zb.f_2 refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(noMoreData){
                            refreshLayout.l();
                            return;
                        }
                        // page is advanced before the request so that onSuccess matches the reply
                        // against the new page.
                        page = page+1;
                        requestPage(page);
                    }
                }, 0);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        // Every item uses R.layout.item_cunmin; rows show the nickname and, when present, the
        // resolved avatar URL.
        adapter = new BaseRecyclerAdapter<UserInfo>(dataList){

            @Override
            protected int getLayoutId(final UserInfo item) {
                return getLayoutRes(item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder,List list,final UserInfo  itemm, int position,final int pageNum) {
                bindItem(holder,list,itemm, position, pageNum);
            }

            /**
             * 条目布局
             */
            protected int getLayoutRes(UserInfo item) {

                return R.layout.item_cunmin;

            }

            /**
             * 填充数据，绑定事件
             */
            protected void bindItem(SmartViewHolder holder, List list, final UserInfo itemm, int position, final int pageNum){

                holder.setText2(R.id.item_title, itemm.getNickname());

                if(itemm.getAvatar()!=null)
                    holder.loadImage(R.id.title_img, TrStatic.resolveImageUrl(itemm.getAvatar()),thisActivity);

                // Tapping a row opens frame 2011 with the user's uuid passed as queryUuid.
                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "个人中心");
                        bundle.putString("isMine", "yes");
                        bundle.putString("queryUuid", itemm.getUuid());
                        ActivityLauncher.openFrame(2011, bundle);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        ((zb.f_2)findViewById(R.id.refreshLayout)).o(new bc.h_2() {
            // A second listener with the same page logic is registered on the same view; here f
            // resets page and requests page 1 directly, without posting.
            @Override
            public void f(final zb.f_2 refreshLayout) {
                noMoreData=false;
                page=1;
                requestPage(page);
                refreshLayout.a(false);
            }

            @Override
            public void t(final zb.f_2 refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(noMoreData){
                            refreshLayout.l();
                            return;
                        }
                        page = page+1;
                        requestPage(page);
                    }
                }, 0);
            }
        });
        adapter.setData(dataList);
    }
}
