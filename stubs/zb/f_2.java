// Stand-in for SmartRefreshLayout's RefreshLayout under its obfuscated name; the one implementation
// is com.scwang.smart.refresh.layout.SmartRefreshLayout.
package zb;

import android.view.ViewGroup;

public interface f_2 {
    /** setNoMoreData */
    void a(boolean noMoreData);

    /** setOnLoadMoreListener */
    void b(bc.e_2 listener);

    /** setEnableOverScrollDrag */
    void c(boolean enabled);

    /** finishRefresh */
    void d();

    /** setEnableLoadMore */
    void h(boolean enabled);

    /** finishLoadMore */
    void j();

    /** finishLoadMoreWithNoMoreData */
    void l();

    /** setEnableRefresh */
    void m(boolean enabled);

    /** setOnRefreshLoadMoreListener */
    void o(bc.h_2 listener);

    ViewGroup getLayout();
}
