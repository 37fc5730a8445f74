package com.example.threelibrary.book.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** One row of a book's chapter index: the chapter's name; a tap reports its position. */
public class IndexItemView extends TextView {
    private final int index;
    private OnIndexItemListener listener;

    public interface OnIndexItemListener {
        void onIndexClick(View v, int index);
    }

    public IndexItemView(Context context, String name, int index) {
        super(context);
        this.index = index;
        setText(name);
        setTextSize(16);
        setPadding(32, 24, 32, 24);
        setCurrentColor(false);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndexClick(v, this.index);
            }
        });
    }

    public void setListener(OnIndexItemListener listener) {
        this.listener = listener;
    }

    /** The chapter being read is shown in red, the others in black. */
    public void setCurrentColor(boolean current) {
        setTextColor(current ? Color.RED : Color.BLACK);
    }
}
