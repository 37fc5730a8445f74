// Stand-in for SmartRefreshLayout: a FrameLayout around its content that calls the refresh listener on a
// pull-down at the top and the load-more listener on a pull-up at the end or when a RecyclerView inside
// scrolls to its end. It answers to every name the tree gives the library (v1, v2, zb.f_2, refresh.*).
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import listener.OnRefreshListener2;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout,
        com.scwang.smartrefresh.layout.api.RefreshLayout, refresh.RefreshLayout, zb.f_2 {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = false;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private Runnable refreshAction;
    private Runnable loadMoreAction;
    private View header;
    private View footer;

    private final int touchSlop;
    private final int pullDistance;
    private float downX, downY;
    /** +1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int pull;

    private final Set<RecyclerView> watched = Collections.newSetFromMap(new WeakHashMap<>());
    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) autoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    // ---- triggering ----

    /** Starts a refresh as if the user had pulled down; false when refresh is off or already running. */
    public boolean autoRefresh() {
        // Runs the refresh listener at once with no animation, while the library first animates
        // the header open.
        if (!enableRefresh || refreshing || refreshAction == null) return false;
        refreshing = true;
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        header.setVisibility(VISIBLE);
        refreshAction.run();
        return true;
    }

    /** Starts loading more as if the user had reached the end; false when off, finished, or already loading. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || loading || loadMoreAction == null) return false;
        loading = true;
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
        footer.setVisibility(VISIBLE);
        loadMoreAction.run();
        return true;
    }

    // ---- finishing ----

    @Override
    public void finishRefresh() {
        // Hides the header at once, while the library animates it closed after a short delay.
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
    }

    @Override
    public void finishRefresh(boolean success) {
        // The success flag is ignored in this stub, while the library's header shows a success or
        // failure state before closing.
        finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        // The footer is hidden in this stub, while the library's classic footer stays up and shows
        // its no-more-data text.
        finishLoadMore();
        noMoreData = true;
    }

    @Override
    public void finishWithNoMoreData() {
        finishLoadMoreWithNoMoreData();
    }

    @Override
    public void finishLoading() {
        finishRefresh();
        finishLoadMore();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void markNoMoreData() {
        setNoMoreData(true);
    }

    // ---- switches ----

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    // ---- listeners, one pair of actions for every listener type ----

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreAction = () -> listener.onLoadMore(this);
    }

    @Override
    public void setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        loadMoreAction = () -> listener.onLoadMore(this);
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshAction = () -> listener.onRefresh(this);
        loadMoreAction = () -> listener.onLoadMore(this);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener2 listener) {
        refreshAction = () -> listener.onRefresh(this);
        loadMoreAction = () -> listener.onLoadMore(this);
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshListener2 listener) {
        setOnRefreshListener(listener);
    }

    // ---- header and footer ----

    @Override
    public void setRefreshHeader(View view) {
        if (header != null) removeView(header);
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void setRefreshFooter(View view) {
        if (footer != null) removeView(footer);
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A header or footer (set above, or written inside the layout) lies over the content, hidden until used.
        if (child instanceof ClassicsHeader || child == header) {
            header = child;
            ((LayoutParams) child.getLayoutParams()).gravity = Gravity.TOP;
            child.setVisibility(refreshing ? VISIBLE : GONE);
        } else if (child instanceof ClassicsFooter || child == footer) {
            footer = child;
            ((LayoutParams) child.getLayoutParams()).gravity = Gravity.BOTTOM;
            child.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- RecyclerViews inside: load more when one scrolls to its end ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        watchRecyclerViews(this);
    }

    private void watchRecyclerViews(View view) {
        if (view instanceof RecyclerView && watched.add((RecyclerView) view)) {
            ((RecyclerView) view).addOnScrollListener(endWatcher);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) watchRecyclerViews(group.getChildAt(i));
        }
    }

    // ---- touch: pull down at the top to refresh, pull up at the end to load more ----

    private boolean canPullDown() {
        return !refreshing && (enableRefresh && refreshAction != null || enableOverScrollDrag);
    }

    private boolean canPullUp() {
        return !loading && (enableLoadMore && !noMoreData && loadMoreAction != null || enableOverScrollDrag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && canPullDown() && !canScroll(this, downX, downY, -1)) pull = 1;
                else if (dy < -touchSlop && canPullUp() && !canScroll(this, downX, downY, 1)) pull = -1;
                break;
            default:
                pull = 0;
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing inside took the touch: follow it if a pull is possible at all.
                downX = event.getX();
                downY = event.getY();
                pull = 0;
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && offset * 2 > touchSlop && canPullDown()) pull = 1;
                if (pull == 0 && offset * 2 < -touchSlop && canPullUp()) pull = -1;
                if (pull != 0) setContentOffset(pull > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = Math.abs(offset) >= pullDistance && event.getActionMasked() == MotionEvent.ACTION_UP;
                int done = pull;
                pull = 0;
                setContentOffset(0);
                if (far && done > 0 && offset > 0) autoRefresh();
                if (far && done < 0 && offset < 0) autoLoadMore();
                return true;
            default:
                return true;
        }
    }

    /** Moves the content (not the header or footer) by the pulled distance. */
    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) child.setTranslationY(offset);
        }
    }

    /** Whether the view under (x, y), or one around it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        float gx = x + group.getScrollX(), gy = y + group.getScrollY();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && gx >= child.getLeft() && gx < child.getRight()
                    && gy >= child.getTop() && gy < child.getBottom()
                    && canScroll(child, gx - child.getLeft(), gy - child.getTop(), direction)) {
                return true;
            }
        }
        return false;
    }

    // ---- the obfuscated names (zb.f_2) ----

    @Override
    public void a(boolean noMoreData) {
        setNoMoreData(noMoreData);
    }

    @Override
    public void b(bc.e_2 listener) {
        loadMoreAction = () -> listener.t(this);
    }

    @Override
    public void c(boolean enabled) {
        setEnableOverScrollDrag(enabled);
    }

    @Override
    public void d() {
        finishRefresh();
    }

    @Override
    public void h(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    @Override
    public void j() {
        finishLoadMore();
    }

    @Override
    public void l() {
        finishLoadMoreWithNoMoreData();
    }

    @Override
    public void m(boolean enabled) {
        setEnableRefresh(enabled);
    }

    @Override
    public void o(bc.h_2 listener) {
        refreshAction = () -> listener.f(this);
        loadMoreAction = () -> listener.t(this);
    }
}
