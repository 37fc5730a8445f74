// Stand-in for SmartRefreshLayout's OnLoadMoreListener under a renamed package.
package listener;

import refresh.RefreshLayout;

public interface OnLoadMoreListener2 {
    void onLoadMore(RefreshLayout refreshLayout);
}
