package com.example.threelibrary.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the item at adapter position 0 gets a top inset, so the gap between rows comes from the
 * bottom inset of the item above.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Insets every item by the spacing on its left, right and bottom sides,
     * and the first item also on its top side.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Define the size of the offset for each side
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only set the top offset for the first item to avoid extra spacing
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
