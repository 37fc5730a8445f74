/*
 * Shows a two-column staggered grid of videos fetched page by page from API_URL + "/getVideos",
 * and opens YuleActivity with a video's URL and title when its cover is tapped. The view is built
 * once and kept in mCacheView, so later onCreateView calls reuse the same list, adapter and page
 * count. The next page is requested either by a swipe-to-refresh gesture or by scrolling to within
 * ten items of the end. Both triggers advance page first and clear loadState, which onFinished
 * sets back, so only one triggered request runs at a time. Each response is appended to the
 * adapter and to collectionAll.
 */
package com.alribex.mamaxiqu.nav;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.YuleActivity;
import com.alribex.mamaxiqu.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.alribex.mamaxiqu.bean.YuLe;
import com.alribex.mamaxiqu.util.Static;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ThreeFragement extends Fragment {

    private View mCacheView;
    RecyclerView videoList;
    Collection<YuLe> collection = new ArrayList<>();
    /**
     * Holds every item loaded since the last page-1 response, while collection holds only the
     * latest page.
     */
    Collection<YuLe> collectionAll = new ArrayList<>();
    boolean mFull = false;

    int page = 1;
    private Handler mHandler;
    BaseRecyclerAdapter recyclerNormalAdapter;
    /**
     * True while a new page may be requested; the scroll and swipe triggers clear it and
     * onFinished sets it back.
     */
    boolean loadState = true;

    public int t = 1;
    public boolean loadMoreFlag = true;
    private SwipeRefreshLayout mySwipe;
    RelativeLayout view_hold;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call, and the initial resolveData below
        // also runs only then.
        if (mCacheView == null) {
            mCacheView = inflater.inflate(R.layout.fragment_three, container, false);

            TextView titleText = (TextView) mCacheView.findViewById(R.id.title_text);
            titleText.setText("娱乐");

            initHandler();

            videoList = (RecyclerView) mCacheView.findViewById(R.id.list_item_recycler);

            recyclerNormalAdapter = new BaseRecyclerAdapter<YuLe>(collection, R.layout.listitem_video) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final YuLe model, int position) {

                    if(model.getTitle()!=null){
                        holder.setText2(R.id.title, model.getTitle().toString());
                    }

                    if(model.getImgUrl()!=null){
                        // The click listener is set on the cover image, so items without an image
                        // URL get neither a picture nor a tap action.
                        holder.loadImage(R.id.cover_img, model.getImgUrl().toString(), getActivity()).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), YuleActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl", model.getVideoUrl());
                                bundle.putString("title", model.getTitle());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
            };
            linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            videoList.setLayoutManager(linearLayoutManager);
            videoList.setAdapter(recyclerNormalAdapter);

            mySwipe = (SwipeRefreshLayout) mCacheView.findViewById(R.id.my_swipe);
            mySwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Logger.d("刷新");
                    // Swipe-to-refresh here fetches the next page instead of reloading the first
                    // one.
                    if (loadState) {
                        page++;
                        resolveData();
                        loadState = false;
                    }
                    // The spinner is hidden at once, not when the request finishes.
                    mySwipe.setRefreshing(false);
                }
            });

            videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int firstVisibleItem, lastVisibleItem;

                private int[] positions;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Load the next page when close to the end of the list
                    if (lastVisibleItem + 10 >= linearLayoutManager.getItemCount() && loadState) {
                        // Example: with the last visible item at 35 and 45 items, 45 >= 45, so the
                        // next page loads. This check runs on every scroll state change, including
                        // when scrolling stops.
                        page++;
                        resolveData();
                        loadState = false;

                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The result has one entry per span; with the two columns set above, the
                    // larger of the two entries is the last visible item. Changing the span count
                    // means changing this line too.
                    positions = linearLayoutManager.findLastVisibleItemPositions(null);
                    lastVisibleItem = Math.max(positions[0], positions[1]);
                }
            });

            resolveData();

            return mCacheView;
        } else {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned; adding it while still attached throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mCacheView.getParent();
            if (parent != null) {
                parent.removeView(mCacheView);
            }
            return mCacheView;
        }
    }

    /**
     * Assigned in onCreateView before the scroll listener that reads it is added.
     */
    StaggeredGridLayoutManager linearLayoutManager;

    public void initHandler() {
        // A message whose what is 1 advances page; all other messages are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    page++;
                }
            }
        }

        ;
    }

    public void resolveData() {
        JSONObject js_request = new JSONObject();

        RequestParams params = new RequestParams(Static.API_URL + "/getVideos");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("version", Static.getVersionName(getContext()));
        // The page number goes out as a query parameter, so page 3 adds page=3 next to the app's
        // version name.
        params.addQueryStringParameter("page", page + "");

        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                String s = Static.formatResult(result);

                Gson gson = new Gson();
                // Page 1 starts a fresh list, so collectionAll is emptied before the new items are
                // added.
                if (page == 1) {
                    collectionAll.clear();
                }
                collection.clear();
                // collection now refers to a new object holding only this response's items; the
                // previous object was emptied first.
                collection = gson.fromJson(s, new TypeToken<Collection<YuLe>>() {
                }.getType());

                collectionAll.addAll(collection);


                if (recyclerNormalAdapter != null) {
                    Logger.d(collection.size() + "))))))))))");
                }

                // Only the newly parsed page is passed to the adapter's loadMore.
                recyclerNormalAdapter.loadMore(collection);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The guard keeps page from going below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so loading is re-enabled even when a
                // request fails. page was already advanced before the request; onError steps it
                // back so the failed page is requested again on the next load.
                loadState = true;
            }


            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }
}
