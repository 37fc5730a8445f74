/*
 * start wires the screen's views, then fetches the first page; each answer goes through showPage,
 * which either replaces or extends the shared collection and the adapter, then calls
 * onCommentLoaded. Pull-to-refresh and posting a comment both run refresh, which resets the page
 * and the time cursor; load-more raises the page first. start has to run before getComment or
 * refresh, because the answer handlers use the adapter and refreshLayout that it sets. After
 * release, the released flag makes late answers skip showPage and the refresh layout.
 */
package comment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.CommenCallBackBean;
import com.example.threelibrary.model.CommentBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import listener.OnRefreshListener2;
import refresh.RefreshLayout;

/**
 * The comment list of a detail screen. The screen's layout holds a refreshLayout around a
 * WrapRecyclerView (recyclerView) and, optionally, a msg_area with an EditText (msg_edit_text) and a
 * send button (submit). listContainer, shown above the comments, takes the screen's own views
 * (page, banner). Comments of the item mId come 20 a page from /commentListByTime
 * (/discussDetailCommentList for detailType "504"); a new one goes to /postSquareCommit.
 * onCommentLoaded is told after each page (callBackType 1, or 20001 for an empty first page).
 */
public abstract class CommentHelper {
    /**
     * A page shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    public Activity activity;
    public String mId;
    public int fun;
    public String commitType;
    public String detailType;
    /** The views above the comments, in order. */
    public LinearLayout listContainer;
    public WrapRecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    private BaseRecyclerAdapter<CommentBean> adapter;
    /**
     * The rows the adapter shows; showPage clears it for the first page and appends to it for
     * later pages.
     */
    private final List<CommentBean> collection = new ArrayList<>();
    /**
     * One-based page number: load-more raises it, refresh sets it to 1, and a failed load-more
     * lowers it again.
     */
    private int page = 1;
    /**
     * Time cursor sent with each request; refresh sets it to now and each non-empty page moves it
     * to that page's last comment.
     */
    private long lastCreateTime = System.currentTimeMillis();
    /**
     * Set by release; the request callbacks check it before they touch the views.
     */
    private boolean released = false;

    public CommentHelper(Activity activity, String mId, int fun, String commitType, String detailType) {
        this.activity = activity;
        this.mId = mId;
        this.fun = fun;
        this.commitType = commitType;
        this.detailType = detailType;
        // Built here so that the screen can fill it before start, which adds it as the list's
        // first header.
        listContainer = new LinearLayout(activity);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called after each page is shown, with the callback type set by showPage.
     */
    protected abstract void onCommentLoaded(CommenCallBackBean commenCallBackBean);

    /** Binds the list to the screen's views and loads the first page. */
    public void start() {
        recyclerView = (WrapRecyclerView) activity.findViewById(R.id.recyclerView);
        // One column, so comments form a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<CommentBean>(collection) {
            @Override
            protected int getLayoutId(CommentBean item) {
                return R.layout.listitem_comment;
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<CommentBean> list, CommentBean item, int position, int listPosition) {
                holder.setText2(R.id.comment_nickname, item.getNickname());
                holder.setText2(R.id.comment_content, item.getContent());
                holder.setText2(R.id.comment_time, item.getCreated_at());
                // The avatar image is loaded only when the comment has an avatar.
                if (!StringUtils.isEmpty(item.getAvatar())) {
                    holder.loadImage(R.id.comment_avatar, item.getAvatar(), activity);
                }
            }
        });
        // Added after setAdapter; WrapRecyclerView reports the insert to the adapter it already
        // has.
        recyclerView.addHeaderView(listContainer);
        refreshLayout = (RefreshLayout) activity.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is raised before the request; onError lowers it again if that request
                // fails.
                page++;
                getComment();
            }
        });
        final View submit = activity.findViewById(R.id.submit);
        final View edit = activity.findViewById(R.id.msg_edit_text);
        // Sending is wired only when the screen has a submit view and an EditText with these ids.
        if (submit != null && edit instanceof EditText) {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = ((EditText) edit).getText().toString().trim();
                    // Text that is empty or only whitespace gets a toast and is not posted.
                    if (content.length() == 0) {
                        TrStatic.showToastMessage("请输入评论内容");
                        return;
                    }
                    // The text is cleared only after this check passes, so it stays in the box
                    // when TrStatic.checkLoggedIn gives false.
                    if (!TrStatic.checkLoggedIn(true)) {
                        return;
                    }
                    ((EditText) edit).setText("");
                    postComment(content);
                }
            });
        }
        getComment();
    }

    /** Loads the first page again (the newest comments). */
    public void refresh() {
        page = 1;
        // With the cursor at the current time, the first page starts from the newest comments.
        lastCreateTime = System.currentTimeMillis();
        getComment();
    }

    public void getComment() {
        String path = "504".equals(detailType) ? "/discussDetailCommentList" : "/commentListByTime";
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + path);
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("lastCreateTime", lastCreateTime + "");
        params.addQueryStringParameter("mId", mId);
        params.addQueryStringParameter("fun", fun + "");
        params.addQueryStringParameter("detailType", detailType + "");
        params.addQueryStringParameter("commitType", commitType);
        // The page is captured because load-more or refresh can change it before the answer
        // arrives; showPage uses this value to choose between replacing and appending.
        final int requestedPage = page;
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                if (!released) {
                    showPage(result, requestedPage);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes a failed load-more only while no later call has changed the page: if page
                // 3 fails with page still 3, it goes back to 2 and the next load-more asks for 3
                // again.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Stops the refresh and load-more indicators after success or failure, unless the
                // helper has been released.
                if (!released) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void showPage(String result, int requestedPage) {
        // A null answer or a missing list is handled as an empty page.
        ResultBean<CommentBean> bean = JsonParser.parseData(result, CommentBean.class, true);
        List<CommentBean> list = bean == null || bean.getDataList() == null ? new ArrayList<CommentBean>() : bean.getDataList();
        // With 20 comments, load-more stays on; with 7, the layout shows that there is no more
        // data.
        if (list.size() < PAGE_SIZE) {
            refreshLayout.finishWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        if (list.size() > 0) {
            lastCreateTime = list.get(list.size() - 1).getCreateTime();
        }
        // The first page replaces the rows; any later page is appended.
        if (requestedPage == 1) {
            collection.clear();
            collection.addAll(list);
            adapter.refresh(collection);
        } else {
            collection.addAll(list);
            adapter.loadMore(list);
        }
        CommenCallBackBean callBack = new CommenCallBackBean();
        // Type 20001 only when the first page comes back empty; any other page gives 1.
        callBack.setCallBackType(requestedPage == 1 && list.isEmpty() ? 20001 : 1);
        onCommentLoaded(callBack);
    }

    /** Posts a top-level comment on the item, then shows the list from its first page. */
    public void postComment(String content) {
        // The item id goes as activity_id; commitType is not sent.
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/postSquareCommit");
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("activity_id", mId);
        params.addQueryStringParameter("fun", fun + "");
        params.addQueryStringParameter("detailType", detailType + "");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                if (!released) {
                    TrStatic.showToastMessage("评论成功");
                    // Reloads from page 1 with a new cursor.
                    refresh();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToastMessage("评论失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Drops the views; answers that arrive later are ignored. */
    public void release() {
        // Set first, so answers still on their way are ignored; clearing the adapter also
        // unregisters the wrapper's observer from the comment adapter.
        released = true;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        // The screen's views are taken out of the container so they can be given another parent.
        listContainer.removeAllViews();
    }
}
