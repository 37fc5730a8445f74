/*
 * Shows one category's videos as a two-column staggered grid that grows page by page. onCreate
 * reads the "CategoryId" and "name" extras, requests page 1, and sets up the toolbar, a banner
 * made of drawable resources, the adapter over items and a RefreshLayout whose pull requests the
 * next page. loadVideos decrypts each response with TrStatic.decryptAes, parses a RemenBean list
 * and appends it to both items and the adapter. A page shorter than 20 entries sets noMoreData,
 * and a failed request rolls the page counter back so the same page is asked for again.
 */
package com.alribex.mamaxiqu.nav.Category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.example.threelibrary.model.RemenBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import listener.OnRefreshListener;
import loader.BannerLoader;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import recycler.OnItemClickListener;
import refresh.RefreshLayout;

public class CategoryActivity extends MActivity {
    private String categoryId;
    private String categoryName;
    Collection <RemenBean> items=new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    /**
     * The number of the last page requested, starting at 1.
     */
    private int page=1;
    private boolean noMoreData=false;

    /**
     * Expects each banner item to be a drawable resource id, which it casts to int and shows
     * center-cropped.
     */
    private class BannerImageLoader extends BannerLoader {
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource((int) path);
        }

        @Override
        public void loadInto(Context context, Object path, View view) {
            displayImage(context, path, (ImageView) view);
        }

    }

    public void loadVideos(int page){
        RequestParams requestParams=TrStatic.buildRequestParams("/getYouKuXiqu/"+categoryId+"/"+page);
        TrStatic.requestGetWithCache(requestParams, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String str,int method) {
                // The response body is AES-encrypted text and must be decrypted before Gson can
                // parse it.
                String result= TrStatic.decryptAes(str);
                Collection<RemenBean> res=new Gson().fromJson(result,new TypeToken<List<RemenBean>>(){}.getType());
                // a short page means there is nothing more to load
                if(res.size()<20){
                    noMoreData=true;
                }
                items.addAll(res);
                adapter.loadMore(res);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back only when no later page has been requested since. If page 3 fails
                // while page is still 3, page becomes 2, and the next pull asks for 3 again.
                if(CategoryActivity.this.page==page){
                    CategoryActivity.this.page=page-1;
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_using_nestedscroll_integral);
        Minit(this,false);
        Intent intent=this.getIntent();
        Bundle bundle=intent.getExtras();
        categoryId=intent.getStringExtra("CategoryId");
        categoryName=intent.getStringExtra("name");
        loadVideos(page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(categoryName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                CategoryActivity.this.finish();
            }
        });
        // The banner gets drawable resource ids, which matches the int cast in BannerImageLoader.
        Banner banner = (Banner) findViewById(R.id.banner);
        banner.s(new BannerImageLoader());
        banner.t(Arrays.asList(R.drawable.backgroud_color,R.drawable.backgroud_color));
        banner.v();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The adapter is built over the same items collection that loadVideos adds to, and every
        // row uses the item_video layout.
        adapter=new BaseRecyclerAdapter<RemenBean>(items){
            @Override protected void onBindItem(SmartViewHolder holder, List payloads, RemenBean model, int position, int viewType) {
                bindViewHolder(holder,payloads,model,position,viewType);
            }

            @Override protected int getLayoutId(RemenBean object) {
                return layoutFor(object);
            }

            protected int layoutFor(RemenBean model) {
                return R.layout.item_video;

            }
            protected void bindViewHolder(SmartViewHolder holder, List payloads, RemenBean model, int position, int viewType) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, model.getName());
                // The cover image is loaded only when the model has one, and the title is always
                // set.
                if(model.getCoverImg()!=null){
                    holder.loadImage(com.example.threelibrary.R.id.remen_img, model.getCoverImg(),thisActivity);}


            }

        }.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(Object model,final int position, int viewType) {
                List<RemenBean> list = new ArrayList<>(CategoryActivity.this.items);
            }
        });
        recyclerView.setAdapter(adapter);


        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override public void run() {
                        // noMoreData comes from a page that has already arrived, so the footer is
                        // marked on a later pull, and the next page is requested anyway.
                        if(noMoreData) refreshLayout.markNoMoreData();
                        CategoryActivity.this.page=CategoryActivity.this.page+1;
                        loadVideos(CategoryActivity.this.page);
                        // Loading is finished right after the request starts, without waiting for
                        // its callback.
                        refreshLayout.finishLoading();
                    }
                }, 0);
            }
        });
    }

    @Override public void dobusiness(Context mContext, int requestCode) {

    }

}
