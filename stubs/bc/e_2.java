// Stand-in for SmartRefreshLayout's OnLoadMoreListener under its obfuscated name.
package bc;

public interface e_2 {
    /** onLoadMore */
    void t(zb.f_2 refreshLayout);
}
