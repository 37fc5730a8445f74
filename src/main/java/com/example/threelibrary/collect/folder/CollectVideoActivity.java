/*
 * Shows the user's saved videos in a two-column staggered grid, loading them page by page from
 * /collectList with fun=1. A tapped video opens through TrIntent or the app callback, and a tapped
 * audio entry becomes a one-item playlist. onCreate sets up the adapters and refresh callbacks,
 * then requests page 1. requestCollectList's callback passes the JSON and its cache value to
 * onCollectListLoaded, which replaces or extends collectList. The page and reachedEnd fields are
 * shared: the refresh callbacks set them, and the request callbacks drop replies for any other
 * page and step page back after a failed load.
 */
package com.example.threelibrary.collect.folder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bc.h_2;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.CollectBean;
import com.example.threelibrary.model.LunBoItemBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UmengMsg;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrIntent;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.example.threelibrary.model.RemenBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import zb.f_2;

public class CollectVideoActivity extends DActivity implements View.OnClickListener {
    /**
     * Adapter over collectList. onCollectListLoaded and selectItem change the list and this
     * adapter together.
     */
    private BaseRecyclerAdapter collectAdapter;
    f_2 refreshLayout;
    /**
     * Grid adapter over categoryList, created in initCategoryRecycler.
     */
    private BaseRecyclerAdapter categoryAdapter;
    private RecyclerView categoryRecycler;

    List  collectList = new ArrayList();
    List  categoryList = new ArrayList();




    /**
     * 1-based number of the page last asked for. It is reset or advanced by the refresh callbacks,
     * stepped back by onError, and read when a reply arrives.
     */
    private int page=1;
    /**
     * Set by a page of fewer than 20 rows. It stops further page requests until the first refresh
     * callback clears it.
     */
    private boolean reachedEnd = false;

    Handler mHandler;

    private  List pendingList=new ArrayList<>();


