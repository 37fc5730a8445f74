/*
 * Binds a list of RemenBean to rows of the remen layout, and a tap on a row opens that video. The
 * adapter stores the caller's list reference rather than copying it, and getItemCount and
 * onBindViewHolder read it directly. openVideo is static and needs only an activity and a bean. It
 * picks the target screen from the bean's source and fills the launch extras.
 */
package com.alribex.mamaxiqu.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.DWebViewActivity;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.VideoActivity;
import com.example.threelibrary.model.RemenBean;

import org.xutils.x;

import java.util.List;

/**
 * 视频列表适配器: one row per video (cover and title); a tap opens the video. The adapter keeps the
 * caller's list, so rows the caller adds show after notifyDataSetChanged.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    /**
     * The activity starts the video screens, and the inflater made from it builds each row.
     */
    private final Activity activity;
    private final List<RemenBean> list;
    private final LayoutInflater inflater;

    public VideoAdapter(Activity activity, List<RemenBean> list) {
        this.activity = activity;
        this.list = list;
        this.inflater = LayoutInflater.from(activity);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView remen_img;
        TextView remen_title;

        MyViewHolder(View itemView) {
            super(itemView);
            remen_img = (ImageView) itemView.findViewById(R.id.remen_img);
            remen_title = (TextView) itemView.findViewById(R.id.remen_title);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.remen, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final RemenBean bean = list.get(position);
        holder.remen_title.setText(bean.getTitle());
        // A null cover skips the image load; the row still gets its title and tap handler.
        if (bean.getCoverImg() != null) {
            x.image().bind(holder.remen_img, bean.getCoverImg(), Static.options);
        }
        // The listener captures this row's bean, so when a holder is rebound for another position
        // it gets a new listener for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(activity, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 打开视频: a 优酷 video opens its detail web page, any other the player, with the extras the
     * category screen (Category2Activity) sends.
     */
    public static void openVideo(Activity activity, RemenBean bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // url, pagram1 and pagram2 are sent to both screens; only the player branch adds title,
        // id, from and status.
        bundle.putString("url", Static.API_URL + "/xiquDetail/" + bean.getId());
        bundle.putString("pagram1", bean.getYoukuId());
        // String concatenation turns the id into text, e.g. id 42 gives "42".
        bundle.putString("pagram2", "" + bean.getId());
        // The literal is the receiver, so a null source gives false rather than an exception, and
        // such a bean opens the player.
        if ("优酷".equals(bean.getFrom())) {
            intent.setClass(activity, DWebViewActivity.class);
        } else {
            intent.setClass(activity, VideoActivity.class);
            bundle.putString("title", bean.getTitle());
            bundle.putString("id", "" + bean.getId());
            bundle.putString("from", bean.getFrom());
            bundle.putString("status", "离线");
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
