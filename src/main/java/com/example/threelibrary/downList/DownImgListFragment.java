/*
 * Lists images that were saved locally, using the file paths cached under "mydonwImgList", as a
 * single column of cards inside a refresh layout. loadImages rebuilds the whole item list from
 * that cached path list on every call, and the initial load, the reset-to-page-one callback and
 * the page-advancing callback all go through it. Tapping a card opens a preview-only photo view. A
 * long press asks for confirmation, then deletes the file, removes its path, saves the shortened
 * list and reloads.
 */
package com.example.threelibrary.downList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.h_2;

import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.Photo;
import com.example.threelibrary.util.PathUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.roundImage.RoundedImageView;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.example.threelibrary.model.RemenBean;

import db.c_2;

import java.util.ArrayList;
import java.util.List;

import zb.f_2;

public class DownImgListFragment extends DLazyFragment {
    f_2 refreshLayout;
    /**
     * Shared with the adapter; loadImages clears and refills this same list before asking the
     * adapter to refresh.
     */
    List items = new ArrayList();
    private BaseRecyclerAdapter adapter;
    private int page = 1;
    private boolean loading = false;
    private int categoryId;
    private String categoryName;
    private String tabName;
    /**
     * Replaced on each loadImages; index i here is the source of item i, which the delete handler
     * relies on to map a card position to its file.
     */
    public List imagePaths;
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * Any message, whatever its code, switches the screen to the empty state by showing emptyView
     * and hiding the progress bar.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_preview, parent, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content layout must be set before super.initData, which expects it (and warns
        // otherwise); findView searches it.
        setContentView(R.layout.fragment_video_item_item);
        super.initData(savedInstanceState);
        // These keys match the arguments written by DownCategoryWrapFragment when it builds each
        // page.
        tabName = getArguments().getString("intent_String_tabName");
        categoryId = getArguments().getInt("CategoryId");
        categoryName = getArguments().getString("category");
        WrapRecyclerView recyclerView = (WrapRecyclerView) findView(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置空View
        recyclerView.setEmptyText("暂时还没下载任何图片哦");
        // A staggered layout with a span count of one gives a single vertical column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        adapter = new BaseRecyclerAdapter<RemenBean>(items) {
            @Override
            protected int getLayoutId(RemenBean model) {
                return R.layout.remen;
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List payloads, RemenBean model, int position, int size) {
                holder.setText2(R.id.remen_title, model.getTitle());
                // Without a cover path nothing is loaded and the image height is left as the
                // layout defines it; otherwise the height is forced to 180dp.
                if (model.getCoverImg() != null) {
                    View remenImg = holder.loadImage(R.id.remen_img, model.getCoverImg(), getContext());
                    ViewGroup.LayoutParams layoutParams = remenImg.getLayoutParams();
                    layoutParams.height = TrStatic.dp2px(180);
                    remenImg.setLayoutParams(layoutParams);
                }
                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Photo photo = new Photo();
                        photo.setImgUrl(model.getCoverImg());
                        photo.setmId("model.getmId()");
                        photo.setCanCollect(false);
                        photo.setJustPreview(true);
                        TrStatic.viewPhoto(photo, (RoundedImageView) holder.getViewById(R.id.remen_img));
                    }
                });
                holder.getViewById(R.id.parent).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        TrStatic.showToastMessage("删除图片");
                        new ab.a_2.a_3(DownImgListFragment.this.context)
                                .h("提示", "是否要删除改下载的图片",
                                        "取消", "确定", new c_2() {
                                            @Override
                                            public void onConfirm() {
                                                // The bound position indexes imagePaths because
                                                // items were built from it in the same order. The
                                                // path is removed before saving so the stored list
                                                // no longer holds it, and the reload then renumbers
                                                // the cards.
                                                PathUtils.deleteFile((String) imagePaths.get(position));
                                                imagePaths.remove(position);
                                                TrStatic.saveObjectJson("mydonwImgList", imagePaths);
                                                loadImages(page);
                                                TrStatic.showToastMessage("删除成功了");

                                            }
                                        }, new db.a_2() {
                                            @Override
                                            public void onCancel() {
                                                TrStatic.showToastMessage("删除取消了");
                                            }
                                        }, false)
                                .G();
                        // Returning true consumes the long press so the click listener does not
                        // also fire.
                        return true;
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout = (f_2) findView(R.id.refreshLayout);
        refreshLayout.o(new h_2() {
            @Override
            public void f(f_2 refreshLayout) {
                // Resets the page counter and rebuilds the list from storage.
                page = 1;
                loadImages(page);
                refreshLayout.a(false);
            }

            @Override
            public void t(f_2 refreshLayout) {
                // A zero delay still posts the work to the layout's message queue, so it runs
                // after this callback returns.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {
                            refreshLayout.l();
                        }
                        page = page + 1;
                        loadImages(page);
                    }
                }, 0);
            }
        });
        // Initial fill once the adapter and refresh layout are in place, since loadImages uses
        // both.
        loadImages(page);
    }

    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        // Drops pending messages with code 1 so the handler does not change views after the bus is
        // unregistered.
        handler.removeMessages(1);
    }

    /**
     * The page argument is not read; every call reloads the full list. For example, two stored
     * paths give two items titled with numbers 1 and 2 and covered by those paths, while a missing
     * list gives zero items.
     */
    public void loadImages(int page) {
        items.clear();
        imagePaths = TrStatic.getCachedList("mydonwImgList", String.class);
        int imges = imagePaths != null ? imagePaths.size() : 0;
        for (int i = 0; i < imges; i++) {
            RemenBean remenBean = new RemenBean();
            remenBean.setTitle("下载的第" + (i + 1) + "个图片");
            remenBean.setCoverImg((String) imagePaths.get(i));
            items.add(remenBean);
        }
        // The adapter is handed the rebuilt items list; the refresh layout calls follow so they
        // run after the data is in place.
        adapter.refresh(items);
        refreshLayout.j();
        refreshLayout.d();
    }
}
