/*
 * Builds a bottom-anchored dialog whose rows are plain text views stacked in a vertical layout,
 * one per choice. The list constructor turns SelectBean items into their names and delegates to
 * the array constructor. Each row's click closes the dialog and reports that row's index.
 */
package com.example.threelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.threelibrary.model.SelectBean;

import java.util.List;

/** A dialog at the bottom of the screen listing choices; a tap hands its index to the listener and closes it. */
public class BottomSelectDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int selection);
    }

    /** The choices' names (SelectBean.getName) as the rows. */
    public BottomSelectDialog(Context context, List<SelectBean> items, OnSelectListener listener) {
        this(context, names(items), listener);
    }

    private static String[] names(List<SelectBean> items) {
        // A null list gives zero rows rather than an exception.
        String[] names = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        return names;
    }

    public BottomSelectDialog(Context context, String[] items, OnSelectListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // 14 dp of padding converted to pixels: at density 2.0 this is 28 px.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // The dialog closes before the listener runs. The index is captured per row, so
                // tapping the third row reports 2.
                dismiss();
                listener.onSelect(index);
            });
            list.addView(item);
        }
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
        // The dialog spans the full width at the bottom and is as tall as its rows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
