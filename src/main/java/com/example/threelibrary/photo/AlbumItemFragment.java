/*
 * Shows a two-column staggered grid of albums for one category and loads it page by page from the
 * server's getAlbumLists endpoint. initData reads the category and fun arguments, binds an adapter
 * over the shared albums list and hooks the refresh layout's two callbacks to loadPage.
 * onResumeVisible also reloads from page 1. Each loadPage response goes through handleAlbumData,
 * which either replaces albums (page 1) or appends to it, and onError steps the page field back
 * when a later page fails. Tapping an album writes its id into the fragment's arguments and passes
 * them to ActivityLauncher.openFrame.
 */
package com.example.threelibrary.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.h_2;

import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.AlbumBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import zb.f_2;

public class AlbumItemFragment extends DLazyFragment
{
    private ProgressBar progressBar;
    private TextView emptyView;
    private BaseRecyclerAdapter adapter;

    //列表正在加载
    private boolean loading = false;

    private String tabName;
    private int categoryId;
    private String category;
    f_2 refreshLayout;
    /**
     * Backing list handed to the adapter below; handleAlbumData clears and refills it, or appends
     * to it, and then notifies the adapter.
     */
    List albums = new ArrayList<>();
    /**
     * Page the list currently shows. It is reset to 1 on refresh and resume, incremented by the
     * second refresh callback, and decremented by loadPage's onError when that page fails.
     * handleAlbumData reads this field, not the requested page, to choose between replace and
     * append.
     */
    private int page = 1;
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // lazyLoad and the content layout are set before super.initData, so both are already in
        // place when the parent's initData runs.
        lazyLoad = true;
        setContentView(R.layout.fragment_album_item_item);
        super.initData(savedInstanceState);

