/*
 * Adds a header to the square list that holds a one-column menu fetched from "/getSquareFun". Each
 * item shows its title on a rounded background whose colour depends on its position. Tapping
 * "更多内容推荐" either opens MoreFunActivity or shows a switch dialog, and every other item gets its
 * click behaviour from TrStatic.bindBannerClick. The adapter and the network callback share one
 * dataList, and the adapter must exist before the response arrives.
 */
package com.alribex.mamaxiqu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.circle.SquareFragment;
import com.example.threelibrary.model.LunBoItemBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.RoundTextView;
import com.example.threelibrary.zujian.WrapRecyclerView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

public class MySquareFragment extends SquareFragment {

    public WrapRecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    @Override
    public void initHeaderView() {
        View headView = LayoutInflater.from(mContext).inflate(com.example.threelibrary.R.layout.fragment_square_header, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills the width and sizes its
        // height to its content.
        headView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        mainRecyclerView.addHeaderView(headView);
        // initRecycler has to create the adapter before loadSquareData starts, because the success
        // callback calls adapter.refresh.
        initRecycler(headView);
        loadSquareData();
    }

    /**
     * The adapter is constructed with this list, and loadSquareData refills it in place, so the
     * object never changes.
     */
    List<LunBoItemBean> dataList = new ArrayList<>();


    public void loadSquareData() {
        TrStatic.requestGetWithCache(TrStatic.buildRequestParams("/getSquareFun"), new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int code) {
                try {
                    // Parsing happens before clear, so a response that fails to parse throws here
                    // and leaves the old items untouched.
                    List<LunBoItemBean> dataListChild = JsonParser.parse(result, LunBoItemBean.class).getDataList();
                    dataList.clear();
                    dataList.addAll(dataListChild);
                    adapter.refresh(dataList);

                } catch (Exception e) {
                    // Any failure in parsing or refreshing is only logged. The list keeps whatever
                    // state it had reached.
                    Logger.error("这个地方后期需要修改");
                }
            }

            // Cancelled and failed requests are ignored, so the menu keeps its previous items, or
            // stays empty on first load.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initRecycler(View headView) {


        recyclerView = headView.findViewById(com.example.threelibrary.R.id.topRecyclerView);
        View topItem = headView.findViewById(com.example.threelibrary.R.id.top_title);
        // Hides the header's title view, so only the list shows.
        topItem.setVisibility(View.GONE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A staggered grid with span count 1 gives a single vertical column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        adapter = new com.example.threelibrary.adapter.BaseRecyclerAdapter<LunBoItemBean>(dataList) {


            protected int getItemLayout(LunBoItemBean item) {
                return getLayoutId(item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<LunBoItemBean> datas, LunBoItemBean model, int position, int viewType) {
                bindItem(holder, datas, model, position, viewType);
            }
            //此处返回Item布局
            protected int getLayoutId(LunBoItemBean item) {
                // Every item uses the same layout, whatever its content.
                return com.example.threelibrary.R.layout.item_menu_big;

            }

            protected void bindItem(SmartViewHolder holder, List<LunBoItemBean> list, final LunBoItemBean bean, int position, int i1) {
                holder.setText2(com.example.threelibrary.R.id.remen_title, bean.getTitle());
                List<String> colors = new ArrayList<>();
                colors.add("#5949B2");
                colors.add("#3CA5C9");
                colors.add("#D5413B");
                colors.add("#33B68A");
                colors.add("#3EA3C8");
                colors.add("#3776FE");
                colors.add("#DD8713");
                RoundTextView roundTextView = (RoundTextView) holder.getViewById(com.example.threelibrary.R.id.remen_title);
                // Colours cycle every seven items. For example, position 9 gives 9 % 7 = 2, which
                // picks "#D5413B", the same colour as position 2.
                roundTextView.setBackgroungColor(Color.parseColor(colors.get(position % colors.size())));


                // Only an exact title match gets the special click handler.
                if ("更多内容推荐".equals(bean.getTitle())) {
                    holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When isRecommendDisabled returns true, MoreFunActivity opens with
                            // the item title as "title". Otherwise the recommend switch dialog is
                            // shown instead.
                            if (TrStatic.isRecommendDisabled()) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bean.getTitle());
                                intent.putExtras(bundle);
                                intent.setClass(mContext, MoreFunActivity.class);
                                startActivity(intent);
                            } else {
                                TrStatic.showRecommendSwitchDialog();
                            }
                        }
                    });
                } else {
                    // All other items get their click handling from TrStatic, based on the bean.
                    TrStatic.bindBannerClick(holder, bean);
                }
            }


        };
        recyclerView.setAdapter(adapter);

    }
}
