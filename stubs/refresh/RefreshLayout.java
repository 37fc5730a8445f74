// Stand-in for SmartRefreshLayout's RefreshLayout under a renamed package; the one implementation
// is com.scwang.smart.refresh.layout.SmartRefreshLayout.
package refresh;

import android.view.View;
import android.view.ViewGroup;

import listener.OnRefreshListener2;

/**
 * Declares switches, listeners, header and footer views and finish calls for pull-to-refresh and
 * load-more; implementations supply all behaviour.
 */
public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableAutoLoadMore(boolean enabled);

    void setRefreshEnabled(boolean enabled);

    void setLoadMoreEnabled(boolean enabled);

    void setOnRefreshListener(OnRefreshListener2 listener);

    void setOnRefreshLoadMoreListener(OnRefreshListener2 listener);

    void setRefreshHeader(View header);

    void setRefreshFooter(View footer);

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore();

    void finishWithNoMoreData();

    void markNoMoreData();

    void finishLoading();

    ViewGroup getLayout();
}
