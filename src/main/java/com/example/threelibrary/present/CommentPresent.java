/*
 * Runs the comment section of a screen: it binds the bottom input bar and the comment list, loads
 * pages of comments from the server, and posts new top-level comments or replies. initCommitView
 * must run before the other methods, because it finds the views, wires the click, refresh,
 * load-more and keyboard listeners, and picks one of two list adapters. It then clears the input
 * and fetches share info, the first page of comments and the collect state. Shared fields
 * (parentMId, toId, toUuid, nowitemId) record what the next submission replies to; submit reads
 * them and initComment resets them after a successful post. page and lastCreateTime drive paging
 * through getComment and adapterList, which fill collection, the list the adapter shows.
 */
package com.example.threelibrary.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.allen.library.SuperTextView;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.detail.SuperDetailActivity;
import com.example.threelibrary.dialog.BottomSelectDialog;
import com.example.threelibrary.model.ArticleBean;
import com.example.threelibrary.model.CommenCallBackBean;
import com.example.threelibrary.model.CommentBean;
import com.example.threelibrary.model.CommonResult;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SecontCommentBean;
import com.example.threelibrary.model.SelectBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.CommentListTextView;
import com.example.threelibrary.util.CommentMsgUtil;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.SystemUtils;
import com.example.threelibrary.util.TrIntent;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.TextEditTextView;
import com.example.threelibrary.zujian.MyStaggeredGridLayoutManager;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.example.threelibrary.model.ShareInfo;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class CommentPresent extends DBasePresent {
    /**
     * Set by the constructor by casting the given Activity, so callers must pass a DActivity or
     * construction throws ClassCastException; it supplies shareInfo and is used to start detail
     * screens.
     */
    public DActivity dActivity;
    public LinearLayout comment_up;
    public WrapRecyclerView recyclerView;
    public LinearLayout msg_area;
    public LinearLayout msg_area_up;
    public LinearLayout more_comment;
    public CoordinatorLayout coordinatorLayout;
    public TextEditTextView msg_edit_text;
    public LinearLayout no_comment;
    public TextView msg_edit_tv;
    public TextView msg_edit_tv_up;
    public Button submit;
    public ImageView ic_comment;
    public LinearLayout lo_share;
    public SuperTextView comment_sum;
    /**
     * Backing list shared with mAdapter: adapterList replaces or extends it, commentInsert and
     * delComment edit it in place, and refreshCommitView trims it in top mode. Destroy sets it to
     * null, and getComment's callback checks for that before using it.
     */
    List<CommentBean> collection = new ArrayList<>();
    int count = 0;
    private LinearLayout ic_comment_collect_wrap;

    private ImageView ic_comment_collect;
    private ImageView ic_comment_collected;
    /**
     * Created by messageAdapter or defaltAdapter inside initCommitView, so it stays null until
     * that call.
     */
    private BaseRecyclerAdapter<CommentBean> mAdapter;
    /**
     * When true, initCommitView skips the first getComment; it must be set through
     * setNoCommnentList before initCommitView to have any effect.
     */
    private Boolean noCommentList=false;
    /**
     * Optional listener; adapterList notifies it with type code 20001 when a page arrives with
     * code 2 and no items.
     */
    private OnCommentListener commentListener;
    /**
     * Adapter position that a tap on the comment_sum badge scrolls to; it defaults to 1, and
     * callers with header views may change it through setCommentPosition.
     */
    public  int  commentPosition=1;
    /*第一条评论所在的位置*/
    public String parentMId = null;//父类主键
    /**
     * When non-empty, the submit handler copies it into parentMId, so every post becomes a reply
     * under it, and a successful post reloads the list from page 1 instead of inserting the new
     * comment locally.
     */
    public String queryParentMId = null;//查询评论
    /**
     * Id of the commented item; it goes out as activity_id when posting, mId when loading or
     * liking, and collectId when collecting.
     */
    String activity_id;
    String detailType;
    /**
     * Index into collection of the comment being replied to; the item tap handlers set it,
     * commentInsert appends the returned reply to that entry's second-level list, and initComment
     * resets it to -1.
     */
    int nowitemId = -1;
    public int fun;
    /**
     * toId and toUuid name the second-level comment a reply targets; 0 and "" mean the reply goes
     * to the top-level comment itself.
     */
    int toId = 0;
    String toUuid = "";

    /**
     * Latest input text, copied in by the text watcher and cleared by initComment.
     */
    String msg = "";
    /**
     * One-based page number sent to the list endpoint; page 1 replaces collection, any higher page
     * appends to it.
     */
    int page = 1;
    /**
     * Set when a page returns fewer than 20 items; load-more then finishes with no more data and
     * sends no request. Refresh and a reloading post clear it.
     */
    private boolean noMore = false;
    /**
     * Cursor sent with each page request. Refresh and a reloading post set it to the current time;
     * load-more sets it to the createTime of the last held comment.
     */
    long lastCreateTime = 1642990058354L;
    private boolean dataLoadState = false;
    /**
     * True while the layout listener judges the soft keyboard open, so comment_up is shown again
     * only once, on the first layout after the keyboard closes.
     */
    private boolean mIsShowSoft;
    /**
     * "top" mode keeps at most three comments, disables pull refresh, load-more and overscroll,
     * and toggles the no_comment and more_comment views.
     */
    public String commitType = "all";
    /**
     * Adapter position that a tap on ic_comment scrolls to, after moreComment has been called.
     */
    public Integer stepPosition=0;
    /**
     * scroll and itemNumber form a one-shot request: commentInsert sets them before reloading, and
     * adapterList scrolls to itemNumber 10 ms after binding, then clears both.
     */
    public boolean scroll=false;
    public  int itemNumber=0;
    public TextView textView;
    RefreshLayout refreshLayout;

    /**
     * Only stores the identifiers sent with every request; no view is touched here, so
     * initCommitView has to follow before any other call.
     */
    public CommentPresent(Activity activity, String activity_id, int fun, String commitType, String detailType) {
        super(activity);
        dActivity = (DActivity) activity;
        this.activity_id = activity_id;
        this.detailType = detailType;
        this.fun = fun;
        this.commitType = commitType;
    }

    /**
     * Drops view references and the list when the screen goes away. Network callbacks that finish
     * later run into the guards in commentInsert (comment_sum null), getComment (collection null)
     * and its onFinished (refreshLayout null).
     */
    public void Destroy() {
        collection = null;
        no_comment = null;
        msg_area = null;
        msg_area_up = null;
        more_comment = null;
        lo_share = null;
        refreshLayout = null;
        comment_up = null;
        msg_edit_tv_up = null;
        msg_edit_text = null;
        submit = null;
        ic_comment_collect_wrap=null;
        ic_comment_collect = null;
        ic_comment_collected = null;
        mAdapter = null;
        commentListener = null;
        textView = null;
        coordinatorLayout=null;
        comment_sum = null;
        ic_comment = null;
        if (recyclerView != null) {
            // Child views are removed before the reference is dropped, so the list no longer holds
            // its item views.
            recyclerView.removeAllViews();
            recyclerView = null;
        }
    }

    public String getQueryParentMId() {
        return queryParentMId;
    }

    public void setQueryParentMId(String quertParentMId) {
        this.queryParentMId = quertParentMId;
    }


    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    /**
     * The listener is optional; adapterList checks for null before notifying it.
     */
    public void setOnCommentListener(OnCommentListener onCommentListener){
        this.commentListener=onCommentListener;
    }
    /**
     * 增加一级评论
     *
     * @param commentBean
     */
    public void commentFirst(CommentBean commentBean) {
        // The request is built before the content check but sent only when the check passes. No
        // parent_id, toId or toUuid is added, unlike in commentSecont.
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/postSquareCommit");
        // Content must contain a non-whitespace character: null, "" and "   " all fail here and
        // show a toast instead of posting.
        if(!StringUtils.isEmpty(commentBean.getContent())&&(commentBean.getContent().trim().length()!=0)){
            params.addQueryStringParameter("content", commentBean.getContent());
            params.addQueryStringParameter("activity_id", activity_id + "");
            params.addQueryStringParameter("fun", fun + "");
            params.addQueryStringParameter("detailType", detailType + "");
            commentInsert(params);
        }else{
            TrStatic.showToast(context,"评论内容不能为空");
        }
    }

    /**
     * 对别人进行评论
     *
     * @param commentBean
     */
    public void commentSecont(SecontCommentBean commentBean) {
        // Uses the same content check as commentFirst, but also needs a non-null parent id;
        // without one it shows an error toast and sends nothing.
        if(!StringUtils.isEmpty(commentBean.getContent())&&(commentBean.getContent().trim().length()!=0)){
            if(commentBean.getParentMId()==null){
                TrStatic.showToast(context,"系统错误，请反馈给客服");
                return  ;
            }
            RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/postSquareCommit");
            params.addQueryStringParameter("content", commentBean.getContent());
            params.addQueryStringParameter("activity_id", activity_id + "");
            params.addQueryStringParameter("parent_id", commentBean.getParentMId());
            // toId 0 and toUuid "" are sent as they are when the reply targets the top-level
            // comment rather than one of its replies.
            params.addQueryStringParameter("toId", commentBean.getToId() + "");
            params.addQueryStringParameter("toUuid", commentBean.getToUuid() + "");
            params.addQueryStringParameter("fun", fun + "");
            params.addQueryStringParameter("detailType", detailType + "");
            commentInsert(params);
        }else{
            TrStatic.showToast(context,"评论内容不能为空");
        }

    }

    /**
     * Shared sender for both kinds of post. It shows the loading dialog here, and onFinished
     * dismisses it whether the request succeeds, fails or is cancelled.
     */
    public void commentInsert(RequestParams params) {
        baseActivity.loading.show();
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // The cached body is only logged; returning false means the cache result is not
                // used as the answer.
                Log.d("tbtbtb", result + "错误5");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Returns early once Destroy has run, so the code below does not touch released
                // views.
                if (comment_sum == null) {
                    return;
                }
                int count=0;
                String sumText = comment_sum.getCenterTextView().getText().toString();
                // If the badge text does not parse as an integer, count stays 0. The badge is then
                // made visible and set to 1, unless it already shows the capped "99+".
                try {
                    count = Integer.parseInt(sumText);
                }catch (Exception e){
                    Logger.d("报错"+e);
                }
                if(count==0){
                    comment_sum.setVisibility(View.VISIBLE);
                }
                // For example, a badge showing "7" becomes "8", and a badge that could not be
                // parsed becomes "1".
                if (!"99+".equals(sumText)) {
                    comment_sum.getCenterTextView().setText((count + 1) + "");
                }
                // Parsed up front but only read in the branch for an empty queryParentMId; when
                // viewing a thread, the response body is not used.
                ResultBean vo = ResultUtil.getData(result, CommentBean.class);
                // In thread view, the list is reloaded from page 1 with a fresh cursor instead of
                // inserting locally. itemNumber is one past the number of comments held before the
                // reload; for example, 4 held comments give a scroll target of 5.
                if(StringUtils.isNotEmpty(queryParentMId)){
                    page = 1;
                    noMore = false;
                    lastCreateTime= System.currentTimeMillis();
                    scroll=true;
                    if(collection!=null){
                        itemNumber=collection.size()+1;
                    }else{
                        itemNumber=1;
                    }
                    getComment();
                    // Clears an earlier no-more-data state so load-more works again after the
                    // reload.
                    refreshLayout.setNoMoreData(false);
                }else{
                    CommentBean commentBean = (CommentBean) vo.getData();
                    // Type code 2 is a reply: it is re-parsed as SecontCommentBean and appended to
                    // the second-level list of the entry at nowitemId. This relies on a tap
                    // handler having set nowitemId before submit.
                    if (vo.getTypeCode() == 2) {
                        vo = ResultUtil.getData(result, SecontCommentBean.class);
                        SecontCommentBean secontCommentBean = (SecontCommentBean) vo.getData();
                        collection.get(nowitemId).getSecontList().add(secontCommentBean);
                        mAdapter.refresh(collection);
                    } else if (vo.getTypeCode() == 1) {
                        collection.add(0, commentBean);
                        mAdapter.refresh(collection);
                    }
                }
                TrStatic.showToast(context, "评论成功");
                // Resets the reply target and clears the input, then trims to three items in top
                // mode.
                initComment();
                refreshCommitView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("tbtbtb", "错误4" + ex);
            }

            @Override
            public int hashCode() {
                Log.d("tbtbtb", "错误3");
                return super.hashCode();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("tbtbtb", "错误1");
            }

            @Override
            public void onFinished() {
                baseActivity.loading.dismiss();
                Log.d("tbtbtb", "完成");
            }
        });

    }



    /**
     * Delegates to the list, so it needs initCommitView to have assigned recyclerView first.
     */
    public void addHeaderView(View view){
        recyclerView.addHeaderView(view);

    }


    /**
     * setlike 1 likes and 0 unlikes. Callers have already updated the item's like state and count
     * before this request goes out, and the response is only logged, so a failed request leaves
     * the optimistic values on screen.
     */
    public  void like(int setlike,String mId) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/squarePostLike");
        params.addQueryStringParameter("mId", mId );
        params.addQueryStringParameter("fun", fun+ "");
        params.addQueryStringParameter("detailType", detailType + "");
        params.addQueryStringParameter("setlike", setlike + "");
        params.addQueryStringParameter("discussType", "1002");

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Logger.d(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }
    /**
     * position is the item index captured when the row was bound. On type code 1, that index is
     * removed from collection and the adapter is refreshed; any other result leaves the list
     * unchanged.
     */
    public void delComment(CommentBean commentBean,int position) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/delComment");
        params.addQueryStringParameter("mId", commentBean.getmId());
        params.addQueryStringParameter("fun", fun+ "");
        params.addQueryStringParameter("detailType", detailType + "");
        params.addQueryStringParameter("discussType", "1002");

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                ResultBean vo = ResultUtil.getData(result, CommonResult.class);
                if(vo.getTypeCode()==1){
                    collection.remove(position);
                    mAdapter.refresh(collection);
                    TrStatic.showLongToast("删除成功");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }


    /**
     * The endpoint depends on detailType: "504" uses the thread endpoint and also sends
     * queryParentMId; any other value uses the time-ordered list. If queryParentMId is null,
     * string concatenation sends the text "null".
     */
    public void getComment() {
        String url;
        if("504".equals(detailType)){
            url="/discussDetailCommentList";
        }else{
            url ="/commentListByTime";
        }
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + url);
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("lastCreateTime", lastCreateTime + "");
        params.addQueryStringParameter("mId", activity_id + "");
        params.addQueryStringParameter("fun", fun + "");
        params.addQueryStringParameter("detailType", detailType + "");
        if("504".equals(detailType)){
            params.addQueryStringParameter("queryParentMId", queryParentMId + "");
        }


        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int code) {
                // Results delivered with code 1 are dropped; any other code goes to adapterList,
                // unless Destroy has already nulled collection.
                if (code != 1 && collection != null) {

                    adapterList(result, code);
                }
            }

            // Always stops both refresh and load-more spinners, whatever the result, unless the
            // views are gone.
            @Override
            public void onFinished() {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });

    }

    /**
     * Fills the list from one page of results. It reports an empty page with code 2 to the
     * listener, updates the total badge when the type code is 1, sets the load-more state from the
     * page size, then replaces or extends collection depending on page.
     */
    public void adapterList(String result, int code) {
        ResultBean vo = ResultUtil.getDataList(result, CommentBean.class);
        List<CommentBean> beanList = (List<CommentBean>) vo.getDataList();

        if(code==2&&beanList.size()==0){
            if(commentListener!=null){
                CommentMsgUtil commentMsgUtil =new CommentMsgUtil().setTypeCode(20001);
                commentListener.callback(commentMsgUtil) ;
            }
        }
        if (vo.getTypeCode() == 1) {
            // msg carries the total count as text. "0" hides the badge, "42" shows 42 and "150"
            // shows "99+". A non-numeric msg other than "0" makes parseInt throw.
            if (vo.getMsg().equals("0")) {
                comment_sum.setVisibility(View.GONE);
            } else {
                comment_sum.setVisibility(View.VISIBLE);
                if (Integer.parseInt(vo.getMsg())>99){
                    comment_sum.getCenterTextView().setText("99+");
                }else{
                    comment_sum.getCenterTextView().setText(vo.getMsg());
                }
            }
          }
            // A page of 20 is treated as full. For example, 12 items mark the end and show
            // no-more-data, while 20 keep load-more enabled.
            if (beanList.size() < 20) {
                noMore = true;
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
            }

            // Page 1 replaces the whole list. Later pages add only the new items to collection and
            // hand that slice to loadMore, so rows already shown are not rebound.
            if (page == 1) {
                collection.clear();
                collection.addAll(beanList);
                mAdapter.refresh(collection);
            } else {
                collection.addAll(beanList);
                mAdapter.loadMore(beanList);
            }
            refreshCommitView();
            // Posted with a 10 ms delay so the scroll runs after this method has handed the new
            // items to the adapter; recyclerView is re-checked because Destroy may run in between.
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(scroll && recyclerView != null){
                        scroll=false;
                        ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(itemNumber, 0);
                        itemNumber=0;
                    }
                }
            }, 10);


    }

    /**
     * Finds the two containers by the default ids msg_area and comment_area and passes them to the
     * full overload.
     */
    public void initCommitView() {
        initCommitView((LinearLayout) $(R.id.msg_area), (LinearLayout) $(R.id.comment_area));
    }

    /**
     * Must be called before initCommitView when fun is 25 and queryParentMId is empty, because
     * that branch makes msg_area_up visible without a null check. Its msg_edit_tv_up opens the
     * editor the same way msg_edit_tv does.
     */
    public void setMsgAreaUp(LinearLayout linearLayout) {
        msg_area_up = linearLayout;
        msg_edit_tv_up = (TextView) msg_area_up.findViewById(R.id.msg_edit_tv_up);
        if (msg_edit_tv_up != null) {
            msg_edit_tv_up.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEdit();
                        }
                    }
            );
        }
    }

    /**
     * Both collect-wrap helpers need initCommitView to have found ic_comment_collect_wrap.
     */
    public void dismissCollectWrap(){
        ic_comment_collect_wrap.setVisibility(View.GONE);
    }
    public void showCollectWrap(){
        ic_comment_collect_wrap.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the collapsed comment bar, focuses the real input and toggles the soft keyboard; the
     * keyboard and focus listeners show comment_up again once the keyboard closes.
     */
    public void showEdit() {
        comment_up.setVisibility(View.GONE);
        msg_edit_text.requestFocus();
        InputMethodManager m = (InputMethodManager) msg_edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Order matters: views are found first, then listeners and adapter are set up, and only then
     * are requests started. Responses may therefore use comment_sum, mAdapter and refreshLayout.
     * The keyboard listener is attached first but reads comment_up only on later layout passes.
     */
    public void initCommitView(LinearLayout msg_area, LinearLayout comment_area) {
        attachKeyboardListeners(R.id.parent_view);
        comment_sum = (SuperTextView) msg_area.findViewById(R.id.comment_sum);
        ic_comment = (ImageView) msg_area.findViewById(R.id.ic_comment);
        msg_edit_text = (TextEditTextView) msg_area.findViewById(R.id.msg_edit_text);
        msg_edit_tv = (TextView) msg_area.findViewById(R.id.msg_edit_tv);
        submit = (Button) msg_area.findViewById(R.id.submit);
        comment_up = (LinearLayout) msg_area.findViewById(R.id.comment_up);
        lo_share = (LinearLayout) msg_area.findViewById(R.id.lo_share);
        ic_comment_collect = (ImageView) msg_area.findViewById(R.id.ic_comment_collect);
        ic_comment_collect_wrap= (LinearLayout) msg_area.findViewById(R.id.ic_comment_collect_wrap);
        ic_comment_collected = (ImageView) msg_area.findViewById(R.id.ic_comment_collected);
        no_comment = (LinearLayout) comment_area.findViewById(R.id.no_comment);
        more_comment = (LinearLayout) comment_area.findViewById(R.id.more_comment);
        recyclerView = (WrapRecyclerView) comment_area.findViewById(R.id.recyclerView);
        // Calls moreComment on the subclass, then scrolls to stepPosition; the cast matches the
        // single-column staggered manager set below.
        ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreComment() ;
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(stepPosition, 0);
            }
        });
        comment_sum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(commentPosition, 0);

            }
        });

        // Icons are swapped before the request. The collected icon sends status 2 and the plain
        // icon sends status 1, and neither result is checked.
        ic_comment_collected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_comment_collect.setVisibility(View.VISIBLE);
                ic_comment_collected.setVisibility(View.GONE);
                collect(2);
            }
        });


        ic_comment_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_comment_collect.setVisibility(View.GONE);
                ic_comment_collected.setVisibility(View.VISIBLE);
                collect(1);
            }
        });

        msg_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEdit();

            }
        });
        refreshLayout = (RefreshLayout) comment_area.findViewById(R.id.refreshLayout);
        // fun 3 keeps load-more but turns off pull-to-refresh.
        if(fun==3){
            refreshLayout.setEnableRefresh(false);
        }
        if (commitType.equals("top")) {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableOverScrollDrag(false); // 禁止越界拖动
            }
        }

        if (refreshLayout != null) {
            // The listener is set even in top mode, but refresh and load-more are disabled there,
            // so it does not fire.
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    // A refresh restarts paging: page 1, the end flag cleared and the cursor set
                    // to now. adapterList then replaces collection.
                    page = 1;
                    noMore = false;
                    lastCreateTime = System.currentTimeMillis();
                    getComment();
                    refreshLayout.setNoMoreData(false);//恢复上拉状态
                }

                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                    // Posted to the layout rather than run inline. When noMore is set it only
                    // closes the footer. With an empty collection, page still rises and the cursor
                    // resets to now, but no request is sent.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (noMore) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            page++;
                            if (collection != null && collection.size() > 0) {
                                // The cursor becomes the createTime of the oldest held comment, so
                                // the next page continues after it.
                                lastCreateTime = collection.get(collection.size() - 1).getCreateTime();
                                getComment();
                            } else {
                                lastCreateTime = System.currentTimeMillis();
                            }

                        }
                    }, 0);
                }

            });
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when the login check fails. A non-empty queryParentMId then
                // overrides any reply target chosen by tapping.
                if(TrStatic.checkLoggedIn(true)){
                    if (StringUtils.isNotEmpty(queryParentMId)){
                        parentMId=queryParentMId;
                    }
                    // A non-empty parentMId other than "-1" posts a reply carrying toId and
                    // toUuid; otherwise a top-level comment is posted.
                    if (!StringUtils.isEmpty(parentMId) && !"-1".equals(parentMId)) {
                        SecontCommentBean commentBean = new SecontCommentBean();
                        commentBean.setContent(msg_edit_text.getText().toString());
                        commentBean.setParentMId(parentMId);
                        commentBean.setToId(toId);
                        commentBean.setToUuid(toUuid);
                        commentSecont(commentBean);
                    } else {
                        CommentBean commentBean = new CommentBean();
                        commentBean.setContent(msg_edit_text.getText().toString());
                        commentFirst(commentBean);
                    }
                }

            }
        });
        msg_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, including whitespace, turns the submit button yellow, even though
                // commentFirst and commentSecont reject whitespace-only text.
                msg = msg_edit_text.getText().toString();
                if (msg.length() < 1) {
                    submit.setBackgroundResource(R.drawable.commit_radius_grey_button);
                } else {
                    submit.setBackgroundResource(R.drawable.commit_radius_yellow_button);
                }

            }
        });
        msg_edit_text.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
                // Shows the collapsed bar again when the input reports that its keyboard was
                // dismissed by a key.
                comment_up.setVisibility(View.VISIBLE);
            }
        });

        msg_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    }

                } else {
                    hideKeyboard(v);
                    comment_up.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    }
                }
            }
        });


        lo_share.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap fetches share info with share set to true; once dActivity
                        // holds shareInfo, the popup opens directly.
                        if (dActivity.shareInfo == null) {
                             getShareInfo(true);
                        } else {
                            TrStatic.showSharePopup(dActivity.shareInfo);
                        }
                    }
                }
        );

        View one = LayoutInflater.from(context).inflate(R.layout.comment_item_footer, null);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        one.setLayoutParams(layoutParams6);

        // more_comment and no_comment are optional in the layout, so their listeners are set only
        // when the views exist.
        if (more_comment != null) {
            more_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreComment();
                }
            });
        }
        if (no_comment != null) {
            no_comment.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Makes the input focusable before requesting focus, then toggles the
                            // soft keyboard.
                            msg_edit_text.setFocusable(true);
                            msg_edit_text.setFocusableInTouchMode(true);
                            msg_edit_text.requestFocus();
                            InputMethodManager m = (InputMethodManager) msg_edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        }
                    }
            );
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A one-column vertical staggered grid; the scroll handlers in this class cast the
            // layout manager to StaggeredGridLayoutManager, which this satisfies.
            MyStaggeredGridLayoutManager layoutManger = new MyStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
            };
            recyclerView.setLayoutManager(layoutManger);
            // fun 25 outside thread view uses the message layout. The collapsed bar is emptied and
            // made transparent, the upper input area is shown, and comment_area gets a 50 dp top
            // margin; this needs comment_area inside a RelativeLayout.
            if (fun == 25 && StringUtils.isEmpty(queryParentMId)) {
                comment_up.removeAllViews();
                comment_up.setAlpha(0);
                msg_area_up.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) comment_area.getLayoutParams();
                lp.setMargins(0, TrStatic.dp2px(50), 0, 0);
                comment_area.setLayoutParams(lp);
                messageAdapter();
            } else {
                if(msg_area_up!=null){
                    msg_area_up.setVisibility(View.GONE);
                }
                // Other modes reserve 50 dp at the bottom for the input bar. RelativeLayout params
                // are tried first, and on a failed cast LinearLayout params are used instead.
                try{
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) comment_area.getLayoutParams();
                    lp.setMargins(0, 0, 0, TrStatic.dp2px(50));
                    comment_area.setLayoutParams(lp);
                    defaltAdapter();
                }catch (Exception e){
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) comment_area.getLayoutParams();
                    lp.setMargins(0, 0, 0, TrStatic.dp2px(50));
                    comment_area.setLayoutParams(lp);
                    defaltAdapter();
                }
            }
        }
        // Once everything is wired: the input is reset to top-level mode, share info is fetched
        // without opening the popup, the first page is loaded unless disabled, and the collect
        // state is queried.
        initComment();
        getShareInfo(false);
        if (!noCommentList) {
            getComment();
        }
        iscollect();
    }

    /**
     * Adapter for the message layout. Each row shows the comment with like controls and a reply
     * button; a row tap or any tap in its reply list opens the thread screen instead of replying
     * inline.
     */
    public void messageAdapter() {
        recyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<CommentBean>(collection) {
            @Override
            protected int getLayoutId(CommentBean model) {
                return R.layout.comment_item_message;
            }

            @Override
            protected void onBindItem(final SmartViewHolder holder, List<CommentBean> list, final CommentBean model, final int itemPosition,final int viewPositon) {
                // When serverUrl contains "192", the nickname is shown as the item position, "__"
                // and the name, for example "3__name".
                if (TrStatic.serverUrl.indexOf("192") > -1) {
                    holder.setText2(R.id.nickname, itemPosition + "__" + model.getNickname());
                } else {
                    holder.setText2(R.id.nickname, model.getNickname());
                }
                holder.setText2(R.id.content, model.getContent());
                holder.loadImage(R.id.header, model.getAvatar(), context);
                holder.setText2(R.id.time, model.getCreated_at());
                holder.setText2(R.id.comment_total, model.getLikes() + "");
                holder.getViewById(R.id.more_fun).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Report is always offered and delete only when the comment allows
                                // it; choices are matched by name, so indexes stay right whether
                                // or not delete is present.
                                List<SelectBean> selectItems=new ArrayList<>();
                                selectItems.add(new SelectBean().setName("举报"));
                                if(model.isCanDel()){
                                    selectItems.add(new SelectBean().setName("删除"));
                                }
                                BottomSelectDialog bottomDialog = new BottomSelectDialog(activity,selectItems, new BottomSelectDialog.OnSelectListener() {
                                    @Override
                                    public void onSelect(int position) {
                                        String name=selectItems.get(position).getName();
                                        if("举报".equals(name)){
                                            TrStatic.showReportDialog(context,model.getmId(), 2, 1002, model.getUuid());
                                        }
                                        if("删除".equals(name)){
                                            delComment(model,itemPosition);
                                        }
                                    }
                                });
                                bottomDialog.show();
                            }
                        }
                );
                holder.getViewById(R.id.message_replay).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets this comment as the reply target, then focuses the input
                                // and opens the keyboard.
                                parentMId = model.getmId();
                                msg_edit_text.setHint("回复");
                                nowitemId = itemPosition;
                                msg_edit_text.requestFocus();
                                InputMethodManager m = (InputMethodManager) msg_edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                );
                holder.getViewById(R.id.parent).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens SuperDetailActivity with this comment's mId as
                                // queryParentMId and detailType "504", the values getComment uses
                                // to request a single thread.
                                Intent intent = new Intent();
                                intent.setClass(dActivity, SuperDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", model.getId());
                                bundle.putString("mId", activity_id);
                                bundle.putString("queryParentMId", model.getmId());
                                bundle.putInt("fun", fun);
                                bundle.putString("detailType", "504");
                                intent.putExtras(bundle);
                                dActivity.startActivity(intent);

                            }
                        }
                );
                holder.getViewById(R.id.dellike).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(TrStatic.checkLoggedIn(true)){
                                    // Updates the like state and count locally before the response
                                    // arrives; for example, 5 likes become 4, and refreshItem
                                    // redraws only this row at viewPositon.
                                    like(0, model.getmId());
                                    collection.get(itemPosition).setIslike(0);
                                    collection.get(itemPosition).setLikes(collection.get(itemPosition).getLikes() - 1);
                                    mAdapter.refreshItem(collection,viewPositon);

                                }
                            }
                        }
                );

                holder.getViewById(R.id.dolike).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(TrStatic.checkLoggedIn(true)){
                                    like(1, model.getmId());
                                    collection.get(itemPosition).setIslike(1);
                                    collection.get(itemPosition).setLikes(collection.get(itemPosition).getLikes() + 1);
                                    mAdapter.refreshItem(collection,viewPositon);
                                }
                            }
                        }
                );

                String t_parent_id = model.getmId();

                // Builds the reply list for this comment. For a reply with toId above 0, the
                // target's nickname is found by uuid among the same replies; the last match wins,
                // and the name stays empty when none matches.
                if (model.getSecontList().size() > 0) {
                    CommentListTextView commentListTextView = holder.findCommentListTextView(R.id.commentlist);
                    commentListTextView.setNameColor(Color.parseColor("#285c9d"));
                    commentListTextView.setVisibility(View.VISIBLE);
                    List<CommentListTextView.CommentInfo> commentInfos = new ArrayList<>();
                    for (int i = 0; i < model.getSecontList().size(); i++) {
                        SecontCommentBean secontCommentBean = (SecontCommentBean) model.getSecontList().get(i);
                        if (secontCommentBean.getToId() > 0) {
                            String toUUid = secontCommentBean.getToUuid();
                            String toName = "";
                            for (SecontCommentBean tmp : model.getSecontList()) {
                                if (tmp.getUuid().equals(toUUid)) {
                                    toName = tmp.getNickname();
                                }
                            }
                            commentInfos.add(new CommentListTextView.CommentInfo().
                                    setID(secontCommentBean.getId()).
                                    setUuid(secontCommentBean.getUuid()).
                                    setComment(secontCommentBean.getContent()).
                                    setNickname(secontCommentBean.getNickname()).
                                    setTonickname(toName).
                                    setToUuid(toUUid));

                        } else {
                            commentInfos.add(new CommentListTextView.CommentInfo().
                                    setID(secontCommentBean.getId()).
                                    setUuid(secontCommentBean.getUuid()).
                                    setComment(secontCommentBean.getContent()).
                                    setNickname(secontCommentBean.getNickname()));
                        }
                    }
                    commentListTextView.setData(commentInfos);
                    // All three click types are routed to onOtherClick, so any tap in the reply
                    // list opens the thread screen.
                    commentListTextView.setonCommentListener(new CommentListTextView.onCommentListener() {
                        @Override
                        public void onNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {
                            onOtherClick(null);
                        }

                        @Override
                        public void onToNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {
                            onOtherClick(null);
                        }

                        @Override
                        public void onCommentItemClick(int position, CommentListTextView.CommentInfo mInfo) {
                            onOtherClick(null);
                        }

                        @Override
                        public void onOtherClick(View replyView) {
                            Logger.d("onOtherClick\r\n");
                            Intent intent = new Intent();
                            intent.setClass(dActivity, SuperDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", model.getId());
                            bundle.putString("mId", activity_id);
                            bundle.putString("queryParentMId", model.getmId());
                            bundle.putInt("fun", fun);
                            bundle.putString("detailType", "504");
                            intent.putExtras(bundle);
                            dActivity.startActivity(intent);

                        }
                    });

                } else {
                    holder.findCommentListTextView(R.id.commentlist).setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Default adapter. It differs from messageAdapter in a few ways: like icons follow islike,
     * appId "6" lets the avatar and name open the user's space, the menu offers only report, and
     * tapping a row or reply sets an inline reply target.
     */
    public void defaltAdapter() {
        recyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<CommentBean>(collection) {
            @Override
            protected int getLayoutId(CommentBean model) {
                return R.layout.comment_item;
            }

            @Override
            protected void onBindItem(final SmartViewHolder holder, List<CommentBean> list, final CommentBean model, final int itemPosition, final int viewPositon) {
                if (TrStatic.serverUrl.indexOf("192") > -1) {
                    holder.setText2(R.id.nickname, itemPosition + "__" + model.getNickname());
                } else {
                    holder.setText2(R.id.nickname, model.getNickname());
                }
                holder.setText2(R.id.content, model.getContent());
                holder.loadImage(R.id.header, model.getAvatar(), context);
                holder.setText2(R.id.time, model.getCreated_at());
                holder.setText2(R.id.comment_total, model.getLikes() + "");
                // islike 0 shows the like button; any other value shows the unlike button.
                if (model.getIslike() == 0) {
                    holder.getViewById(R.id.dellike).setVisibility(View.GONE);
                    holder.getViewById(R.id.dolike).setVisibility(View.VISIBLE);
                } else {
                    holder.getViewById(R.id.dellike).setVisibility(View.VISIBLE);
                    holder.getViewById(R.id.dolike).setVisibility(View.GONE);
                }
                if (TrStatic.appId.equals("6")) {
                    holder.getViewById(R.id.header).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SuperBean superBean = new SuperBean();
                                    superBean.setUuid(model.getUuid());
                                    TrIntent.toSpaceActivity(superBean);
                                }
                            }
                    );
                    holder.getViewById(R.id.nickname).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SuperBean superBean = new SuperBean();
                                    superBean.setUuid(model.getUuid());
                                    TrIntent.toSpaceActivity(superBean);
                                }
                            }
                    );
                }
                holder.getViewById(R.id.more_fun).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only one choice is offered, so position 0 is the only selection
                                // this handler expects.
                                final String[] selectItems = new String[]{"举报"};
                                BottomSelectDialog bottomDialog = new BottomSelectDialog(activity, selectItems, new BottomSelectDialog.OnSelectListener() {
                                    @Override
                                    public void onSelect(int position) {
                                        if ("举报".equals(selectItems[position])) {
                                            TrStatic.showReportDialog(context, model.getmId(), 2, 1002, model.getUuid());
                                        }
                                    }
                                });
                                bottomDialog.show();
                            }
                        }
                );
                holder.getViewById(R.id.parent).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Sets this top-level comment as the reply target with toId left
                                // as is; the hint names its author.
                                parentMId = model.getmId();
                                msg_edit_text.setHint("回复" + model.getNickname());
                                nowitemId = itemPosition;
                                msg_edit_text.requestFocus();
                                InputMethodManager m = (InputMethodManager) msg_edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                );


                holder.getViewById(R.id.dellike).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(TrStatic.checkLoggedIn(true)){
                                    like(0, model.getmId());
                                    collection.get(itemPosition).setIslike(0);
                                    collection.get(itemPosition).setLikes(collection.get(itemPosition).getLikes() - 1);
                                    // The item is redrawn from collection at viewPositon, which
                                    // also swaps the like icons through the islike check above.
                                    mAdapter.refreshItem(collection,viewPositon);
                                }
                            }
                        }
                );
                holder.getViewById(R.id.dolike).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(TrStatic.checkLoggedIn(true)) {
                                    like(1, model.getmId());
                                    collection.get(itemPosition).setIslike(1);
                                    collection.get(itemPosition).setLikes(collection.get(itemPosition).getLikes() + 1);
                                    mAdapter.refreshItem(collection, viewPositon);
                                }
                            }
                        }
                );

                // Captured so the reply-list listener can set this comment as the parent when one
                // of its replies is tapped.
                String t_parent_id = model.getmId();

                if (model.getSecontList() != null && model.getSecontList().size() > 0) {
                    CommentListTextView commentListTextView = holder.findCommentListTextView(R.id.commentlist);
                    commentListTextView.setNameColor(Color.parseColor("#285c9d"));
                    commentListTextView.setVisibility(View.VISIBLE);
                    List<CommentListTextView.CommentInfo> commentInfos = new ArrayList<>();
                    for (int i = 0; i < model.getSecontList().size(); i++) {
                        SecontCommentBean secontCommentBean = (SecontCommentBean) model.getSecontList().get(i);
                        if (secontCommentBean.getToId() > 0) {
                            String toUUid = secontCommentBean.getToUuid();
                            String toName = "";
                            for (SecontCommentBean tmp : model.getSecontList()) {
                                if (tmp.getUuid().equals(toUUid)) {
                                    toName = tmp.getNickname();
                                }
                            }
                            commentInfos.add(new CommentListTextView.CommentInfo().setID(secontCommentBean.getId()).setUuid(secontCommentBean.getUuid()).setComment(secontCommentBean.getContent()).setNickname(secontCommentBean.getNickname()).setTonickname(toName).setToUuid(toUUid));

                        } else {
                            commentInfos.add(new CommentListTextView.CommentInfo().setID(secontCommentBean.getId()).setUuid(secontCommentBean.getUuid()).setComment(secontCommentBean.getContent()).setNickname(secontCommentBean.getNickname()));
                        }
                    }
                    commentListTextView.setData(commentInfos);
                    commentListTextView.setonCommentListener(new CommentListTextView.onCommentListener() {
                        @Override
                        public void onNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {
                            Logger.d("onNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                        }

                        @Override
                        public void onToNickNameClick(int position, CommentListTextView.CommentInfo mInfo) {
                            Logger.d("onToNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                        }

                        @Override
                        public void onCommentItemClick(int position, CommentListTextView.CommentInfo mInfo) {
                            Logger.d("onCommentItemClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                            // Tapping a reply keeps the top-level comment as the parent and
                            // records the tapped reply as the target through toId and toUuid,
                            // which commentSecont then sends.
                            parentMId = t_parent_id;
                            toId = mInfo.getID();
                            nowitemId = itemPosition;
                            toUuid = mInfo.getUuid();
                            msg_edit_text.setHint("回复" + mInfo.getNickname());
                            msg_edit_text.requestFocus();
                            InputMethodManager m = (InputMethodManager) msg_edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        @Override
                        public void onOtherClick(View replyView) {

                        }
                    });

                } else {
                    holder.findCommentListTextView(R.id.commentlist).setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Has an effect only when called before initCommitView, which reads the flag once.
     */
    public void setNoCommnentList(Boolean noCommentList) {
        this.noCommentList = noCommentList;
    }

    /**
     * share false, as sent from initCommitView, only fetches; share true, as sent from the share
     * button, is passed on when no share info is held yet.
     */
    public void getShareInfo(Boolean share) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setmId(activity_id);
        shareInfo.setFun(fun);
        shareInfo.setDetailType(detailType);
        TrStatic.fetchShareInfo(share, shareInfo, dActivity);
    }

    /**
     * Hands type 2002 to the subclass's callback; what happens next depends on the subclass.
     */
    public void moreComment() {
        CommenCallBackBean communCallBackBean=new CommenCallBackBean();
        communCallBackBean.setCallBackType(2002);
        callback(communCallBackBean);
    }

    /**
     * Implemented by each subclass; moreComment is the only caller shown here.
     */
    protected abstract void callback(CommenCallBackBean communCallBackBean);


    /**
     * Sends collectType 3 with empty coverImg and summary. The result is ignored, and the icons
     * were already swapped by the caller.
     */
    public void collect(int status) {

        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/collect");
        params.addQueryStringParameter("collectId", activity_id + "");
        params.addQueryStringParameter("collectType", "3");
        params.addQueryStringParameter("coverImg", "");
        params.addQueryStringParameter("summary", "");
        params.addQueryStringParameter("status", status + "");

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }

    /**
     * Sends fun fixed at 3 rather than the field. Type code 1 shows the collected icon, and any
     * other code shows the plain one.
     */
    public void iscollect() {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/iscollect");
        params.addQueryStringParameter("mId", activity_id + "");
        params.addQueryStringParameter("fun", 3 + "");
        params.addQueryStringParameter("detailType", detailType + "");
        params.addQueryStringParameter("status", 1 + "");


        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {

                return false;
            }

            @Override
            public void onSuccess(String result) {

                ResultBean vo = ResultUtil.getData(result, ArticleBean.class);
                if (vo.getTypeCode() == 1) {
                    ic_comment_collected.setVisibility(View.VISIBLE);
                    ic_comment_collect.setVisibility(View.GONE);
                } else {
                    ic_comment_collect.setVisibility(View.VISIBLE);
                    ic_comment_collected.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }


    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private boolean keyboardListenersAttached = false;
    private ViewGroup rootLayout;

    /**
     * Builds the layout listener, then registers it on the view with contentId only on the first
     * call; the flag stops repeat registrations.
     */
    protected void attachKeyboardListeners(int contentId) {
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                Point point= SystemUtils.getNavigationBarSize(context);
                int t = SystemUtils.getStatusBarHeight(context);
                int screenHeight = rootLayout.getRootView().getHeight();
                // heightDiff is the root height minus the visible frame height. For example, root
                // 2000 with a visible frame from 0 to 1100 gives 900, which exceeds a threshold of
                // 280 (120 navigation bar, plus 100, plus 60 status bar), so the keyboard counts
                // as open.
                int heightDiff = screenHeight - (r.bottom - r.top);

                if ((heightDiff > (point.y+100+t))) {
                    comment_up.setVisibility(View.GONE);
                    mIsShowSoft = true;
                } else {
                    // Restores the collapsed bar only on the first layout after the keyboard
                    // closes, so later layout passes do not keep forcing it visible.
                    if (mIsShowSoft) {
                        comment_up.setVisibility(View.VISIBLE);
                        mIsShowSoft = false;
                    }
                }
            }

        };

        if (keyboardListenersAttached) {
            return;
        }


        rootLayout = (ViewGroup) $(contentId);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    //关闭软键盘
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, so the call is skipped in that case.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //显示软键盘
    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Returns the input to top-level mode: no parent, no target reply, no row index, empty text
     * and the default hint. It needs msg_edit_text, so it must run after initCommitView.
     */
    public void initComment() {
        parentMId = null;
        toId =0;
        nowitemId=-1;
        toUuid = "";
        msg="" ;
        msg_edit_text.setText("");
        msg_edit_text.setHint("一起聊聊呗");
    }


    /**
     * Applies only in top mode. When more than three comments are held, the items from index 3 on
     * are removed and more_comment is shown. An empty list shows no_comment, and a non-empty one
     * hides it.
     */
    public void refreshCommitView() {
        if (commitType.equals("top")) {
            // All items beyond the first three are removed. For example, 5 held items become 3.
            if (collection.size() > 3) {
                // Clearing the subList removes the items from collection itself, so the adapter
                // refresh below sees the shortened list.
                collection.subList(3, collection.size()).clear();
                mAdapter.refresh(collection);
                // more_comment is only ever made visible in this class, never hidden again.
                more_comment.setVisibility(View.VISIBLE);
            }

            if (collection.size() == 0) {
                no_comment.setVisibility(View.VISIBLE);

            } else {
                no_comment.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Receives status messages from adapterList, for example type code 20001 for an empty page
     * returned with code 2.
     */
    public interface OnCommentListener{
        void  callback(CommentMsgUtil commentMsgUtil) ;
    }
}
