package com.example.threelibrary.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.CommenCallBackBean;
import com.example.threelibrary.present.CommentPresent;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import app.detail.BaseDetailPage;
import app.detail.DiscussDetailPage;
import app.detail.PhotoDetailPage;
import app.detail.SquareDetailPage;
import header.HeaderHelper;
import square.SquareInfo;

/**
 * The detail screen of a community item with its comments. Extras: id (int), mId, fun (int), and
 * optionally detailType, queryParentMId, webTitle, webUrl. What it shows above the comments:
 * - detailType "504": the thread of one comment (DiscussDetailPage for queryParentMId); the list
 *   holds that comment's replies;
 * - fun 3: an article, the web page webUrl under the title webTitle;
 * - fun 301/302 (album photos): the photo post (PhotoDetailPage);
 * - otherwise (fun 2, square posts): the post (SquareDetailPage).
 * The comments of mId (CommentPresent) fill the rest of the list and the input bar at the bottom.
 */
public class SuperDetailActivity extends DActivity {
    public static final String THREAD_DETAIL_TYPE = "504";

    public int id;
    public int fun;
    public String mId;
    public String detailType;
    public String queryParentMId;
    public String webTitle;
    public String webUrl;

    private WrapRecyclerView recyclerView;
    private BaseDetailPage detailPage;
    private CommentPresent commentPresent;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            fun = extras.getInt("fun");
            mId = extras.getString("mId");
            detailType = extras.getString("detailType", "");
            queryParentMId = extras.getString("queryParentMId");
            webTitle = extras.getString("webTitle");
            webUrl = extras.getString("webUrl");
        }
        if (THREAD_DETAIL_TYPE.equals(detailType)) {
            titleBar = "评论详情";
        } else if (fun == 3) {
            titleBar = StringUtils.isEmpty(webTitle) ? "文章详情" : webTitle;
        } else {
            titleBar = "详情";
        }
        Minit(this);
        TrStatic.initToolbar(this, R.id.toolbar, true, titleBar);

        recyclerView = $(R.id.recyclerView);
        HeaderHelper.attach(recyclerView);

        SquareInfo squareInfo = new SquareInfo().setId(id).setmId(mId).setFun(fun)
                .setDetailType(detailType).setQueryParentMId(queryParentMId);
        if (THREAD_DETAIL_TYPE.equals(detailType)) {
            DiscussDetailPage page = new DiscussDetailPage(this, squareInfo);
            page.setMId(queryParentMId);
            detailPage = page;
        } else if (fun == 3) {
            addArticleHeader();
        } else if (fun == 301 || fun == 302) {
            PhotoDetailPage page = new PhotoDetailPage(this, squareInfo);
            page.setMId(mId);
            detailPage = page;
        } else {
            detailPage = new SquareDetailPage(this, squareInfo);
        }
        if (detailPage != null) {
            detailPage.initViews();
        }
        final int headerCount = HeaderHelper.getHeaderCount();

        commentPresent = new CommentPresent(this, mId, fun, "all", detailType) {
            @Override
            protected void callback(CommenCallBackBean bean) {
                // 2002: "more comments" — the list is scrolled to its first comment.
                if (bean.getCallBackType() == 2002 && recyclerView != null
                        && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(headerCount, 0);
                }
            }
        };
        if (THREAD_DETAIL_TYPE.equals(detailType)) {
            commentPresent.setQueryParentMId(queryParentMId);
        }
        if (fun == 25) {
            commentPresent.setMsgAreaUp((LinearLayout) $(R.id.msg_area_up));
        }
        commentPresent.setCommentPosition(headerCount);
        commentPresent.stepPosition = headerCount;
        commentPresent.initCommitView();
    }

    /** The article page: a web view at the head of the list, loading webUrl. */
    @SuppressLint("SetJavaScriptEnabled")
    private void addArticleHeader() {
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        HeaderHelper.addView(webView);
        if (StringUtils.isNotEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    protected void onDestroy() {
        HeaderHelper.detach(recyclerView);
        if (commentPresent != null) {
            commentPresent.Destroy();
            commentPresent = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
