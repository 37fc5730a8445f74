/*
 * Shows a paged three-column grid of categories fetched from the /moreCategory endpoint, under a
 * banner of two drawables. onCreate requests page 1, then each load-more event from the refresh
 * layout increments page and calls loadPage. loadPage appends the parsed SuperBean list to both
 * items and the adapter. Click handlers index items by position, so items must stay in step with
 * the adapter. A page shorter than 20 entries sets endReached, and after that load-more makes no
 * more requests.
 */
package com.alribex.mamaxiqu.more;

import ad.a_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.e_2;

import com.alribex.mamaxiqu.MActivity;
import com.alribex.mamaxiqu.R;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;

import zb.f_2;

public class MoreActivity extends MActivity {

    /**
     * Kept so that anonymous callbacks can use it for image loading and as the intent source.
     */
    private Activity activity;
    /**
     * Raw list of SuperBean; it only grows by appending and is never cleared here.
     */
    List items = new ArrayList();
    private BaseRecyclerAdapter adapter;
    private String categoryId;
    private String categoryName;
    /**
     * Next page to request; starts at 1 and is rolled back when a request fails.
     */
    private int page =1;
    /**
     * Set once a page returns fewer than 20 items; nothing here resets it.
     */
    private boolean endReached = false;

    /**
     * The parameter shadows the field, so the callbacks know which page this request was for even
     * after the field changes.
     */
    public void loadPage(final int page) {
        RequestParams params = TrStatic.buildRequestParams("/moreCategory");
        params.addQueryStringParameter("page", "" + page);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int serverHash) {
                Collection dataList = JsonParser.parseData(result, SuperBean.class).getDataList();
                // 20 is treated as a full page: a page of 20 leaves loading open, while a page of
                // 13 marks the end.
                if (dataList.size() < 20) {
                    MoreActivity.this.endReached = true;
                }
                // Both lists get the same chunk, so items.get(position) in the click handler
                // matches the tile on screen.
                MoreActivity.this.items.addAll(dataList);
                MoreActivity.this.adapter.appendData(dataList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls page back to the one before the failed request. For example, a failed page
                // 3 leaves page at 2, so the next load-more asks for 3 again.
                MoreActivity.this.page = page - 1;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        titleBar = "更多戏曲";
        Minit(this, false);
        activity = this;
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("CategoryId");
        categoryName = intent.getStringExtra("name");
        loadPage(page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Banner banner = findViewById(R.id.banner);
        banner.s(new BannerLoader());
        // Two copies of the same drawable id; BannerLoader casts each entry back to Integer.
        banner.t(Arrays.asList(R.drawable.backgroud_color, R.drawable.backgroud_color));
        banner.v();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter=new BaseRecyclerAdapter(items) {
            @Override
            protected int getLayoutId(Object item) {
                return getItemLayout((SuperBean) item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List model, Object o, int position, int viewType) {
                bindItem(holder, model, (SuperBean) o, position, viewType);
            }

            // Every item uses the same item_video layout.
            protected int getItemLayout(SuperBean item) {
                return R.layout.item_video;
            }

            protected void bindItem(SmartViewHolder holder, List model, SuperBean item, int position, int viewType) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, item.getName());
                // Skips image loading when the bean has no image URL.
                if (item.getImgUrl() != null) {
                    holder.loadImage(com.example.threelibrary.R.id.remen_img, item.getImgUrl(), MoreActivity.this.activity);
                }
                TrStatic.setReadable(holder.getViewById(R.id.parent), item.getName(), new TrStatic.OnReadClick() {
                    @Override
                    public void onClick(View widget) {
                        // When reviewed equals 1, the native list for the category opens; any
                        // other value opens a web page built from the item's ci and mId fields.
                        if (BaseApplication.config.reviewed == 1) {
                            Intent intent = new Intent();
                            intent.setClass(MoreActivity.this.activity, MoreListActivity.class);
                            Bundle bundle = new Bundle();
                            // The bean is looked up in items by the bound position rather than
                            // taken from item, which is why items must match the adapter's order.
                            bundle.putString("CategoryId", "" + ((SuperBean) MoreActivity.this.items.get(position)).getId());
                            bundle.putString("name", ((SuperBean) MoreActivity.this.items.get(position)).getName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // The result has the form
                            // base#/pages/three/baidubaike?id=5&name=X&mId=9, built from the
                            // bean's getCiId, getCiName and getmId values.
                            String str = BaseApplication.webBaseUrl + "#/pages/three/baidubaike?id=" + ((SuperBean) MoreActivity.this.items.get(position)).getCiId() + "&name=" + ((SuperBean) MoreActivity.this.items.get(position)).getCiName() + "&mId=" + ((SuperBean) MoreActivity.this.items.get(position)).getmId();
                            Bundle bundle = new Bundle();
                            bundle.putString("webUrl", str);
                            TrStatic.startWebWithBundle(bundle);
                        }
                    }
                });
            }
        });
        f_2 refreshLayout = (f_2) findViewById(R.id.refreshLayout);
        refreshLayout.l();
        refreshLayout.b(new e_2() {
            @Override
            public void t(f_2 refreshlayout) {
                // Posted with zero delay, so the page bump and the request run on a later pass of
                // the view's message queue, not inside the listener call.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once a short last page has arrived, no further request is made.
                        if (endReached) {
                            refreshlayout.l();
                            return;
                        }
                        // Incremented before the request; onError rolls it back if the load fails.
                        page++;
                        loadPage(page);
                        refreshlayout.j();
                    }
                }, 0);
            }
        });
    }

    @Override
    public void dobusiness(Context mContext, int requestCode) {

    }

    // Banner items are drawable resource ids
    private class BannerLoader extends a_2 {
        /**
         * path must be an Integer drawable resource id; anything else throws ClassCastException.
         */
        public void showImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource((Integer) path);
        }

        @Override
        public void o(Context context, Object path, View view) {
            // Casts the supplied view, so the banner must pass an ImageView here.
            showImage(context, path, (ImageView) view);
        }
    }
}