    private TextView emptyText;
    private ProgressBar loadingBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_video);
        this.titleBar="视频收藏";
        Minit(this,true);
        // 初始化 Handler
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                emptyText.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);

            }
        };



        initCategoryRecycler();
        WrapRecyclerView recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two spans, so saved videos show two per line.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setEmptyText("没有任何视频收藏哦");
        recyclerView.setAdapter(collectAdapter=new BaseRecyclerAdapter(collectList) {
            @Override
            protected int getLayoutId(Object item) {
                return getItemLayout((CollectBean) item);
            }


            @Override
            protected void onBindItem(SmartViewHolder holder, List model, Object item, int position, int itemViewType) {
                bindItem(holder, model, (CollectBean) item, position, itemViewType);
            }

            protected int getItemLayout(CollectBean item) {
                return R.layout.remen;
            }


            protected void bindItem(SmartViewHolder holder, List<CollectBean> model, CollectBean item, int position, int itemViewType) {
                // When the server base URL contains 192, each title is prefixed with its row
                // position; for example, row 4 shows 4__ followed by the title.
                if(TrStatic.baseUrl.indexOf("192")>-1){
                    holder.setText2(R.id.remen_title, position + "__" + item.getTitle());
                }else {
                    holder.setText2(R.id.remen_title, item.getTitle());
                }

                if (item.getCoverImg() != null) {
                    holder.loadImage(R.id.remen_img, item.getCoverImg(), thisActivity);
                } else {
                    holder.loadImage(R.id.remen_img, null, thisActivity);
                }

                // setReadable attaches the tap handler to the row's parent view, together with the
                // title.
                TrStatic.setReadable(holder.getViewById(R.id.parent), item.getTitle(), new TrStatic.OnReadClick() {
                    @Override
                    public void onClick(View v) {
                        int type=item.getCollectType();
                        switch (type){
                            // Types 1001 and 1 take the same path. They differ only in the from
                            // label set below.
                            case 1001:
                            case 1:
                                RemenBean itemBeanVideo = new RemenBean();
                                itemBeanVideo.setmId(item.getCollectId());
                                // With no parent id, the item's own collect id is used as its
                                // parent.
                                if(StringUtils.isEmpty(item.getParentMId())){
                                    itemBeanVideo.setParentMId(item.getCollectId()) ;
                                }else{
                                    itemBeanVideo.setParentMId(item.getParentMId()) ;
                                }

                                itemBeanVideo.setvIndex(item.getvIndex()) ;
                                itemBeanVideo.setTitle(item.getTitle());
                                itemBeanVideo.setCoverImg(item.getCoverImg());
                                itemBeanVideo.setDetailType(item.getDetailType());
                                if(item.getCollectType()==1001){
                                    itemBeanVideo.setFrom("优酷");
                                }
                                if(item.getCollectType()==1){
                                    itemBeanVideo.setFrom("戏缘");
                                }
                                itemBeanVideo.setDetailType(item.getDetailType());

                                // A detailType of haokan goes to TrIntent.toHaokanVideo. Every
                                // other video goes to the app-wide appCallback.openVideo.
                                if("haokan".equals(itemBeanVideo.getDetailType())) {
                                    TrIntent.toHaokanVideo(itemBeanVideo);

                                }else{
                                    BaseApplication.instance.appCallback.openVideo(itemBeanVideo);
                                }

                                break;
                            case 4:
                                // For this screen, the empty play URL message comes from
                                // selectItem. The player opens only when the URL is set.
                                selectItem(position);
                                if (!StringUtils.isEmpty(item.getPlayUrl())) {
                                    ActivityLauncher.openMp3();
                                }

                                break;

                            // Types other than 1001, 1 and 4 show a toast asking the user to
                            // download the newest app.
                            default:
                                TrStatic.showToastMessage("请下载最新版本的APP");
                        }

                    }
                });
            }
        });

        refreshLayout = (f_2) findViewById(R.id.refreshLayout);
        refreshLayout.o(new h_2() {
            @Override
            public void f(final f_2 refreshlayout) {

                page=1;
                reachedEnd = false;
                requestCollectList(page);
                refreshlayout.a(false);



            }

            @Override
            public void t(final f_2 refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (reachedEnd) {
                            refreshlayout.l();
                            return;
                        }
                        page++;
                        requestCollectList(page);

                        refreshlayout.j();
                    }
                }, 0);
            }

        });

        // First load of page 1, with paging at its initial values.
        requestCollectList(page);





    }

    /**
     * fun receives the cache value from onSuccess. The empty-list toast therefore appears only
     * when page 1 comes back empty and cache equals 2.
     */
    public void onCollectListLoaded(String mCollectList,int fun) {

        List<CollectBean> list= JsonParser.parseList(mCollectList, CollectBean.class).getDataList();
        // Twenty rows count as a full page. A reply with 20 rows keeps paging open; a reply with
        // 12 sets reachedEnd.
        if (list.size()<20) {

            reachedEnd = true;
            refreshLayout.l();

        }else{
            refreshLayout.h(true);
        }

        // Page 1 replaces collectList and refreshes the adapter. Later pages are appended, and
        // only the new rows go to loadMore.
        if(page ==1) {
            if(list.size()==0&&fun==2){
                TrStatic.showLongToast("没有收藏的视频");
            }
            collectList.clear();
            collectList.addAll(list);

            collectAdapter.refresh(collectList);


        }else {

            collectList.addAll(list);
            collectAdapter.loadMore(list);


        }

    }


    /**
     * Clears the selected mark on every other row. Then, if the tapped row was not already marked,
     * it marks it and, when the row has a play URL, saves it as a one-item playlist and starts the
     * service.
     */
    public void selectItem(int position){
        if ( collectList.size()<position) {
            return;
        }
        // lastPosition ends as the last marked row's index, or -1 if no row was marked. If it
        // equals position, nothing is saved or started again.
        int lastPosition = -1;
        for (int i = 0; i < collectList.size(); i++) {
            CollectBean selectedItem = (CollectBean) collectList
                    .get(i);
            if (selectedItem.isSelected()) {

                if (position != i) {
                    selectedItem.setSelected(false);
                    collectAdapter.updateItem( collectList, i);
                }
                lastPosition = i;
            }


        }
        if (lastPosition != position) {
            CollectBean thisItem = (CollectBean) collectList
                    .get(position);
            thisItem.setSelected(true);



            // Only the tapped row goes into the playlist, so the position saved and passed to
            // startService is 0, not the row's index in the grid.
            List<XimaMp3> list = new ArrayList();



            CollectBean mMp3Base=(CollectBean) collectList
                    .get(position);
            // The empty URL check runs after setSelected(true). On this return the mark is
            // cleared again, and nothing is cached.
            if(StringUtils.isEmpty(  mMp3Base.getPlayUrl())){
                thisItem.setSelected(false);
                TrStatic.showToastMessage("收藏失效，请稍后再试");
                return ;
            }

            XimaMp3 ximamp3 = new XimaMp3();
            ximamp3.setPlayUrl64(mMp3Base.getPlayUrl());
            ximamp3.setTitle(mMp3Base.getTitle());
            // Duration and play count are not taken from the row: duration is 0 and play count is
            // a fixed 9876.
            ximamp3.setDuration(0);
            ximamp3.setCoverLarge(mMp3Base.getCoverImg());
            ximamp3.setCoverMiddle(mMp3Base.getCoverImg());
            ximamp3.setPlaytimes(9876);
            ximamp3.setmId(mMp3Base.getCollectId());
            ximamp3.setFromWhere(mMp3Base.getDetailType());
            ximamp3.setMp3Type(mMp3Base.getCollectType());

            list.add(ximamp3);


            TrStatic.saveMp3List(list);// 把列表存一下。
            TrStatic.saveMp3Position(0);

            // Runs after the one-item list and position 0 are saved. The current page number is
            // passed along as well.
            startService("down", page, "ximaMp3", "", TrStatic.productKey, 0);

            // Redraws the newly marked row. Rows that lost their mark were redrawn inside the
            // loop.
            collectAdapter.updateItem( collectList, position);
        }

    }


    /**
     * Requests one page with fun=1 through TrStatic.requestGetWithCache. The cache value given to
     * onSuccess decides whether the reply is used.
     */
    public void requestCollectList(final  int   page) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/collectList" );
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("fun", "1");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int cache) {
                // Drops any reply whose page differs from the current one; for example, a page 2
                // reply that arrives after the first refresh callback has reset page to 1.
                if (page != CollectVideoActivity.this.page) {
                    return;
                }


                // When cache is 1, only page 1 is passed on. Any other value passes every page,
                // and that value then arrives in onCollectListLoaded as fun.
                if (cache==1) {
                    if(page==1) {
                        onCollectListLoaded(result,cache);
                    }

                } else {
                    onCollectListLoaded(result,cache);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps page back when the page now being asked for fails, so the next advance
                // asks for the same page again. Page 1 never drops below 1; for example, a failed
                // page 2 sets page to 1.
                if (page > 1 && CollectVideoActivity.this.page == page) {
                    CollectVideoActivity.this.page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                refreshLayout.j();
                refreshLayout.d();
            }


        });
    }

    /**
     * Builds the four-column grid over categoryList. A cell whose contentType is other can open an
     * activity described by its bundle JSON.
     */
    public void initCategoryRecycler() {
        this.categoryRecycler = ((RecyclerView) findViewById(R.id.categoryRecyclerView));
        this.categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        this.categoryRecycler.setLayoutManager(new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL));


        this.categoryRecycler.setAdapter(categoryAdapter = new BaseRecyclerAdapter(categoryList) {

            @Override
            protected int getLayoutId(Object item) {
                return getItemLayout((LunBoItemBean) item);
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List model,
                               Object item, int position, int itemViewType) {
                bindItem(holder, model, (LunBoItemBean) item, position, itemViewType);
            }

            protected int getItemLayout(LunBoItemBean item) {
                return R.layout.item_collect_category;
            }

            protected void bindItem(SmartViewHolder holder, List<LunBoItemBean> model,
                                    final LunBoItemBean item, int position, int itemViewType) {

                // Both calls write the same title: the first makes it blue, the second sets the
                // size to 25.
                holder.setText2(R.id.remen_title, item.getTitle())
                        .setTextColor(((int) getResources().getColor(R.color.blue)));
                holder.setText2(R.id.remen_title, item.getTitle()).setTextSize(25);
                if (item.getCoverImg() != null) {
                    holder.loadImage(R.id.category_img, item.getCoverImg(), thisActivity);
                }else {
                    // A cell without a cover hides its image view.
                    holder.getViewById(R.id.category_img).setVisibility(View.GONE);
                }

                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only contentType other responds. The bundle JSON is parsed as UmengMsg:
                        // its activity gives the full class name to open, and its bundle map
                        // becomes the extras.
                        if(item.getContentType().equals("other")){
                            String umengMsg = item.getBundleExtra();
                            ResultBean resultBean = null;
                            try {

                                resultBean = JsonParser.parseResult(umengMsg, UmengMsg.class);
                                Intent newIntent  = new Intent(thisActivity, Class
                                        .forName(((UmengMsg)(resultBean.getData())).getActivity()));
                                Bundle extras =new Bundle() ;
                                UmengMsg myDate=(UmengMsg)(resultBean.getData());
                                Set<Map.Entry<String, String>> entrySet=myDate.getBundle().entrySet();


                                for(final Map.Entry<String, String> entry : entrySet){

                                    // Keys containing _int become int extras with that text
                                    // removed; for example, page_int=2 gives int extra page=2.
                                    // Other keys stay strings.
                                    if(String.valueOf(entry.getKey()).indexOf("_int")>-1){
                                        extras.putInt(String.valueOf(entry.getKey()).replace("_int",""), Integer.parseInt(entry.getValue() ));

                                    }else{
                                        extras.putString(String.valueOf(entry.getKey()), entry.getValue());
                                    }



                                }
                                newIntent.putExtras(extras);
                                startActivity(newIntent);

                            } catch (Exception e) {
                                // Bad JSON, an unknown class name or a non-numeric _int value
                                // throws before startActivity. The exception is handed to sb.f_2.b
                                // and no activity is opened.
                                sb.f_2.b(e);
                            }

                        }
                    }

                });
            }



        });


    }

    @Override
    public void onClick(View v) {
        v.getId();
        new Intent();
    }

}
