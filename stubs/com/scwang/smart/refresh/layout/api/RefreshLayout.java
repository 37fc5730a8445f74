// Stand-in for SmartRefreshLayout v2's RefreshLayout interface; the one implementation is
// com.scwang.smart.refresh.layout.SmartRefreshLayout.
package com.scwang.smart.refresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Every method returns void here; the library's setters and finish calls return RefreshLayout for
 * chaining.
 */
public interface RefreshLayout {
    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableOverScrollDrag(boolean enabled);

    void setNoMoreData(boolean noMoreData);

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    ViewGroup getLayout();
}
