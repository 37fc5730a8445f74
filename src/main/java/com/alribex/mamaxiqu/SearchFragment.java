/*
 * Hosts a two-level search screen: the outer fragment owns a toolbar, a search box, a shared
 * pull-to-refresh layout and a ViewPager whose tabs are built from SuperBean names, and each tab
 * holds a nested SmartFragment (video grid) or Mp3Fragment (audio list). Typing Enter or tapping
 * the right menu copies the box text into keyword and calls search on the visible tab; switching
 * tabs re-runs search only when that tab's keyword differs. Pull-down and pull-up events arrive at
 * the outer fragment and are forwarded by tab name to the current child. Each child calls
 * loadData, which requests one page over HTTP and fills its adapter. Children reach back through
 * getParentFragment to end the shared refresh animation.
 */
package com.alribex.mamaxiqu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import listener.OnLoadMoreListener2;
import listener.OnRefreshListener2;

import com.alribex.mamaxiqu.service.MusicService;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.alribex.mamaxiqu.Mp3Activity;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.TimeFormatUtil;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.NumberFormatUtil;
import com.example.threelibrary.util.MusicKeys;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.example.threelibrary.model.RemenBean;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.media.AppConfig2;
import refresh.RefreshLayout;

/**
 * Acts as the refresh and load-more listener for the whole screen, so the children never register
 * with refreshLayout themselves and rely on this class forwarding to them.
 */
public class SearchFragment extends Fragment implements OnLoadMoreListener2, OnRefreshListener2 {
    /**
     * Shared by both child fragments, which call finishRefresh on it through their searchFragment
     * reference when a first page arrives or a request fails.
     */
    private RefreshLayout refreshLayout;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab descriptors in display order; their names decide which child class each page gets, so
     * they must stay in step with the names checked in SearchPagerAdapter.getItem.
     */
    List tabBeans = new ArrayList();
    private SearchPagerAdapter pagerAdapter;
    private LinearLayout leftMenu;
    private LinearLayout rightMenu;
    private EditText searchContent;
    public ImageView mp3CircleView;
    /**
     * Last text submitted by performSearch; onPageSelected compares it with each child's own
     * keyword to decide whether that tab needs a new search.
     */
    public String keyword = "";

