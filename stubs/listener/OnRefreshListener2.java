// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener under a renamed package.
package listener;

import refresh.RefreshLayout;

public interface OnRefreshListener2 extends OnLoadMoreListener2 {
    void onRefresh(RefreshLayout refreshLayout);
}
