/*
 * A horizontal RecyclerView with a PagerSnapHelper acts as the pager, showing one full-size image
 * per page from the ImgBean list taken from the intent. The counter is set once for the start
 * position and again each time a swipe comes to rest.
 */
package com.example.threelibrary.img;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ImgBean;
import com.example.threelibrary.util.TrStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of a post one at a time, full screen, swiped sideways. Extras: imgBeanList
 * (List of ImgBean), position (the one to open on). The counter reads "2/5"; a tap closes the screen.
 */
public class BigImgActivity extends DActivity {
    private final List<ImgBean> images = new ArrayList<>();
    private TextView indicator;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        Minit(this);
        // Anything other than a List leaves the screen with no images, and the counter reads 0/0.
        Object list = getIntent().getSerializableExtra("imgBeanList");
        if (list instanceof List) {
            images.addAll((List<ImgBean>) list);
        }
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range start falls back to the first image: position 5 with five images opens
        // on image 1.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
        indicator = $(R.id.indicator);
        RecyclerView pager = $(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        // Snaps each swipe to a whole page instead of stopping between images.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Each page fills the pager, and FIT_CENTER shows the whole image inside it.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
                TrStatic.loadImage((ImageView) holder.itemView, images.get(index).getImgUrl());
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Read only when scrolling has stopped. If no page is fully visible, the
                    // position is -1 and the counter keeps its text.
                    showIndex(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        pager.scrollToPosition(position);
        // Set directly, since jumping to the start position does not wait for a swipe to settle.
        showIndex(position);
    }

    private void showIndex(int index) {
        // For index 1 of five images the text is 2/5; a negative index with images present changes
        // nothing.
        if (index >= 0 && !images.isEmpty()) {
            indicator.setText((index + 1) + "/" + images.size());
        } else if (images.isEmpty()) {
            indicator.setText("0/0");
        }
    }
}
