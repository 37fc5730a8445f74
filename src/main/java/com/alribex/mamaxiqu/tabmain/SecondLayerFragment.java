/*
 * Shows the audio tab: three shortcut tiles (MP3 collection, MP3 download, radio) above a
 * three-column grid of category names. Categories are read first from the local cache table under
 * the key getMp3Category; a cached entry is shown at once, and the network is used only when no
 * entry exists or it has expired. A fetched response is AES-decrypted, stored for 24 hours when it
 * holds at least one item, and swapped into the list the adapter shares. Tapping a category
 * records its position in MyApplication.adMode and opens Mp3XImaActivity with its name.
 */
package com.alribex.mamaxiqu.tabmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alribex.mamaxiqu.Mp3XImaActivity;
import com.alribex.mamaxiqu.MyApplication;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.ShouyinjiActivity;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DLazyFragment;
import com.example.threelibrary.collect.folder.CollectMp3Activity;
import com.example.threelibrary.down.Mp3DownActivity;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cache.CacheEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

public class SecondLayerFragment extends DLazyFragment implements AdapterView.OnItemClickListener {
    private ImageOptions imageOptions;
    private RecyclerView recyclerView;

    private TextAdapter adapter;
    public TextView titleText;
    public int position=0;
    /**
     * Shared by reference with the adapter; applyCategoryData clears and refills it, so it must
     * not be reassigned.
     */
    List items=new ArrayList();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_two, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_two);
        super.initData(savedInstanceState);
        titleText=(TextView)findView(R.id.title_text);
        titleText.setText("戏曲随身听");
        TrStatic.setReadableTextView(findTextView(R.id.title_text));
        // initViews ends by loading categories, so the adapter exists before any data reaches
        // applyCategoryData.
        initViews();
    }
    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        // Drops any queued message for loadingHandler so it cannot change emptyText or progressBar
        // once the view is being torn down.
        loadingHandler.removeMessages(1);
    }
    /**
     * Uses only the first row returned for the key. An unexpired row is shown and no request is
     * made; an expired row is still shown first and then refreshed, e.g. expireTime 1000 with the
     * clock at 2000 triggers fetchCategories; no row goes straight to the network.
     */
    public void loadCategory(String cacheKey) {
        List cacheList= BaseApplication.cacheDao.queryByKey(cacheKey);
        if (cacheList.size() > 0) {
            // isCache false means the cached value is shown without being written back, so the
            // cacheTime of 0 is unused.
            applyCategoryData(cacheKey,((CacheEntity)cacheList.get(0)).getValue(), false,0L);
            if(((CacheEntity)cacheList.get(0)).getExpireTime()<System.currentTimeMillis()){
                fetchCategories();
            }
        } else {
            fetchCategories();
        }
    }
    public void fetchCategories() {
        TrStatic.requestGetWithCache(TrStatic.buildRequestParams("/getMp3Category"), new TrStatic.XCallBack() {

            @Override
            public void onSuccess(String result, int cache) {
                // The response body is decrypted before use and stored under the same key
                // getMp3Category that initViews queries, so cache reads and writes must keep this
                // key in step.
                String mp3Category= TrStatic.decryptAes(result);
                // 1000*60*60*24 is 86,400,000 ms, one day; the int product fits and widens to
                // long.
                applyCategoryData("getMp3Category",mp3Category,true,1000 * 60 * 60 * 24);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only complains when nothing is on screen yet and the fragment is still attached;
                // if cached categories are already shown, a failure is silent.
                if (items.isEmpty() && getContext() != null) {
                    Toast.makeText(getContext(), "分类加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Reacts to any message, whatever its what, by showing the empty-state text and hiding the
     * progress bar.
     */
    private Handler loadingHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            emptyText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };
    private TextView emptyText;
    private ProgressBar progressBar;
    private ViewGroup radioLayout;
    private ViewGroup collectMusicLayout;
    private ViewGroup musicDownLayout;
    public boolean autoRefresh=true;


    private StaggeredGridLayoutManager layoutManager;
    public void initViews() {
        radioLayout=(ViewGroup) findView(R.id.shouyinji);
        collectMusicLayout=(ViewGroup) findView(R.id.collect_music);
        TrStatic.setReadable(collectMusicLayout, "MP3收藏", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SecondLayerFragment.this.getContext(), CollectMp3Activity.class);
                startActivity(intent);
            }
        });
        musicDownLayout=(ViewGroup) findView(R.id.music_down);
        TrStatic.setReadable(musicDownLayout, "MP3下载", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                if(TrStatic.checkLoggedIn(true)){
                    Intent intent=new Intent();
                    intent.setClass(SecondLayerFragment.this.getContext(), Mp3DownActivity.class);
                    startActivity(intent);
                }

            }
        });
        TrStatic.setReadable(radioLayout, "戏曲收音机", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SecondLayerFragment.this.getContext(), ShouyinjiActivity.class);
                startActivity(intent);
            }
        });

        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.load_background).setLoadingDrawableId(R.drawable.load_background)
                .setUseMemCache(true).setFailureDrawableId(R.drawable.load_background).build();

        recyclerView=(RecyclerView)findView(R.id.a_recyclerview);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TextAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        //判断是否要请求
        loadCategory("getMp3Category");
    }

    /**
     * When isCache is true, a CacheEntity expiring at now plus cacheTime is built and saved only
     * if the parsed list is non-empty, so an empty response never reaches the cache. Either way
     * the JSON is parsed again and replaces items in place before the adapter is notified;
     * malformed JSON makes Gson throw before items is touched.
     */
    public void applyCategoryData(String cacheKey, String result,boolean isCache,long cacheTime) {
        Gson bson = new Gson();
        if(isCache){
            Long nowTime=System.currentTimeMillis();
            CacheEntity cache = new CacheEntity();

            cache.setKey(cacheKey);

            cache.setValue(result);
            cache.setCreateTime(nowTime);
            cache.setUpdateTime(nowTime);
            // With now at T and cacheTime of one day, the entry expires at T + 86,400,000, which
            // loadCategory compares against the clock.
            cache.setExpireTime(nowTime+cacheTime);
            List dataList= ((List<SuperBean>)bson.fromJson(result,new TypeToken<List<SuperBean>>(){}.getType()));
            if(dataList.size()>0) {
                BaseApplication.cacheDao.save(cache);
            }
        }

            List dataList= ((List<SuperBean>)bson.fromJson(result,new TypeToken<List<SuperBean>>(){}.getType()));
            items.clear();
            items.addAll(dataList);
            adapter.notifyDataSetChanged();
        }


    
    /**
     * Shows each SuperBean name as a text tile, reading from the fragment's items list itself.
     */
    class TextAdapter extends RecyclerView.Adapter {

        private Context context;
        List items;
        private LayoutInflater inflater;


        public TextAdapter(Context context, List items) {
            this.items = items;
            this.context = context;
            this.inflater = LayoutInflater.from(context);

        }

        @Override
        public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_textview, parent, false);
            TextViewHolder holder = new TextViewHolder(view);
            return holder;
        }

        public void bindItem(TextViewHolder holder, int position) {
            holder.summaryText.setText(((SuperBean) items.get(position)).getName());

            TrStatic.setReadable(holder.itemView, ((SuperBean) items.get(position)).getName(), new TrStatic.OnReadClick() {
                @Override
                public void onClick(View v) {
                    // adMode is an application-wide value set to the tapped position, e.g. the
                    // third tile stores 2, before Mp3XImaActivity opens with that category's name.
                    MyApplication.adMode=position;
                    Intent intent=new Intent();
                    intent.setClass(SecondLayerFragment.this.getContext(), Mp3XImaActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("name", ((SuperBean) items.get(position)).getName());
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TextViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TextViewHolder extends RecyclerView.ViewHolder {

            TextView summaryText;

            public TextViewHolder(View itemView) {
                super(itemView);
                summaryText = (TextView) itemView.findViewById(R.id.a_summary);

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
