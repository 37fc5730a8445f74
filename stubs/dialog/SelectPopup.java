// Stand-in for a small select popup (dialog.SelectPopup): a bottom sheet of string resources, answering the tapped one's id.
package dialog;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class SelectPopup {

    public interface OnSelectListener {
        void onSelect(int resId);
    }

    private final Context context;
    private final int[] textIds;
    private final OnSelectListener listener;
    private BasePopupView popup;

    public SelectPopup(Context context, int[] textIds, OnSelectListener listener) {
        this.context = context;
        this.textIds = textIds;
        this.listener = listener;
    }

    public void show() {
        String[] texts = new String[textIds.length];
        for (int i = 0; i < textIds.length; i++) {
            texts[i] = context.getString(textIds[i]);
        }
        popup = new XPopup.Builder(context).asBottomList(null, texts, (position, text) -> {
            if (listener != null) {
                listener.onSelect(textIds[position]);
            }
        }).show();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShow();
    }
}
