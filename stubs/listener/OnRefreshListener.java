// Stand-in for SmartRefreshLayout's refresh listener under a renamed package: override either callback;
// one left alone finishes its state at once, so the layout is not left loading.
package listener;

import refresh.RefreshLayout;

public interface OnRefreshListener extends OnRefreshListener2 {
    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }
}
