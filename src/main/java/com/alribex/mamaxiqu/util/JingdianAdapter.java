/*
 * Shows a numbered list of track titles and opens a tapped one through VideoAdapter.openVideo,
 * with the hosting activity. Changes to the caller's list appear only after the caller notifies
 * the adapter.
 */
package com.alribex.mamaxiqu.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.R;
import com.example.threelibrary.model.RemenBean;

import java.util.List;

/**
 * 经典曲目适配器: one row per track title; a tap opens it like a video of the category list. The
 * adapter keeps the caller's list.
 */
public class JingdianAdapter extends RecyclerView.Adapter<JingdianAdapter.MyViewHolder> {
    private final Activity activity;
    private final List<RemenBean> list;
    private final LayoutInflater inflater;

    public JingdianAdapter(Activity activity, List<RemenBean> list) {
        this.activity = activity;
        this.list = list;
        // Made once from the activity and reused for every row.
        this.inflater = LayoutInflater.from(activity);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView a_summary;

        MyViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a_summary; otherwise this is null and binding fails.
            a_summary = (TextView) itemView.findViewById(R.id.a_summary);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RemenBean bean = list.get(position);
        // Numbering starts at 1: position 0 with title "X" shows "1. X".
        holder.a_summary.setText((position + 1) + ". " + bean.getTitle());
        // Set on every bind because holders are recycled; the captured bean is the one now at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoAdapter.openVideo(activity, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
