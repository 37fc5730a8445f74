/*
 * Shows the home tab: four shortcut tiles (download, collect, search, more) above a three-column
 * staggered grid of categories loaded from /getXiquCategory. initData builds the handler and views
 * first and then starts the request. The success callback refills the categories list in place,
 * which the adapter holds by reference, and posts message what=1 so the handler calls
 * notifyDataSetChanged. BaseApplication.config.reviewed decides the tile labels and where the
 * tiles and grid items lead. An event with code 10023 opens the download screen after a login
 * check.
 */
package com.alribex.mamaxiqu.tabmain;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alribex.mamaxiqu.HomeActivity;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.SearchFragment;
import com.alribex.mamaxiqu.more.MoreActivity;
import com.alribex.mamaxiqu.util.FragmentActivity;
import com.alribex.mamaxiqu.video.category.VideoCategoryActivity;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.collect.folder.CollectImgActivity;
import com.example.threelibrary.collect.folder.CollectVideoActivity;
import com.example.threelibrary.down.VideoDownActivity;
import com.example.threelibrary.downList.DownCategoryActivity;
import com.example.threelibrary.model.SuperBean;
import com.alribex.mamaxiqu.otherApp.TuijianActivity;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import app.media.AudioPlayer;

import logging.Logger;

public class MainFragment extends DLazyFragment {
    private Handler handler;
    private ImageOptions imageOptions;
    private RecyclerView recyclerView;
    private ViewGroup downLayout;
    private ViewGroup collectLayout;
    private ViewGroup searchLayout;
    private ViewGroup moreLayout;
    private TextView downText;
    private TextView collectText;
    private TextView searchText;
    private TextView moreText;
    private StaggeredGridLayoutManager layoutManager;
    private ImageAdapter adapter;
    /**
     * Same list object the adapter reads from; loadCategories clears and refills it rather than
     * replacing it, so reassigning this field would leave the grid bound to the old list.
     */
    List categories = new ArrayList();
    Map cacheMap = new HashMap();
    SoundPool soundPool = null;


    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        Log.d("cccc", "Fragment所在的Activity onResume, onResumeLazy "+this);
    }

    @Override
    protected void onPauseVisible() {
        super.onPauseVisible();
        Log.d("cccc", "Fragment所在的Activity onPause, onPauseLazy "+this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Enables event delivery for this fragment, handled in onEvent; it is set before the base
        // onCreateView so the flag is already true while that call runs.
        eventEnabled=true;
        super.onCreateView(savedInstanceState);
    }
    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        Log.d("cccc", "Fragment View将被销毁 "+this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView comes first because every findView below needs this layout in place.
        setContentView(R.layout.fragment_one);
        super.initData(savedInstanceState);
        // initHandler and initViews must precede loadCategories: a response, cached or fresh,
        // posts to handler, whose handling calls adapter.notifyDataSetChanged, so both objects
        // have to exist first.
        initHandler();
        initViews();

        loadCategories();
        TrStatic.setReadableTextView(findTextView(R.id.title));
        // Taps on the write view open the read settings; the cast requires the fragment to be
        // hosted by HomeActivity.
        TrStatic.setReadable(findView(R.id.write), "语音", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).startReadSetting();
            }
        });
        AudioTrack[] audioTrack = new AudioTrack[]{null};
        findView(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer audioPlayer=new AudioPlayer();
            }
        });

    }
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.d("cccc", "Fragment 显示 "+this);

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Log.d("cccc", "Fragment 掩藏 "+this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("cccc", "Fragment 所在的Activity onDestroy "+this);
    }
    @Override
    public void onEvent(EventMessage event) {
        // Only code 10023 is acted on here, by opening the download screen; every event, including
        // that one, is then passed to the base handler.
        if(event.getCode()==10023){
            openDownload();
        }
        event.getCode().intValue();
        super.onEvent(event);
    }
    public void openDownload(){
        // Nothing opens unless checkLoggedIn(true) passes; reviewed equal to 1 selects
        // VideoDownActivity, any other value DownCategoryActivity.
        if(TrStatic.checkLoggedIn(true)){
            Intent intent=new Intent();
            if(BaseApplication.config.reviewed==1){
                intent.setClass(getContext(),VideoDownActivity.class);
            }else{
                intent.setClass(getContext(), DownCategoryActivity.class);
            }
            startActivity(intent);
        }

    }

    /**
     * The download tile calls this instead of openDownload; it hands the storage-permission
     * rationale text to HomeActivity.canDownLoad, and the cast throws ClassCastException if the
     * fragment is hosted by another activity.
     */
    public void requestDownloadPermission(){
        ((HomeActivity)getActivity()).canDownLoad("使用下载功能，需要使用到磁盘读写权限");
    }
    public void loadCategories(){

        TrStatic.requestGetWithCache(TrStatic.buildRequestParams("/getXiquCategory"), new TrStatic.XCallBack() {
            public void onSuccess(String result, int cache) {
                com.example.threelibrary.model.ResultBean<SuperBean> recommendData = JsonParser.parse(result, SuperBean.class);
                List superBeanList=recommendData.getDataList();
                // A cache value of 2 with a list equal to the current one per isSameJson means
                // nothing changed, so the redraw is skipped; any other cache value, or a differing
                // list, falls through and replaces the data.
                if(cache==2&&TrStatic.isSameJson(categories,superBeanList)){
                    Logger.log("数据相同哦");
                    return;
                }
                // Refilled in place so the adapter, which holds this same list, sees the new
                // items; notifying it is left to handler, which handles the message on the Looper
                // of the thread that ran initHandler.
                categories.clear();
                categories.addAll(superBeanList);
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            // Left empty, so a failed request leaves whatever categories are already shown.
            @Override
            public void onError(Throwable ex,boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void initViews(){

        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.load_background).setLoadingDrawableId(R.drawable.load_background)
                .setUseMemCache(true).setFailureDrawableId(R.drawable.load_background).build();

        recyclerView=(RecyclerView)findView(R.id.a_recyclerview);
        downLayout=(ViewGroup) findView(R.id.downview);
        collectLayout=(ViewGroup) findView(R.id.collect);
        searchLayout=(ViewGroup) findView(R.id.search);
        moreLayout=(ViewGroup) findView(R.id.more);
        downText=(TextView)findView(R.id.downview_text);
        collectText=(TextView)findView(R.id.collect_text);
        searchText=(TextView)findView(R.id.search_text);
        moreText=(TextView)findView(R.id.more_text);
        // Any reviewed value other than 1 relabels the tiles; this must run before the setReadable
        // calls, which take each label from the text view's current text.
        if(BaseApplication.config.reviewed!=1){
            downText.setText("戏曲下载");
            collectText.setText("戏曲收藏");
            moreText.setText("更多内容");
            searchText.setText("搜索戏曲");
        }
        TrStatic.setReadable(downLayout, downText.getText().toString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                requestDownloadPermission();

            }
        });
        TrStatic.setReadable(collectLayout, collectText.getText().toString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                // Login is checked first; with reviewed equal to 1 CollectVideoActivity opens with
                // an empty bundle, otherwise CollectImgActivity opens with a title extra.
                if(TrStatic.checkLoggedIn(true)){
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    if(BaseApplication.config.reviewed==1){
                        intent.setClass(MainFragment.this.getContext(), CollectVideoActivity.class);
                    }else{
                        bundle.putString("title","戏曲图片收藏");
                        intent.setClass(MainFragment.this.getContext(), CollectImgActivity.class);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        TrStatic.setReadable(searchLayout, searchText.getText().toString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                // Search has no login check and opens SearchFragment through
                // FragmentActivity.startFragment.
                FragmentActivity.startFragment(MainFragment.this.getActivity(), SearchFragment.class);
            }
        });
        TrStatic.setReadable(moreLayout, moreText.getText().toString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(MainFragment.this.getContext(), MoreActivity.class);
                startActivity(intent);
            }
        });
        // Three columns scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 创建适配器
        // 设置适配器
        adapter = new ImageAdapter(getContext(), categories);
        // The adapter is given categories itself, not a copy, which is what lets loadCategories
        // update the grid by mutating that list.
        recyclerView.setAdapter(adapter);

    }
    public void initHandler(){
        // Created with the no-argument constructor, so it runs on the Looper of the calling
        // thread; only what equal to 1 is acted on, and it just tells the adapter to redraw.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }
    /**
     * Binds each SuperBean in the shared list to an image tile showing its name and wires the tap
     * to a destination.
     */
    class ImageAdapter extends RecyclerView.Adapter {

        private Context context;
        List items;
        private LayoutInflater inflater;

        private org.xutils.image.ImageOptions imageOptions;

        public ImageAdapter(Context context, List items) {
            this.items = items;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Tiles use the in-memory image cache and show load_background both while loading and
            // when loading fails.
            this.imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.drawable.load_background).setLoadingDrawableId(R.drawable.load_background)
                    .setUseMemCache(true).setFailureDrawableId(R.drawable.load_background).build();
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.a_item, parent, false);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        }

        /**
         * Sets the name and image for the bean at position and makes the whole tile readable; the
         * tap handler calls items.get(position) when tapped, not at bind time, so it reads the
         * list as it stands then.
         */
        public void bindItem(ImageViewHolder holder, int position) {
            holder.summaryText.setText(((SuperBean) items.get(position)).getName());
            x.image().bind(holder.imageView,((SuperBean) items.get(position)).getImgUrl(),imageOptions);
            TrStatic.setReadable(holder.itemView, ((SuperBean) items.get(position)).getName(), new TrStatic.OnReadClick() {
                @Override
                public void onClick(View v) {
                    SuperBean superBean = ((SuperBean) items.get(position));
                    // With reviewed equal to 1, id 23 opens TuijianActivity with appId 3 and any
                    // other id opens VideoCategoryActivity; otherwise id 23 opens a web page, and
                    // other ids open that same page only on three listed channels and
                    // VideoCategoryActivity elsewhere. For example reviewed 0, id 5 and an
                    // unlisted channel gives VideoCategoryActivity with CategoryId "5".
                    if (BaseApplication.config.getReviewed() == 1) {
                        if (superBean.getId() == 23) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("appId", "3");
                            intent.putExtras(bundle);
                            intent.setClass(MainFragment.this.getContext(), TuijianActivity.class);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(MainFragment.this.getContext(), VideoCategoryActivity.class);
                            Bundle bundle = new Bundle();
                            // The numeric id is passed as a string, so id 5 becomes "5".
                            bundle.putString("CategoryId", "" + superBean.getId());
                            bundle.putString("name", superBean.getName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        if (superBean.getId() == 23) {
                            // The page URL is webBaseUrl plus a hash route with id, name and mId
                            // taken from ciId, ciName and mId, appended as-is; ciId 7, ciName A
                            // and mId 9 end the URL in ?id=7&name=A&mId=9.
                            String url = BaseApplication.webBaseUrl + "#/pages/three/baidubaike?id=" + superBean.getCiId() + "&name=" + superBean.getCiName() + "&mId=" + superBean.getmId();
                            Bundle bundle = new Bundle();
                            bundle.putString("webUrl", url);
                            bundle.putString("title", superBean.getName());
                            TrStatic.startWebWithBundle(bundle);
                        } else {
                            // Same page as id 23, but only for the three channels named here; the
                            // literal is on the left of equals, so a null channel just falls to
                            // the else branch.
                            if ("meizu".equals(TrStatic.getChannel()) || "vivo".equals(TrStatic.getChannel()) || "xiaomi".equals(TrStatic.getChannel())) {
                                String url = BaseApplication.webBaseUrl + "#/pages/three/baidubaike?id=" + superBean.getCiId() + "&name=" + superBean.getCiName() + "&mId=" + superBean.getmId();
                                Bundle bundle = new Bundle();
                                bundle.putString("webUrl", url);
                                bundle.putString("title", superBean.getName());
                                TrStatic.startWebWithBundle(bundle);
                            }else{
                                Intent intent = new Intent();
                                intent.setClass(MainFragment.this.getContext(), VideoCategoryActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("CategoryId", "" + superBean.getId());
                                bundle.putString("name", superBean.getName());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ImageViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it follows the in-place updates made by loadCategories.
            return items.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            TextView summaryText;

            public ImageViewHolder(View itemView) {
                super(itemView);
                summaryText = (TextView) itemView.findViewById(R.id.a_summary);
                imageView = (ImageView) itemView.findViewById(R.id.a_image);
            }
        }
    
}
}
