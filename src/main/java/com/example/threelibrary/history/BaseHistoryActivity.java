/*
 * Reads the whole history database on every resume, keeps the records of one category, sorts them
 * newest first and shows them in a list with an empty view. A subclass sets titleBar before
 * calling super.onCreate, since the toolbar is built from it there. The shared histories list is
 * the adapter's data, and it is what subclasses index by the clicked position.
 */
package com.example.threelibrary.history;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.database.history.History;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 历史记录列表：本机history库里一个类别（cateGory，与下载相同："1" 视频，"4" 音频）的记录，最近的在前。
 * A subclass names the category and the title and opens a tapped record.
 */
public abstract class BaseHistoryActivity extends DActivity {
    /**
     * Kept as one instance: loadHistories clears and refills it, so the adapter and subclasses
     * always see the same list.
     */
    protected final List<History> histories = new ArrayList<>();
    private BaseRecyclerAdapter<History> adapter;
    private View emptyView;

    protected abstract String getHistoryCategory();

    protected abstract void onHistoryClick(History history, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initFunActivity(this);
        TrStatic.initToolbar(thisActivity, R.id.toolbar, true, titleBar);
        emptyView = findViewById(R.id.no_data);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<History>(histories) {
            @Override
            protected int getLayoutId(History item) {
                return R.layout.item_history;
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List<History> list, final History item, final int position, int listPosition) {
                holder.setText2(R.id.remen_title, item.getTitle());
                holder.setText2(R.id.summary, item.getSummary());
                holder.loadImage(R.id.remen_img, item.getCoverImg(), thisActivity);
                TrStatic.setReadable(holder.getViewById(R.id.parent), item.getTitle(), new TrStatic.OnReadClick() {
                    @Override
                    public void onClick(View v) {
                        onHistoryClick(item, position);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, so a record added while another screen was open shows on
        // return.
        loadHistories();
    }

    public void loadHistories() {
        List<History> list = new ArrayList<>();
        try {
            // Saved order reversed, so that of two plays in the same second the later comes first.
            for (History history : BaseApplication.historyDb.findAll(History.class)) {
                // The category is compared with equals, so a record whose cateGory is null is
                // skipped.
                if (getHistoryCategory().equals(history.getCateGory())) {
                    list.add(0, history);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(list, new Comparator<History>() {
            @Override
            public int compare(History a, History b) {
                // A missing updated_at counts as 0, which puts that record last. Because the sort
                // is stable, equal times keep the reversed saved order. For example, times 100 and
                // 200 give compare(200, 100) > 0, so 200 comes first.
                int ta = a.getUpdated_at() == null ? 0 : a.getUpdated_at();
                int tb = b.getUpdated_at() == null ? 0 : b.getUpdated_at();
                return Integer.compare(tb, ta);
            }
        });
        histories.clear();
        histories.addAll(list);
        adapter.refresh(histories);
        emptyView.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
