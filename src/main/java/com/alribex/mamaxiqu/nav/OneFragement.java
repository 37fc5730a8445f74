/*
 * Shows the home tab: a three-column staggered grid of categories plus rows that open the more,
 * search, download and collection screens. Category data is read first from a local cache table
 * keyed "getXiquCategory". A cached row is shown at once and refetched from the server only after
 * its end time passes; with no row, the server is asked directly. resultTOAdapter parses the JSON
 * into the shared dataList, can store fresh results with a one-day expiry, and posts a message so
 * the Handler redraws the adapter. The view, handler and adapter are built once and reused on
 * later onCreateView calls.
 */
package com.alribex.mamaxiqu.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alribex.mamaxiqu.MyApplication;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.SearchFragment;
import com.example.threelibrary.model.SuperBean;
import com.alribex.mamaxiqu.more.MoreActivity;
import com.alribex.mamaxiqu.otherApp.TuijianActivity;
import com.alribex.mamaxiqu.util.FragmentActivity;
import com.alribex.mamaxiqu.util.Static;
import com.alribex.mamaxiqu.video.category.VideoCategoryActivity;
import com.example.threelibrary.collect.folder.CollectVideoActivity;
import com.example.threelibrary.down.VideoDownActivity;
import com.example.threelibrary.mysql.CacheManagerModel;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OneFragement extends Fragment {
    private RecyclerView recyclerview;
    /**
     * Shared by reference with HomeAdapter; resultTOAdapter clears and refills this same list
     * instead of replacing it, so the adapter always reads the current data.
     */
    List<SuperBean> dataList = new ArrayList<SuperBean>();
    private StaggeredGridLayoutManager stManager;
    private HomeAdapter mAdapter;
    private ViewGroup search;
    private ViewGroup collect;
    private ViewGroup more;
    private ViewGroup downview;
    private View mCacheView;
    private ImageOptions options;

    /**
     * Must exist before getData runs, because resultTOAdapter posts to it even on the first,
     * cache-only pass.
     */
    private Handler mHandler;

    private Activity thisActitity;
    private Button beginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCacheView == null) {
            //fragement的缓存视图
            mCacheView = inflater.inflate(R.layout.fragment_one, container, false);
            // Order matters: the handler and the adapter are created before getData, since a
            // cached result is parsed and posted synchronously inside getData.
            initHandler();
            init();
            getData("getXiquCategory");
            thisActitity = getActivity();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mCacheView.getParent();
            if (parent != null) {
                parent.removeView(mCacheView);
            }
        }
        return mCacheView;
    }

    public void initHandler() {
        // The no-argument Handler binds to the looper of the creating thread, here the main
        // thread, so notifyDataSetChanged runs there whichever thread sent the message.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // What 1 is the only message this fragment sends, and it means dataList was just
                // refilled.
                if (msg.what == 1) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        };
    }

    public void init() {
        options = new ImageOptions.Builder()
                //设置加载过程中的图片
                .setLoadingDrawableId(R.drawable.load_background)
                .setLoadingDrawableId(R.drawable.load_background)
                //设置使用缓存
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.load_background)
                .build();

        recyclerview = (RecyclerView) mCacheView.findViewById(R.id.a_recyclerview);
        downview = (ViewGroup) mCacheView.findViewById(R.id.downview);
        collect = (ViewGroup) mCacheView.findViewById(R.id.collect);
        search = (ViewGroup) mCacheView.findViewById(R.id.search);
        more = (ViewGroup) mCacheView.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), MoreActivity.class);
                startActivity(intent);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is hosted by the FragmentActivity helper, which receives SearchFragment
                // as the page to show.
                FragmentActivity.start(getActivity(), SearchFragment.class);
            }
        });
        downview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                down();
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collection screen opens only when Static.iflogin(true) returns true, the
                // same gate used by down.
                if (Static.iflogin(true)) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CollectVideoActivity.class);
                    startActivity(intent);
                }
            }
        });


        // Three vertical spans, so categories fill rows of three and each cell takes its own
        // height.
        stManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(stManager);
        mAdapter = new HomeAdapter(getContext(), dataList);
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Binds each SuperBean's name and image into an a_item cell and routes taps by id; it holds
     * the fragment's dataList itself, not a copy.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        List<SuperBean> dataList;
        private ImageOptions options;

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView a_summary;
            ImageView a_image;

            public MyViewHolder(View itemView) {
                super(itemView);
                a_summary = (TextView) itemView.findViewById(R.id.a_summary);
                a_image = (ImageView) itemView.findViewById(R.id.a_image);

            }

        }

        public HomeAdapter(Context context, List<SuperBean> dataList) {
            this.dataList = dataList;
            this.context = context;
            inflater = LayoutInflater.from(context);
            options = new ImageOptions.Builder()
                    //设置加载过程中的图片
                    .setLoadingDrawableId(R.drawable.load_background)
                    .setLoadingDrawableId(R.drawable.load_background)
                    //设置使用缓存
                    .setUseMemCache(true)
                    .setFailureDrawableId(R.drawable.load_background)
                    .build();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.a_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.a_summary.setText(dataList.get(position).getName());
            // xUtils loads the image URL into the cell with the adapter's options, which show
            // load_background while loading and on failure.
            x.image().bind(holder.a_image, dataList.get(position).getImgUrl(), options);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuperBean categoryBean = dataList.get(position);
                    // Id 23 opens TuijianActivity with no extras; every other id opens
                    // VideoCategoryActivity carrying the id and name.
                    if (categoryBean.getId() == 23) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TuijianActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), VideoCategoryActivity.class);
                        Bundle mbundle = new Bundle();
                        // The id becomes a string by concatenation, e.g. id 7 is stored as "7"
                        // under CategoryId.
                        mbundle.putString("CategoryId", categoryBean.getId() + "");
                        mbundle.putString("name", categoryBean.getName());
                        intent.putExtras(mbundle);
                        startActivity(intent);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * The time argument is used as the cache row id, and only the first returned row is read.
     * Cached data is shown at once with ifNewData false, so nothing is rewritten; the network is
     * queried only when that row has expired, and the old list stays visible until the answer
     * arrives.
     */
    public void getData(String time) {
        List<CacheManagerModel> list = MyApplication.cacheController.getOneTasks(time);
        if (list.size() > 0) {
            resultTOAdapter(time, list.get(0).getData(), false, 0l);
            // A row written by getWebData at time T has endat T + 86,400,000 ms, so the refresh
            // happens only when the view is first built a day or more later.
            if (list.get(0).getEndat() < System.currentTimeMillis()) {
                getWebData();
            }
        } else {
            getWebData();
        }
    }

    /**
     * With ifNewData true, builds a cache row with id time, created and updated set to now and
     * endat now plus delatime. The row is written only when the parsed list is non-empty, so an
     * empty response leaves any existing row in place. In every case the result is then parsed
     * into dataList and message 1 is posted.
     */
    public void resultTOAdapter(String time, String result, boolean ifNewData, long delatime) {
        Gson gson = new Gson();
        if (ifNewData) {
            Long currenttime = System.currentTimeMillis();
            CacheManagerModel cms = new CacheManagerModel();
            cms.setId(time);
            cms.setData(result.toString());
            cms.setCreateat(currenttime);
            cms.setUpdatedat(currenttime);
            cms.setEndat(currenttime + delatime);
            List<SuperBean> beans = gson.fromJson(result, new TypeToken<List<SuperBean>>() {
            }.getType());
            if(beans.size()>0)
                MyApplication.cacheController.relace(cms);
        }

        List<SuperBean> beans = gson.fromJson(result, new TypeToken<List<SuperBean>>() {
        }.getType());
        dataList.clear();
        dataList.addAll(beans);
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    public void getWebData() {
        // The endpoint name matches the cache key that onSuccess writes under and that getData
        // reads.
        RequestParams params = TrStatic.buildRequestParams(Static.API_URL + "/getXiquCategory");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String newresult = Static.formatResult(result);
                // 86400 * 1000 ms is one day, the lifetime written into endat; the long literal
                // keeps the product in long arithmetic.
                resultTOAdapter("getXiquCategory", newresult, true, 86400 * 1000l);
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
            public boolean onCache(String result) {
                // Returning false declines xUtils' own cached copy, so the request goes to the
                // network and this class's own cache table is the only one used.
                return false;
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }

    /**
     * Called from the download row; VideoDownActivity opens only when Static.iflogin(true) returns
     * true.
     */
    public void down() {
        if (Static.iflogin(true)) {
            Intent intent = new Intent();
            intent.setClass(getContext(), VideoDownActivity.class);
            startActivity(intent);
        }
    }

    /** Explains why storage is needed before the system asks (OneFragementPermissionsDispatcher). */
    void downShow(final permissions.dispatcher.PermissionRequest request) {
        // Allow calls request.proceed() and refuse calls request.cancel(), so the dialog hands the
        // user's choice back to the pending request.
        new android.app.AlertDialog.Builder(getContext())
                .setMessage("下载需要存储权限")
                .setPositiveButton("允许", (dialog, which) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                .show();
    }

    /**
     * Toast saying storage permission is disabled and must be turned on in settings; it starts no
     * request itself.
     */
    void downNever() {
        android.widget.Toast.makeText(getContext(), "存储权限已被禁止，请在设置中开启", android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast saying downloading can't go ahead without storage permission; like downNever it only
     * informs.
     */
    void downDenied() {
        android.widget.Toast.makeText(getContext(), "没有存储权限，无法下载", android.widget.Toast.LENGTH_SHORT).show();
    }
}
