/*
 * Adds a delete label to the library's image viewer when preview mode is turned off before the
 * popup is created. Tapping it hands the current page's item and index to the listener and closes
 * the viewer.
 */
package com.example.threelibrary.XPopup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.threelibrary.model.Photo;
import com.lxj.xpopup.core.ImageViewerPopupView;

/** The photo viewer; unless it is only a preview it offers to delete the photo shown. */
public class CustomImageViewerPopup extends ImageViewerPopupView {

    public interface OnPhotoDeleteListener {
        void delPhoto(Photo photo, int position);
    }

    /**
     * Defaults to preview, so the delete label appears only if setJustPreview(false) is called
     * before onCreate runs.
     */
    private boolean justPreview = true;
    private OnPhotoDeleteListener deleteListener;

    public CustomImageViewerPopup(Context context) {
        super(context);
    }

    public void setJustPreview(boolean justPreview) {
        this.justPreview = justPreview;
    }

    public void setOnUpdateBackViewListener(OnPhotoDeleteListener listener) {
        this.deleteListener = listener;
    }

    /** The viewer now shows the photo at index (its source view was updated). */
    public void notifyPositionChanged(ImageViewerPopupView popupView, int index) {
        // Only the inherited position is updated; popupView is not used.
        position = index;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (justPreview) {
            return;
        }
        TextView delete = new TextView(getContext());
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(16);
        // Converts 12dp to pixels: at density 3 this is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        delete.setPadding(padding, padding, padding, padding);
        delete.setOnClickListener(v -> {
            int index = pager.getCurrentItem();
            // Items in urls must be Photo objects for this cast. The size check skips the callback
            // when the pager's page lies past the end of the list.
            if (deleteListener != null && index < urls.size()) {
                deleteListener.delPhoto((Photo) urls.get(index), index);
            }
            // The viewer closes even when no listener is set.
            dismiss();
        });
        popupContentView.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