        if (getArguments()!=null) {
            tabName = getArguments().getString("intent_String_tabName");
            categoryId = getArguments().getInt("CategoryId");
            category= getArguments().getString("category");
            // fun is a field of DLazyFragment. getInt returns 0 when the key is missing, so 0
            // means no album type was passed. The toast is shown, but setup continues and 0 is
            // later sent as the fun query parameter.
            fun= getArguments().getInt("fun");
            if(fun==0){
                TrStatic.showLongToast("接口错误，没有返回相册类型");
            }

        } else {
            TrStatic.showLongToast("接口错误，没有返回相册类型");
        }

        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));


        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<AlbumBean>(albums) {
            @Override
            protected int getLayoutId(AlbumBean model) {
                return R.layout.remen;
            }
            @Override
            protected void onBindItem(SmartViewHolder holder, List<AlbumBean> payloads , AlbumBean bean, int position, int itemViewType) {
                holder.setText2(R.id.remen_title, bean.getName());
                // No image load is started for an album without a cover.
                if(bean.getCoverImg()!=null) {
                    holder.loadImage(R.id.remen_img, bean.getCoverImg(), getContext());
                }
                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the fragment's own arguments bundle, not a new one. Each tap
                        // overwrites albumMId and fun in it, so later getArguments calls see the last
                        // tapped album.
                        Bundle data = getArguments();
                        data.putString("albumMId", bean.getMId());
                        data.putInt("fun", fun);
                        ActivityLauncher.openFrame(2010 , data);
                    }
                });

            }
        });

        refreshLayout= (f_2)  findView(R.id.refreshLayout);
        refreshLayout.o(new h_2() {

            @Override
            public void f(f_2 refreshLayout) {
                // First callback: start over from page 1, whose result replaces albums in
                // handleAlbumData.
                page=1;
                loadPage(page);
                 refreshLayout.a(false);

            }

             @Override
            public void t(f_2 refreshLayout) {
                // Second callback: the increment and request are posted to the layout's queue with
                // delay 0 rather than run inline, so they happen after this callback returns.
                // Example: page 2 becomes 3 and loadPage(3) runs; if it fails, onError sets page
                // back to 2.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(loading){
                            refreshLayout.l();
                        }
                        page=page+1;
                        loadPage(page);
                    }
                },0);
            }
        });


        // For fun 301 the add-album entry shows only if isInMyList() is true, and for 302 only if
        // isCurrentUuid() is true. Any other fun leaves add_album_wrap as the layout defines it.
        if(fun==301) {
            if (isInMyList()) {
                findView(R.id.add_album_wrap).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.add_album_wrap).setVisibility(View.GONE);
            }
        }

        if(fun==302) {
            if (isCurrentUuid()) {//自己
                findView(R.id.add_album_wrap).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.add_album_wrap).setVisibility(View.GONE);
            }
        }

        findView(R.id.add_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The fragment's own arguments go to AddAlbumActivity, so an albumMId written by
                // an earlier album tap is passed along too.
                intent.putExtras(getArguments());
                intent.setClass(getContext(), AddAlbumActivity.class);
                startActivity(intent);
            }
        });



    }

    /**
     * 注销事件处理者
     */
    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        // Drops any pending message with what 1, so handleMessage does not run for it after the
        // bus is unregistered.
        handler.removeMessages(1);
    }
    @Override
    protected void onResumeVisible() {
        // Reloads from page 1, replacing any pages added by load-more.
        page = 1;
        loadPage(page);
        super.onResumeVisible();
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what value, switches to the empty state: empty text shown,
            // progress hidden.
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };


    public void handleAlbumData(String t,Integer index) {
        // A result with index 1 is dropped while page is above 1, so it cannot overwrite later
        // pages already loaded. loadPage already limits index 1 to requests for page 1; this check
        // also covers page having moved on before the response arrived.
        if(!(page>1&&index==1)){

            ResultBean<AlbumBean> albumBean = JsonParser.parse(t, AlbumBean.class);
            List<AlbumBean> newDataList=albumBean.getDataList();
            if(page==1) {
                // For page 1, an index 2 result equal to the current list under
                // TrStatic.isSameJson is only logged, which avoids a redundant refresh; any other
                // page-1 result replaces the list. Example: if 10 albums are shown and an index 2
                // result returns the same 10, nothing changes.
                if(index==2&& TrStatic.isSameJson(albums,newDataList)){
                    Logger.log("数据相同哦");
                }else{
                    Logger.log("数据不同哦");
                    albums.clear();
                    albums.addAll(newDataList);
                    adapter.refresh(albums);
                }
            }else{
                // Later pages append to albums and pass only the new items to adapter.loadMore.
                albums.addAll(newDataList);
                adapter.loadMore(newDataList);
            }
        }
    }






    public void loadPage(final int pageN) {
        // Query: category, page, fun and the village id as cunMId. Each value is concatenated with
        // "", so a null category is sent as the text null.
        String url = TrStatic.serverUrl+"/getAlbumLists";
        RequestParams requestParams = createRequest(url);
        requestParams.addQueryStringParameter("category", "" + category);
        requestParams.addQueryStringParameter("page", "" + pageN);
        requestParams.addQueryStringParameter("fun", "" + fun);
        requestParams.addQueryStringParameter("cunMId", "" + TrStatic.getVillageId());

        TrStatic.requestGetWithCache(requestParams, new TrStatic.XCallBack() {

            @Override
            public void onSuccess(String result, int index) {
                // requestGetWithCache reports results with an index. An index-1 result is used
                // only when this request was for page 1; results with other indexes are always
                // handed on.
                if(index==1){
                   if(pageN==1){
                       handleAlbumData(result,index);

                    }
                }else{
                    handleAlbumData(result,index);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps back after a failed load-more, so the next one asks for the same page
                // again, but only if no newer request has moved page since. Example: loadPage(3)
                // fails while page is 3, so page becomes 2 and the next increment requests 3
                // again. A page-1 failure changes nothing.
                if (pageN > 1 && pageN == page) {
                    page = pageN - 1;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refreshLayout.j();
                refreshLayout.d();
            }
        });
    }

}
