/*
 * Shows this device's favorites as a single-column list that grows page by page from the
 * collectList endpoint. Each request sends the app version, app name, device uuid and page number.
 * On success, the parsed items are appended to rementuijianList, and a posted message makes the
 * handler advance page, refresh the adapter and reopen loadMoreFlag. The scroll listener asks for
 * the next page once the last visible row is within four rows of the end, and the flag allows only
 * one request at a time.
 */
package com.alribex.mamaxiqu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.example.threelibrary.model.RemenBean;
import com.alribex.mamaxiqu.util.Static;
import com.alribex.mamaxiqu.util.VideoAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CollectActivity extends FunActivity {

    public TextView title_text;
    private RecyclerView rementuijian;
    private VideoAdapter rementuijianAdapter;

    private StaggeredGridLayoutManager rementuijianManager;
    /**
     * Shared with the adapter: items are appended here, and the adapter is told to redraw only
     * through the handler.
     */
    private List<RemenBean> rementuijianList = new ArrayList<>();
    private SwipeRefreshLayout mySwipe;
    private Handler mHandler;

    /**
     * loadMoreFlag is open when no page request is outstanding. page counts the pages already
     * loaded and is the number sent with the next request.
     */
    public boolean loadMoreFlag = true;
    public int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initFunActivity();
        // The handler must exist before the first request is sent, because the success callback
        // posts to mHandler.
        initHandler();
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("我的收藏");
        getRemenTuijian(page);
        rementuijian = (RecyclerView) findViewById(R.id.rementuijian);

        // A staggered grid with one column behaves as a vertical list, so
        // findLastVisibleItemPositions returns a single position.
        rementuijianManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rementuijian.setLayoutManager(rementuijianManager);

        rementuijian.setAdapter(rementuijianAdapter = new VideoAdapter(this, rementuijianList));

        mySwipe = (SwipeRefreshLayout) findViewById(R.id.my_swipe);
        // Pull-to-refresh only hides the spinner; the list is not reloaded.
        mySwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // TODO 刷新
                mySwipe.setRefreshing(false);
            }
        });

        // 为recyclerView添加滚动事件
        rementuijian.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int[] positions;
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll state change. Example: with 10 items and last visible
                // index 6, 6 + 4 >= 10, so the next page is requested.
                if (lastVisibleItem + 4 >= rementuijianManager.getItemCount()) {
                    // The flag allows only one page request at a time. It is cleared here and set
                    // again by the handler after a successful load, or when a request fails.
                    if (loadMoreFlag == true) {
                        loadMoreFlag = false;
                        getRemenTuijian(page);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                positions = rementuijianManager.findLastVisibleItemPositions(null);
                lastVisibleItem = Math.max(positions[0], positions[0]);
            }
        });
    }

    public void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // page advances only after a successful load, so after a failure the same page
                    // number is requested again on the next scroll.
                    page += 1;
                    rementuijianAdapter.notifyDataSetChanged();
                    loadMoreFlag = true;
                }
            }
        };
    }

    public void getRemenTuijian(int page) {
        JSONObject js_request = new JSONObject();
        RequestParams params = new RequestParams(Static.API_URL + "/collectList");
        params.setAsJsonContent(true);
        params.addQueryStringParameter("version", Static.getVersionName(this));
        params.addQueryStringParameter("app", MyApplication.APP_Name);
        params.addQueryStringParameter("uuid", getUuid());
        // The argument shadows the field of the same name; callers pass the current field value.
        params.addQueryStringParameter("page", "" + page);
        params.setBodyContent(js_request.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The raw reply goes through Static.formatResult before Gson parses it as a list
                // of RemenBean.
                String s = Static.formatResult(result);
                Gson gson = new Gson();
                List<RemenBean> list = gson.fromJson(s, new TypeToken<List<RemenBean>>() {
                }.getType());
                rementuijianList.addAll(list);
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadMoreFlag = true;
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
