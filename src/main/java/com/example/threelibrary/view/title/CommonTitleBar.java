/*
 * Builds a horizontal title bar in code from a back button, a search box that fills the middle and
 * a right-hand text. Button and text taps and the keyboard's search or Enter key go through
 * notifyClick to the single OnTitleBarListener, with the search box's text read at that moment
 * where one is sent. Text edits and focus changes of the search box go to their own optional
 * listeners. Each listener is looked up when the event happens, so any of them can be set,
 * replaced or cleared after the bar is built.
 */
package com.example.threelibrary.view.title;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回键，中间搜索框（etSearchHint），右边文字。Taps and the search key are reported to
 * the OnTitleBarListener as actions: ACTION_LEFT_BUTTON (2), ACTION_RIGHT_TEXT (3, with the search
 * text) and ACTION_SEARCH (5, with the search text).
 */
public class CommonTitleBar extends LinearLayout {
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_SEARCH = 5;

    public EditText etSearchHint;
    private final ImageButton leftButton;
    private final TextView rightText;
    private OnTitleBarListener listener;
    private OnTitleBarTextChangeListener textChangeListener;
    private OnTitleBarFocusListener focusListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        leftButton = new ImageButton(context);
        leftButton.setImageResource(android.R.drawable.ic_media_previous);
        leftButton.setBackground(null);
        // The back button sends no extra text, so listeners get null for this action.
        leftButton.setOnClickListener(v -> notifyClick(v, ACTION_LEFT_BUTTON, null));
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etSearchHint = new EditText(context);
        etSearchHint.setSingleLine(true);
        etSearchHint.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchHint.setOnEditorActionListener((v, actionId, event) -> {
            // Both the keyboard's search action and a hardware Enter on key up count as a search.
            // Returning true uses the event up, while Enter on key down falls through as false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                notifyClick(v, ACTION_SEARCH, searchText());
                return true;
            }
            return false;
        });
        // Each callback checks the listener on every edit, so edits made before one is set are not
        // reported.
        etSearchHint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) textChangeListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) textChangeListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) textChangeListener.afterTextChanged(s);
            }
        });
        // Focus gains and losses of the search box alone are passed on.
        etSearchHint.setOnFocusChangeListener((v, hasFocus) -> {
            if (focusListener != null) focusListener.onFocusChange(v, hasFocus);
        });
        // A width of 0 with weight 1 makes the search box take all the space left between the
        // button and the right text.
        addView(etSearchHint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightText = new TextView(context);
        rightText.setPadding(pad, pad, pad, pad);
        // the right text's word comes from the layout's android:text
        rightText.setText(attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        // The right text sends the search box's current text too, so a listener can treat it as a
        // search button.
        rightText.setOnClickListener(v -> notifyClick(v, ACTION_RIGHT_TEXT, searchText()));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The text is read when the event happens, not cached, so it matches what is typed at that
     * moment.
     */
    private String searchText() {
        return etSearchHint.getText().toString();
    }

    private void notifyClick(View v, int action, String extra) {
        // With no listener set, taps and search keys do nothing beyond the views' own handling.
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public EditText getCenterSearchEditText() {
        return etSearchHint;
    }

    /**
     * Only one listener is kept: a new one replaces the last, and null stops the reports.
     */
    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTextChangeListener(OnTitleBarTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setFocusListener(OnTitleBarFocusListener listener) {
        this.focusListener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public interface OnTitleBarTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public interface OnTitleBarFocusListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
