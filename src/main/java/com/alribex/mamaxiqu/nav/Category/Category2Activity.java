/*
 * Shows one category's items in a two-column staggered grid under a banner, loading them page by
 * page from "/getXiqu/<CategoryId>/<page>". onCreate reads CategoryId from the intent, asks for
 * page 1, then sets up the toolbar, banner, adapter and a load-more listener. Each pull-up
 * advances the page field and calls getRemenTuijian. Its callback parses the JSON array into
 * RemenBean items, appends them to collection and to the adapter, and sets noMore once a page
 * comes back short. onItemClick looks up the tapped item in collection by position and opens one
 * of two screens, chosen by the item's source label.
 */
package com.alribex.mamaxiqu.nav.Category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alribex.mamaxiqu.DWebViewActivity;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.VideoActivity;
import com.alribex.mamaxiqu.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.RemenBean;
import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.util.Static;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Category2Activity extends MActivity implements AdapterView.OnItemClickListener {

    /**
     * Read from the "CategoryId" extra and placed into each request path; a missing extra becomes
     * the text "null" in the path.
     */
    private String CategoryId;
    private String name;
    private BaseRecyclerAdapter<RemenBean> mAdapter;
    Collection<RemenBean> collection = new ArrayList<>();
    /**
     * Number of the last page requested; starts at 1, is advanced by load-more and is moved back
     * by a failed request.
     */
    private int page = 1;
    /**
     * Set once a short page arrives and never cleared, so every later pull only finishes with the
     * no-more-data state.
     */
    private boolean noMore = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_using_nestedscroll_integral);
        Minit(this, false);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        CategoryId=intent.getStringExtra("CategoryId");
        name=intent.getStringExtra("name");
        getRemenTuijian(page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //banner
        Banner banner = (Banner) findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(Arrays.asList(R.drawable.ali_feedback_common_back_btn_bg,R.drawable.ali_feedback_common_back_btn_bg));
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置布局管理器
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, ((int) StaggeredGridLayoutManager.VERTICAL)));
        mAdapter = new BaseRecyclerAdapter<RemenBean>(collection, R.layout.remen,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, RemenBean model, int position) {
                holder.setText2(R.id.remen_title, model.getTitle());
                if (model.getCoverImg()!=null){
                    holder.loadImage(R.id.remen_img, model.getCoverImg(), Category2Activity.this);
                }
            }
        };

        recyclerView.setAdapter(mAdapter);

        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // A delay of 0 still posts the work to the layout's message queue, so it runs
                // after the current load-more callback returns rather than inside it.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // noMore is set by onSuccess, so the pull that fetched the short page
                            // still ends normally; only the next pull reports that there is no
                            // more data.
                            if (noMore) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            // The field page is advanced before the request; a failed request moves
                            // it back so the next load asks for the same page again.
                            page++;
                            getRemenTuijian(page);

                            // The footer is closed as soon as the request starts, not when its
                            // data arrives.
                            refreshLayout.finishLoadMore();
                        }
                    }, 0);
            }
        });




    }

    public void getRemenTuijian(int page){
        // For example, CategoryId "5" and page 2 give "/getXiqu/5/2".
        RequestParams params = getParams("/getXiqu/"+CategoryId+"/"+page);
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means no cached copy is used in place of the network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                String s= Static.formatResult(result);
                Gson gson = new Gson();
                Collection<RemenBean> list=gson.fromJson(s, new TypeToken<List<RemenBean>>() {}.getType());
                // A page with fewer than 20 items is the last one
                if (list.size()<20){
                    // Example: a page of 20 items leaves loading open, while 19 items or none
                    // marks the end.
                    noMore=true;
                }
                collection.addAll(list);
                // The parsed page goes both into collection, which onItemClick reads, and to the
                // adapter for display.
                mAdapter.loadMore(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // page here is the callback's parameter, the page that was asked for, so the field
                // is set one below it. A failed page 1 sets the field to 0, and the next pull asks
                // for page 1 again.
                Category2Activity.this.page = page - 1;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // collection is an ArrayList held as a Collection; copying it into a List gives index
        // access, with position taken as the order in which items were appended.
        List<RemenBean> list = new ArrayList<>(collection);
        // Only two source labels are handled; tapping an item with any other label does nothing.
        if(list.get(position).getFrom().equals("优酷")){
            Intent intent = new Intent();
            intent.setClass(context, DWebViewActivity.class);
            Bundle bundle = new Bundle();
            // The detail URL is API_URL plus "/xiquDetail/" plus the id, so id 42 gives API_URL +
            // "/xiquDetail/42"; the same id also goes into "pagram2" as text.
            bundle.putString("url", Static.API_URL + "/xiquDetail/" + list.get(position).getId());
            bundle.putString("pagram1", list.get(position).getYoukuId());
            bundle.putString("pagram2", "" + list.get(position).getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else if(list.get(position).getFrom().equals("戏缘")){
            // This branch passes the same url and pagram extras to VideoActivity, plus title, id,
            // source and a fixed status string.
            Intent intent = new Intent();
            intent.setClass(context, VideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", Static.API_URL + "/xiquDetail/" + list.get(position).getId());
            bundle.putString("pagram1", list.get(position).getYoukuId());
            bundle.putString("pagram2", "" + list.get(position).getId());
            bundle.putString("title", list.get(position).getTitle());
            bundle.putString("id", "" + list.get(position).getId());
            bundle.putString("from", list.get(position).getFrom());
            bundle.putString("status", "离线");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void dobusiness(Context mContext, int index) {

    }

    /**
     * Banner images here are drawable resource ids, so displayImage casts each path to Integer; a
     * URL or any other object in the image list would fail that cast.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource((Integer) path);
        }
    }}