    //往下拉
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Dispatches on the tab name rather than on the index, because the video tab exists only
        // in one configuration and index 0 may be the audio tab.
        int index = viewPager.getCurrentItem();
        if (((SuperBean) tabBeans.get(index)).getName().equals("视频")) {
            ((SmartFragment) pagerAdapter.fragments[viewPager.getCurrentItem()]).onRefresh(refreshLayout);
        } else {
            ((Mp3Fragment) pagerAdapter.fragments[viewPager.getCurrentItem()]).onRefresh(refreshLayout);
        }
    }

    //往上拉
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Same name-based dispatch as onRefresh, so the cast matches the class getItem created for
        // this index.
        int index = viewPager.getCurrentItem();
        if (((SuperBean) tabBeans.get(index)).getName().equals("视频")) {
            ((SmartFragment) pagerAdapter.fragments[viewPager.getCurrentItem()]).onLoadMore(refreshLayout);
        } else {
            ((Mp3Fragment) pagerAdapter.fragments[viewPager.getCurrentItem()]).onLoadMore(refreshLayout);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_using_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Toolbar navigation and leftMenu both finish the hosting activity, so each acts as a back
        // button.
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Registering this fragment as listener must happen before any pull gesture, since the
        // children only learn of gestures through onRefresh and onLoadMore here.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mp3CircleView = (ImageView) view.findViewById(R.id.mp3_cirle);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tableLayout);
        // Tabs are [视频, 音频] when the config flag from getReviewed() is 1, and just [音频] otherwise;
        // the pager adapter sizes its fragment array from this list, so it must be complete before
        // the adapter is built.
        if (BaseApplication.config.getReviewed() == 1) {
            SuperBean mp3 = new SuperBean();
            mp3.setName("视频");
            tabBeans.add(mp3);
        }
        SuperBean xima = new SuperBean();
        xima.setName("音频");
        tabBeans.add(xima);
        // The adapter reads tabBeans.size() once in its constructor, so adding tabs after this
        // point would leave its fragments array too short.
        pagerAdapter = new SearchPagerAdapter(tabBeans);
        viewPager.setAdapter(pagerAdapter);
        // The second argument lets TabLayout follow adapter changes; tab titles come from
        // getPageTitle, which returns the SuperBean names.
        tabLayout.setupWithViewPager(viewPager, true);
        // Lazily brings a newly shown tab up to date: a search typed on one tab is only run on the
        // other when the user swipes to it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Position 0 is cast to SmartFragment and any other position to Mp3Fragment;
                    // this matches the two-tab layout where the video tab comes first.
                    if (position == 0) {
                        //视频
                        if (!((SmartFragment) pagerAdapter.fragments[position]).keyword.equals(keyword)) {
                            ((SmartFragment) pagerAdapter.fragments[position]).search(keyword);
                        }
                    } else {
                        if (!((Mp3Fragment) pagerAdapter.fragments[position]).keyword.equals(keyword)) {
                            ((Mp3Fragment) pagerAdapter.fragments[position]).search(keyword);
                        }
                    }
                } catch (NullPointerException e) {
                    // A child may not yet be created or have its views, leaving a null fragment
                    // slot or field; that case is reported through TrStatic.reportError instead of
                    // crashing the pager callback.
                    TrStatic.reportError("搜索出现空指针", "SearchFragment===>162", e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rightMenu = view.findViewById(R.id.right_menu);
        leftMenu = view.findViewById(R.id.left_menu);
        searchContent = view.findViewById(R.id.search_content);
        // When the flag is not 1 the box starts with preset text; it is only used once the user
        // submits, since performSearch reads the box at that moment.
        if (BaseApplication.config.reviewed != 1) {
            searchContent.setText("戏曲mp3");
        }
        searchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter triggers a search, so one press does not search
                // twice; the keyboard is hidden first.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    performSearch();
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // default Enter handling.
                return false;
            }
        });
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
    }

    /**
     * Reads the search box into keyword and asks only the current tab to search; the other tab
     * picks the keyword up in onPageSelected when shown.
     */
    public void performSearch() {
        keyword = searchContent.getText().toString();
        // Uses the same name check as onRefresh so the cast matches the fragment getItem created
        // for this index.
        int index = viewPager.getCurrentItem();
        if (((SuperBean) tabBeans.get(index)).getName().equals("视频")) {
            ((SmartFragment) pagerAdapter.fragments[viewPager.getCurrentItem()]).search(keyword);
        } else {
            ((Mp3Fragment) pagerAdapter.fragments[viewPager.getCurrentItem()]).search(keyword);
        }
    }


    //视频搜索
    public static class SmartFragment extends Fragment {
        private WrapRecyclerView recyclerView;
        /**
         * Raw list shared with the adapter; it is cleared and refilled in place, and
         * adapter.refresh is called after each change.
         */
        List items = new ArrayList();
        View emptyView;
        SearchFragment searchFragment;
        private BaseRecyclerAdapter adapter;
        /**
         * One-based page number sent to the server; search resets it to 1 and onLoadMore
         * increments it before calling loadData.
         */
        private int page = 1;
        /**
         * Set when a page returns fewer than 20 results; only used to show a toast on load-more.
         */
        private boolean noMoreData = false;
        public String keyword = "";
        public LoadingPopupView loadingPopup;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The popup is created per fragment; loadData calls its G method on page 1 and
            // onFinished calls m on every completed request.
            loadingPopup = TrStatic.createLoadingPopup(getActivity());
            // The recycler view is the fragment's whole view, and onViewCreated casts that root
            // back to WrapRecyclerView.
            return new WrapRecyclerView(inflater.getContext());
        }

        @Override
        public void onViewCreated(View recyclerView, Bundle savedInstanceState) {
            super.onViewCreated(recyclerView, savedInstanceState);
            // Must be nested under a SearchFragment through getChildFragmentManager; the reference
            // is needed later to stop the shared refresh animation.
            SearchFragment a = ((SearchFragment) getParentFragment());
            searchFragment = a;

            {
                // Inflated with no parent, so explicit params give it full width and content
                // height before it is used as a footer.
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.no_list, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                emptyView.setLayoutParams(params);
            }
            this.recyclerView = (WrapRecyclerView) recyclerView;
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Two-column vertical staggered grid, so covers of different heights pack without
            // gaps.
            this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            this.recyclerView.setAdapter(this.adapter = new BaseRecyclerAdapter<RemenBean>(items) {

                @Override
                protected int getLayoutId(RemenBean item) {
                    return layoutFor(item);
                }

                protected int layoutFor(RemenBean item) {
                    return R.layout.item_video;
                }

                @Override
                protected void onBindItem(SmartViewHolder holder, List<RemenBean> datas, RemenBean item, int layoutPosition, int adapterPosition) {
                    holder.setText2(com.example.threelibrary.R.id.remen_title, item.getTitle());
                    // Cover loading is skipped when the bean has no image URL; the title is set
                    // every time.
                    if (item.getCoverImg() != null) {
                        holder.loadImage(com.example.threelibrary.R.id.remen_img, item.getCoverImg(), getContext());
                    }

                    holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a card hands the whole bean to
                            // ActivityLauncher.openFromBean, which decides where to go.
                            ActivityLauncher.openFromBean(item);
                        }
                    });

                }
            });
        }

        //重新加载
        public void search(String newKeyword) {
            // Resets paging before loading: with page set to 1, loadData calls G and the success
            // path replaces the list instead of appending.
            this.page = 1;
            this.noMoreData = false;
            this.keyword = newKeyword;
            loadData();
        }

        //视频
        public void loadData() {

            if (page == 1) {
                loadingPopup.G();
            }
            // Builds a GET to /searchXiqu with page and name query parameters; keyword + "" turns
            // a null keyword into the text "null" instead of throwing.
            RequestParams params1 = TrStatic.buildRequestParams("/searchXiqu");
            params1.addQueryStringParameter("page", page + "");
            params1.addQueryStringParameter("name", keyword + "");
            TrStatic.requestGetWithCache(params1, new TrStatic.XCallBack() {
                @Override
                public int hashCode() {
                    return super.hashCode();
                }

                @Override
                public void onFinished() {
                    // Runs after success or error, so m is called for load-more pages too, even
                    // though G was only called for page 1.
                    loadingPopup.m();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only the refresh animation is stopped on failure; items, page and the empty
                    // footer stay as they were.
                    searchFragment.refreshLayout.finishRefresh();
                }

                @Override
                public void onSuccess(String result, int statusCode) {
                    List<RemenBean> mps = JsonParser.parse(result, RemenBean.class).getDataList();
                    // 20 is treated as a full page: a reply with 12 items sets noMoreData, while
                    // 20 items leaves it false.
                    if (mps.size() < 20) {
                        noMoreData = true;
                    }
                    // The empty footer is decided only on the first page: zero results adds the
                    // no_list view, any results remove it, and later pages leave it alone.
                    if (page == 1) {
                        searchFragment.refreshLayout.finishRefresh();
                        if (mps.size() == 0) {
                            recyclerView.addFooterView(emptyView);
                        } else {
                            recyclerView.removeFooterView(emptyView);
                        }

                    }
                    if (page == 1) {
                        items.clear();
                        adapter.refresh(items);
                        // The list is first emptied and shown empty, then 500 ms later cleared
                        // again and filled with mps; the second clear keeps any change made during
                        // the delay from doubling the rows.
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                items.clear();
                                items.addAll(mps);
                                adapter.refresh(items);
                            }
                        }, 500);
                    } else {
                        // Later pages append, so rows from page 1 through the current page stay in
                        // order.
                        items.addAll(mps);
                        adapter.refresh(items);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }
            });
        }

        /**
         * Posting through the layout moves the reload into a later pass of the message loop; it
         * then restarts from page 1 with the current keyword.
         */
        public void onRefresh(RefreshLayout refreshLayout) {
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    search(keyword);
                }
            }, 0);
        }

        /**
         * Increments page and loads even when noMoreData is set, after showing the toast, and
         * calls finishLoadMore right away instead of waiting for the reply.
         */
        public void onLoadMore(final RefreshLayout refreshLayout) {
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (noMoreData) {
                        TrStatic.showToast(getContext(), "没有视更多频了");
                    }
                    page++;
                    loadData();
                    refreshLayout.finishLoadMore();
                }
            }, 0);
        }

    }

    //音频搜索
    public static class Mp3Fragment extends Fragment {
        private WrapRecyclerView recyclerView;
        List items = new ArrayList();
        private ImageView circleView;
        View emptyView;
        SearchFragment searchFragment;
        private BaseRecyclerAdapter adapter;
        private int page = 1;
        private boolean noMoreData = false;
        public String keyword = "";
        public LoadingPopupView loadingPopup;
        public boolean circleVisible;
        /**
         * Both fields must be non-null for onDestroy to unbind the service.
         */
        public MusicService musicService; // 保存 Service 实例
        public ServiceConnection serviceConnection; // 保存 ServiceConnection
        /**
         * Timestamps that start at 0.
         */
        public long lastPlayTime = 0;
        public long lastPauseTime = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            loadingPopup = TrStatic.createLoadingPopup(getActivity());
            return new WrapRecyclerView(inflater.getContext());
        }

        /**
         * Acts only on message code 1, setting circleView to visible or invisible from the
         * circleVisible flag; messages with other codes are ignored.
         */
        @SuppressLint("HandlerLeak")
        public Handler visibilityHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1 ) {
                    if (circleVisible) {
                        getContext().toString();
                        circleView.setVisibility(View.VISIBLE);
                    } else {
                        circleView.setVisibility(View.INVISIBLE);
                    }
                }


            }
        };

        @Override
        public void onDestroy() {
            // Unbinds through the activity, so the binding is assumed to have been made with the
            // activity context.
            if (musicService != null && serviceConnection != null) {
                getActivity().unbindService(serviceConnection);
            }
            super.onDestroy();

        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onViewCreated(View recyclerView, Bundle savedInstanceState) {
            super.onViewCreated(recyclerView, savedInstanceState);
            // Like SmartFragment, this needs a SearchFragment parent to end the shared refresh.
            SearchFragment a = ((SearchFragment) getParentFragment());
            searchFragment = a;
            {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.no_list, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                emptyView.setLayoutParams(params);
            }
            this.recyclerView = (WrapRecyclerView) recyclerView;
            // A single-column vertical list, unlike the video tab's two-column grid.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(this.adapter = new BaseRecyclerAdapter<XimaMp3>(items) {

                @Override
                protected int getLayoutId(XimaMp3 item) {
                    return layoutFor(item);
                }

                protected int layoutFor(XimaMp3 item) {
                    return com.example.threelibrary.R.layout.listitem_mp3_xima_detail;
                }

                @Override
                protected void onBindItem(SmartViewHolder holder, List<XimaMp3> datas, XimaMp3 item, int layoutPosition, int adapterPosition) {
                    // Each track row shows title, duration formatted as minutes and seconds, a
                    // formatted play count, its number and a date.
                    holder.setText2(R.id.item_title, item.title);
                    String formattedTime = TimeFormatUtil.formatMinutesSeconds(item.getDuration());
                    holder.setText2(com.example.threelibrary.R.id.little_time, formattedTime);
                    holder.setText2(com.example.threelibrary.R.id.playtimes, NumberFormatUtil.formatCount(item.getPlaytimes()));
                    // This zero-based index is overwritten below with layoutPosition + 1, so row 0
                    // finally shows "1".
                    holder.setText2(com.example.threelibrary.R.id.index, layoutPosition + "");
                    holder.getViewById(com.example.threelibrary.R.id.wrap).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断是继续播放还是开始新播放
                            int oldIndex = -1;
                            // Scans every item for selection: any selected row other than the
                            // tapped one is cleared and redrawn, and oldIndex ends at the last
                            // selected index found, or -1 if none.
                            for (int ii = 0; ii < items.size(); ii++) {
                                if (((XimaMp3) (items.get(ii))).isSelected()) {
                                    //说明不是点击的旧位置
                                    if (adapterPosition != ii) {
                                        ((XimaMp3) items.get(ii)).setSelected(false);
                                        adapter.refreshItem(items, ii);
                                    }
                                    oldIndex = ii;
                                }
                            }
                            // Tapping the row already selected starts nothing new; either way the
                            // player screen opens below.
                            if (oldIndex == adapterPosition) {
                                //继续播放
                            } else {
                                //新播放
                                int size = items.size();
                                ((XimaMp3) items.get(adapterPosition)).setSelected(true);
                                // The selected item is marked first, then the list is saved under
                                // MusicKeys.musicListKey, then startService gets the current page
                                // and the tapped position, so the service can read a list that
                                // already holds that position.
                                TrStatic.saveObjectJson(MusicKeys.musicListKey, items);
                                ((DActivity) getActivity()).startService("-1",page, "ximaMp3", "", AppConfig2.mp3DetailPath, adapterPosition);
                                adapter.refreshItem(items, adapterPosition);
                            }
                            // Mp3Activity opens on every tap, new or continued; slide_bottom_in is
                            // used for both the enter and exit animations.
                            Intent intent = new Intent();
                            intent.setClass(getContext(), Mp3Activity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(com.example.threelibrary.R.anim.slide_bottom_in, com.example.threelibrary.R.anim.slide_bottom_in);
                        }
                    });


                    // The selected row shows the playing icon and the ximalaya title color and
                    // hides its number; other rows show the number and black text, so recycled
                    // views never keep another row's state.
                    if (item.isSelected()) {
                        holder.setImageResource(com.example.threelibrary.R.id.playing, R.drawable.playing).setVisibility(View.VISIBLE);
                        holder.setText2(com.example.threelibrary.R.id.index, layoutPosition + 1 + "").setVisibility(View.GONE);

                        holder.setText2(R.id.item_title, item.title).setTextColor(getResources().getColor(R.color.ximalaya));
                    } else {
                        holder.setImageResource(com.example.threelibrary.R.id.playing, R.drawable.playing).setVisibility(View.GONE);
                        holder.setText2(com.example.threelibrary.R.id.index, layoutPosition + 1 + "").setVisibility(View.VISIBLE);
                        holder.setText2(R.id.item_title, item.title).setTextColor(getResources().getColor(R.color.black));
                    }

                    // Keeps only the first two dash-separated parts of the formatted timestamp, so
                    // "a-b-c" shows "a-b"; any exception, such as a value with no dash, shows
                    // "--:--".
                    try {
                        String newData = TimeFormatUtil.formatTimestamp(item.getCreatedAt());
                        String[] split = newData.split("-");
                        holder.setText2(com.example.threelibrary.R.id.date, split[0] + "-" + split[1]);
                    } catch (Exception e) {
                        holder.setText2(com.example.threelibrary.R.id.date, "--:--");
                    }
                    


                }
            });


        }

        //重新加载
        public void search(String newKeyword) {
            // Resets page and keyword but not noMoreData, so after a short page it stays true
            // until a later reply.
            this.page = 1;
            this.keyword = newKeyword;
            loadData();

        }

        //音频
        public void loadData() {
            // Same flow as SmartFragment.loadData but against /searchXiquMp3 and parsing XimaMp3
            // items.
            if (page == 1) {
                loadingPopup.G();
            }
            RequestParams params1 = TrStatic.buildRequestParams("/searchXiquMp3");
            params1.addQueryStringParameter("page", page + "");
            params1.addQueryStringParameter("name", keyword + "");
            TrStatic.requestGetWithCache(params1, new TrStatic.XCallBack() {
                @Override
                public int hashCode() {
                    return super.hashCode();
                }

                @Override
                public void onFinished() {
                    loadingPopup.m();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    searchFragment.refreshLayout.finishRefresh();
                }

                @Override
                public void onSuccess(String result, int statusCode) {
                    List<XimaMp3> mps = JsonParser.parse(result, XimaMp3.class).getDataList();
                    // The same 20-item threshold: any shorter page marks the end of results.
                    if (mps.size() < 20) {
                        noMoreData = true;
                    }
                    // On the first page the empty footer follows the result count and the shared
                    // refresh animation stops.
                    if (page == 1) {
                        searchFragment.refreshLayout.finishRefresh();
                        if (mps.size() == 0) {
                            recyclerView.addFooterView(emptyView);
                        } else {
                            recyclerView.removeFooterView(emptyView);
                        }

                    }
                    // Page 1 replaces the list after a 500 ms pause; later pages append to what is
                    // shown.
                    if (page == 1) {
                        items.clear();
                        adapter.refresh(items);
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                items.clear();
                                items.addAll(mps);
                                adapter.refresh(items);
                            }
                        }, 500);
                    } else {
                        items.addAll(mps);
                        adapter.refresh(items);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }
            });
        }


        /**
         * Posts the reload through the layout and restarts from page 1 with the stored keyword.
         */
        public void onRefresh(RefreshLayout refreshLayout) {
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    search(keyword);
                }
            }, 0);
        }

        /**
         * Same flow as the video tab: toast if at the end, then advance page, load and finish the
         * load-more animation at once.
         */
        public void onLoadMore(final RefreshLayout refreshLayout) {
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (noMoreData) {
                        TrStatic.showToast(getContext(), "没有更多内容了");
                    }
                    page++;
                    loadData();
                    refreshLayout.finishLoadMore();
                }
            }, 0);
        }

    }

    /**
     * Uses the child fragment manager so tab fragments are nested and getParentFragment in them
     * returns this SearchFragment.
     */
    private class SearchPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Per-position cache read by the outer fragment to reach the live child; a slot stays null
         * until the pager instantiates that page.
         */
        private final Fragment[] fragments;
        private final List tabBeans;

        SearchPagerAdapter(List tabBeans) {
            //getChildFragmentManager 获取Fragment内部嵌套的 Fragment的管理器
            super(getChildFragmentManager());
            this.tabBeans = tabBeans;
            // Sized once from the list passed in, so it has one slot per tab present at
            // construction.
            fragments = new Fragment[tabBeans.size()];
        }

        @Override
        public int getCount() {
            return tabBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates each child only once per slot, choosing the class by the tab name, so the 视频
            // name must match the check in onRefresh and performSearch.
            if (fragments[position] == null) {
                String typeName = ((SuperBean) tabBeans.get(position)).getName();
                if (typeName.equals("视频")) {
                    fragments[position] = new SmartFragment();
                } else {
                    fragments[position] = new Mp3Fragment();
                }

            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored from saved state without calling
            // getItem, so the slot is overwritten with the fragment actually attached.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (Fragment) item;
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the SuperBean names, the same strings used to pick each page's
            // fragment class.
            return ((SuperBean) tabBeans.get(position)).getName();
        }
    }
}
