// Stand-in for SmartRefreshLayout v2's OnRefreshLoadMoreListener: refresh on pull-down, load more at the end.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);
}
