/*
 * Shows a paged list of videos in a RecyclerView inside a pull-to-load layout. onViewCreated reads
 * the arguments, builds the adapter and the load-more listener, then asks for page 1. Each later
 * pull raises the page counter and calls loadPage, whose callback replaces the list for page 1 or
 * appends for later pages. dataList, page and reachedEnd are shared by these callbacks: a short
 * page sets reachedEnd so later pulls send no request, and a failed page lowers the counter so the
 * same page is asked for again.
 */
package com.example.threelibrary.videoList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import zb.f_2;

/**
 * A tab page of videos, 20 a page with load-more; a tap opens the video (ActivityLauncher.openFromBean).
 * Arguments: CategoryId (int) and category (its name): the category's videos
 * (/getYouKuXiqu/{CategoryId}/{page}, /getXiqu/... for "经典"); with searchContent, the videos of
 * that category found for the text (/searchXiqu?name&categoryId&page). remenType and haokanAdId
 * name the ad of the list (no ad is shown here).
 */
public class VideoAdItemFragment extends Fragment {
    /**
     * These are the rows the adapter was built with: page 1 clears and refills them, and later
     * pages add to the end.
     */
    private final List<RemenBean> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<RemenBean> adapter;
    private f_2 refreshLayout;
    private int categoryId;
    private String category;
    private String searchContent;
    /**
     * This is the highest page asked for. It starts at 1, rises with each pull made before the end
     * is reached, and drops back when that request fails.
     */
    private int page = 1;
    /**
     * Once a page brings fewer than 20 items this is set, and nothing here clears it, so from then
     * on pulls send no request.
     */
    private boolean reachedEnd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabmain_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments an empty Bundle is used, which gives CategoryId 0 with no category and
        // no search text, so the list comes from /getYouKuXiqu/0/{page}.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        categoryId = args.getInt("CategoryId");
        category = args.getString("category");
        searchContent = args.getString("searchContent");

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<RemenBean>(dataList) {
            @Override
            protected int getLayoutId(RemenBean item) {
                return R.layout.video_remen_heng;
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<RemenBean> list, final RemenBean bean, int position, int listPosition) {
                holder.setText2(R.id.remen_title, bean.getTitle());
                // A null or empty change time leaves the date line blank instead of showing the
                // label alone.
                holder.setText2(R.id.my_topic_date, StringUtils.isEmpty(bean.getChangeTime()) ? "" : "更新时间:" + bean.getChangeTime());
                if (bean.getCoverImg() != null) {
                    holder.loadImage(R.id.remen_img, bean.getCoverImg(), getContext());
                }
                // The whole row takes the tap, and the click opens the bean bound in this call.
                TrStatic.setReadable(holder.getViewById(R.id.parent), bean.getTitle(), new TrStatic.OnReadClick() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openFromBean(bean);
                    }
                });
            }
        });
        refreshLayout = (f_2) view.findViewById(R.id.refreshLayout);
        refreshLayout.m(false);
        refreshLayout.b(new bc.e_2() {
            @Override
            public void t(f_2 layout) {
                // Past the end the pull is answered at once, without raising page or sending a
                // request.
                if (reachedEnd) {
                    layout.l();
                    return;
                }
                // page is raised before the request so that onError can compare it with pNum and
                // undo the step.
                page++;
                loadPage(page);
            }
        });
        // The first load runs when the view is created, while page is still 1.
        loadPage(page);
    }

    public void loadPage(final int pNum) {
        RequestParams params;
        // Search text wins over the category: when searchContent is set, even the "经典" category
        // goes to /searchXiqu.
        if (StringUtils.isNotEmpty(searchContent)) {
            params = TrStatic.buildRequestParams(TrStatic.baseUrl + "/searchXiqu");
            params.addQueryStringParameter("name", searchContent);
            params.addQueryStringParameter("categoryId", categoryId + "");
            params.addQueryStringParameter("page", pNum + "");
        } else if ("经典".equals(category)) {
            params = TrStatic.buildRequestParams(TrStatic.baseUrl + "/getXiqu/" + categoryId + "/" + pNum);
        } else {
            params = TrStatic.buildRequestParams(TrStatic.baseUrl + "/getYouKuXiqu/" + categoryId + "/" + pNum);
        }
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                // a later page is appended once, from the network
                if (pNum > 1 && state == 1) {
                    return;
                }
                ResultBean<RemenBean> resultBean = JsonParser.parse(result, RemenBean.class);
                List<RemenBean> items = resultBean == null ? new ArrayList<>() : resultBean.getDataList();
                // A full page of 20 may not be the last one, while 13 items on page 3 set
                // reachedEnd. The flag is set before the view check so it holds even if the view
                // is gone.
                if (items.size() < 20) {
                    reachedEnd = true;
                }
                // The answer can arrive after the view is destroyed, and then nothing on screen is
                // touched.
                if (getView() == null) {
                    return;
                }
                if (pNum == 1) {
                    dataList.clear();
                    dataList.addAll(items);
                    adapter.refresh(dataList);
                    // The empty notice shows only when page 1 is empty in a state 2 answer; any
                    // other state or a non-empty list hides it.
                    boolean empty = dataList.isEmpty() && state == 2;
                    getView().findViewById(R.id.no_data).setVisibility(empty ? View.VISIBLE : View.GONE);
                    if (empty) {
                        ((TextView) getView().findViewById(R.id.no_data_msg)).setText(StringUtils.isNotEmpty(searchContent) ? "没有找到相关内容" : "暂无数据");
                    }
                } else {
                    dataList.addAll(items);
                    adapter.loadMore(items);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The counter rolls back only when no later pull has moved it on. If page 3 fails
                // while page is 3, page drops to 2 and the next pull asks for 3 again. Errors on
                // page 1 leave page alone.
                if (pNum > 1 && page == pNum) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // This runs after success and after error alike, so each request ends the layout's
                // loading one of two ways, chosen by reachedEnd.
                if (reachedEnd) {
                    refreshLayout.l();
                } else {
                    refreshLayout.j();
                }
            }
        });
    }
}
