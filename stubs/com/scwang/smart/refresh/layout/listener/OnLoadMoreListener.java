// Stand-in for SmartRefreshLayout v2's OnLoadMoreListener: called when the list is pulled or scrolled to its end.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
