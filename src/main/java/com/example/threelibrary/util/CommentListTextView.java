package com.example.threelibrary.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view that lists the replies under a comment. */
public class CommentListTextView extends TextView {
    public CommentListTextView(Context context) {
        super(context);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
