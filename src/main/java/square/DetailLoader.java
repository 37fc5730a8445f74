package square;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import bc.h_2;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.CommenCallBackBean;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.service.BaseMusicService;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.TimeFormatUtil;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import zb.f_2;

/**
 * Loads an album's tracks page by page (path with albumId and page) into the screen's list
 * (musiclist_recyclerview in musiclist_refreshlayout). A tap plays the whole list from that
 * track through the music service and opens the player; the playing track is highlighted.
 */
public abstract class DetailLoader {
    public BaseMusicService musicService;
    public DActivity activity;
    public String albumId;
    /** Content kind of the list; handed back as the callBackType of onDataLoaded. */
    public int fun;
    public String extraId;
    public String path;
    public int page = 1;
    /** Set when a page brings fewer than 20 tracks. */
    public boolean endReached = false;
    public List<XimaMp3> items = new ArrayList<>();
    public WrapRecyclerView recyclerView;
    public f_2 refreshLayout;
    public BaseRecyclerAdapter<XimaMp3> adapter;
    /** Index in items where the page being loaded starts. */
    private int pageStart = 0;
    private int playPosition = -1;

    public DetailLoader(BaseMusicService musicService, DActivity activity, String albumId, int fun, String extraId, String path) {
        this.musicService = musicService;
        this.activity = activity;
        this.albumId = albumId;
        this.fun = fun;
        this.extraId = extraId;
        this.path = path;
    }

    /** Called after each page is shown. */
    protected abstract void onDataLoaded(CommenCallBackBean data);

    /** Sets up the list and loads the first page. */
    public void load() {
        recyclerView = (WrapRecyclerView) activity.findViewById(R.id.musiclist_recyclerview);
        refreshLayout = (f_2) activity.findViewById(R.id.musiclist_refreshlayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BaseRecyclerAdapter<XimaMp3>(items) {
            @Override
            protected int getLayoutId(XimaMp3 item) {
                return R.layout.listitem_mp3_xima_detail;
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<XimaMp3> list, XimaMp3 item, int position, int itemType) {
                bindTrack(holder, item, position);
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.o(new h_2() {
            @Override
            public void f(f_2 refresh) {
                page = 1;
                endReached = false;
                refresh.a(false);
                request();
            }

            @Override
            public void t(f_2 refresh) {
                if (endReached) {
                    refresh.l();
                    return;
                }
                page++;
                request();
            }
        });
        page = 1;
        request();
    }

    /** Fetches the current page. A cached answer and then the network answer may both arrive; the later one replaces the page. */
    public void request() {
        final int requestPage = page;
        pageStart = requestPage == 1 ? 0 : items.size();
        RequestParams params = TrStatic.buildRequestParams(path);
        params.addQueryStringParameter("albumId", albumId);
        params.addQueryStringParameter("page", requestPage + "");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            private boolean shown = false;

            @Override
            public void onSuccess(String result, int state) {
                if (requestPage != page) {
                    return;
                }
                shown = true;
                ResultBean<XimaMp3> bean = JsonParser.parse(result, XimaMp3.class);
                List<XimaMp3> list = bean == null || bean.getDataList() == null ? new ArrayList<XimaMp3>() : bean.getDataList();
                showPage(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!shown && requestPage == page && requestPage > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                refreshLayout.d();
                refreshLayout.j();
            }
        });
    }

    private void showPage(List<XimaMp3> list) {
        if (pageStart > items.size()) {
            pageStart = items.size();
        }
        items.subList(pageStart, items.size()).clear();
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == playPosition);
        }
        adapter.refresh(items);
        if (list.size() < 20) {
            endReached = true;
            refreshLayout.l();
        } else {
            endReached = false;
            refreshLayout.h(true);
        }
        CommenCallBackBean data = new CommenCallBackBean();
        data.setCallBackType(fun);
        onDataLoaded(data);
    }

    protected void bindTrack(SmartViewHolder holder, final XimaMp3 item, final int position) {
        holder.setText2(R.id.item_title, item.getTitle());
        holder.setText2(R.id.little_time, TimeFormatUtil.formatMinutesSeconds(item.getDuration()));
        holder.setText2(R.id.playtimes, item.getPlaytimes() + "");
        holder.setText2(R.id.date, item.getCreatedAt() == null ? "" : item.getCreatedAt());
        holder.setText2(R.id.index, position + 1 + "");
        if (item.isSelected()) {
            holder.setImageResource(R.id.playing, R.drawable.playing).setVisibility(View.VISIBLE);
            holder.getViewById(R.id.index).setVisibility(View.GONE);
            holder.setText2(R.id.item_title, item.getTitle()).setTextColor(activity.getResources().getColor(R.color.ximalaya));
        } else {
            holder.getViewById(R.id.playing).setVisibility(View.GONE);
            holder.getViewById(R.id.index).setVisibility(View.VISIBLE);
            holder.setText2(R.id.item_title, item.getTitle()).setTextColor(activity.getResources().getColor(R.color.black));
        }
        holder.getViewById(R.id.wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position);
            }
        });
    }

    /** Plays the list from position (a tap on the playing track only opens the player) and opens the player. */
    public void play(int position) {
        if (position != playPosition) {
            updatePlayPosition(position);
            TrStatic.saveMp3List(items);
            activity.startService(albumId, page, "ximaMp3", extraId, path, position);
        }
        ActivityLauncher.openMp3();
    }

    /**
     * Highlights the track at position (the service's current index) and clears the others; a
     * position past the tracks loaded so far is applied when its page arrives.
     */
    public void updatePlayPosition(int position) {
        if (position < 0) {
            return;
        }
        playPosition = position;
        for (int i = 0; i < items.size(); i++) {
            XimaMp3 item = items.get(i);
            if (item.isSelected() != (i == position)) {
                item.setSelected(i == position);
                adapter.refreshItem(items, i);
            }
        }
    }
}
