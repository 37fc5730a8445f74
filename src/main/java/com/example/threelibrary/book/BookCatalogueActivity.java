/*
 * Shows a book's chapter list in a one-column RecyclerView and opens a chapter's detail screen
 * when a row is tapped. onCreate first reads the reading-history record for this book and user,
 * then requests the chapter list from the server. The response replaces chapterList and refreshes
 * the adapter. The history record's yuliu4 JSON gives currentChapter, whose chapterMId decides
 * which row is drawn red. onResume re-reads history and refreshes, so the highlight follows the
 * stored chapter each time the screen returns to the foreground.
 */
package com.example.threelibrary.book;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.alribex.mamaxiqu.database.history.History;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.Md5Util;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import zb.f_2;

public class BookCatalogueActivity extends DActivity {
    public RecyclerView recyclerView;
    public f_2 refreshLayout;
    private BaseRecyclerAdapter adapter;
    /**
     * Rows shown by the adapter. loadChapters replaces this reference, so each replacement must be
     * followed by adapter.refresh, and the click handler reads chapter ids from it.
     */
    List chapterList = new ArrayList();
    private int pageNum = 1;
    private boolean flagInitialized = false;
    private String apiUrl = "";
    private String tag = null;
    History history = null;
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * Last-read chapter from history. It stays null when no record exists or parsing fails, and is
     * only compared by chapterMId while rows bind.
     */
    SuperBean currentChapter = null;

    @Override
    public void dobusiness(Context mContext, int position) {

    }

    /**
     * Fetches the chapter list for mId from /book/getChapters through the cached GET helper,
     * keeping the loading dialog up until onFinished.
     */
    public void loadChapters() {

        loading.show();
        RequestParams params = TrStatic.buildRequestParams(TrStatic.baseUrl + "/book/getChapters");
        params.addQueryStringParameter("mId", mId);

        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {

            @Override
            public void onSuccess(String result, int tag) {

                ResultBean resultBean = JsonParser.parseList(result, SuperBean.class);

                chapterList = new ArrayList();

                chapterList = resultBean.getDataList();

                // Gives the new list to the adapter, which rebinds every row and so reapplies the
                // current-chapter highlight.
                adapter.refresh(chapterList);

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown here. The dialog is still closed by onFinished.
                TrStatic.showLongToast("加载失败");
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    public void loadHistory() {
        try {
            // The record key is the MD5 of the book mId followed by the user uuid, so each user
            // has one record per book. For example, mId "42" and uuid "u1" hash the string "42u1".
            history = BaseApplication.historyDb.findById(History.class, Md5Util.md5(mId + TrStatic.getUserUuid()));
            // yuliu4 holds the saved chapter as JSON. A missing record leaves currentChapter
            // unchanged, and parse failures are caught below so the screen still opens without a
            // highlight.
            if (history != null)
                currentChapter = (SuperBean) JsonParser.parseData(history.yuliu4, SuperBean.class, false).getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_catalogues);

        Minit(this);
        // History is read before the request is sent, so currentChapter is already set when the
        // chapter rows first bind.
        loadHistory();
        loadChapters();
        if (paramBundle != null)
            tag = paramBundle.getString("tag");

        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, getIntent().getStringExtra("title"));
        apiUrl = getIntent().getStringExtra("api");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A staggered grid with a single vertical span lays rows out as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        adapter = new BaseRecyclerAdapter(chapterList) {

            @Override
            protected void onBindItem(SmartViewHolder holder, List list, Object model, int realPosition, int index) {
                bindItem(holder, list, (SuperBean) model, realPosition, index);
            }

            @Override
            protected int getLayoutId(Object item) {
                return getItemLayout((SuperBean) item);
            }

            protected int getItemLayout(SuperBean model) {
                return R.layout.catalogue_item;
            }

            protected void bindItem(SmartViewHolder holder, List list, final SuperBean model, final int realPosition, int index) {

                // Each row is first set to black because holders are reused. Without this reset, a
                // recycled row could stay red.
                holder.setText2(R.id.remen_title, model.getName()).setTextColor(getResources().getColor(R.color.black));
                // Red marks only the row whose mId equals the history's chapterMId. A null or
                // empty chapterMId highlights nothing.
                if (currentChapter != null && StringUtils.isNotEmpty(currentChapter.getChapterMId()) && currentChapter.getChapterMId().equals(model.getmId())) {
                    holder.setText2(R.id.remen_title, model.getName()).setTextColor(getResources().getColor(R.color.red));
                }

                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opening the detail screen needs detailType from the launch bundle. With
                        // no bundle, or an empty detailType, the tap only shows a toast.
                        if (paramBundle == null) {
                            TrStatic.showLongToast("paramBundle 为kong");
                            return;
                        }
                        if (StringUtils.isEmpty(paramBundle.getString("detailType"))) {
                            TrStatic.showLongToast("缺少detailType");
                            return;
                        }

                        // The chapter id comes from chapterList at realPosition rather than from
                        // model, so chapterList must be the same list the adapter currently shows.
                        ActivityLauncher.openBookDetail(mId + "", ((SuperBean) chapterList.get(realPosition)).getmId(), paramBundle.getString("detailType"));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout = (f_2) findViewById(R.id.refreshLayout);

        refreshLayout.h(false);
        refreshLayout.m(false);
        refreshLayout.c(false);
    }

    @Override
    protected void onResume() {

        // History is re-read on every resume, so a chapter saved elsewhere moves the red highlight
        // once the list refreshes.
        if (null != adapter && null != chapterList) {

            loadHistory();
            adapter.refresh(chapterList);
        }

        if (null != chapterList && chapterList.size() > 0 && null != recyclerView) {
            adapter.refresh(chapterList);
        }
        super.onResume();
    }

    /**
     * Any message switches to the empty state: the empty text becomes visible and the progress bar
     * is hidden.
     */
    private Handler visibilityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };
}
