// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener under its obfuscated name.
package bc;

public interface h_2 extends e_2 {
    /** onRefresh */
    void f(zb.f_2 refreshLayout);
}
