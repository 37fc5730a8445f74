// Stand-in for SmartRefreshLayout v1's RefreshLayout interface; the one implementation is
// com.scwang.smart.refresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {
    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    ViewGroup getLayout();
}
