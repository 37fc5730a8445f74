package app.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.impl.LoadingPopupView;

import square.SquareInfo;

/**
 * The part of the detail screen (SuperDetailActivity) above the comments: a page builds its header
 * views (initViews, added through HeaderHelper.addView) and fills them from the server. It gets the
 * item's id and mId (extraId) from the SquareInfo it is made with.
 */
public abstract class BaseDetailPage {
    public Activity activity;
    public Context context;
    public SquareInfo squareInfo;
    /** The item's id. */
    public int id;
    /** The item's mId. */
    public String extraId;
    public int fun;
    /** The main header view, set by initViews. */
    public View headerView;
    /** The loading popup shown while the page's data loads. */
    public PageLoader loader;

    public BaseDetailPage(Activity activity, SquareInfo squareInfo) {
        this.activity = activity;
        this.context = activity;
        this.squareInfo = squareInfo;
        this.id = squareInfo.getId();
        this.extraId = squareInfo.getmId();
        this.fun = squareInfo.getFun();
        this.loader = new PageLoader(activity);
    }

    /** Builds the header views and loads the item. */
    public abstract void initViews();

    public View getHeaderView() {
        return headerView;
    }

    /** Shows and hides the screen's loading popup (made on first use). */
    public static class PageLoader {
        private final Activity activity;
        private LoadingPopupView popup;

        PageLoader(Activity activity) {
            this.activity = activity;
        }

        public void showLoading() {
            if (activity.isFinishing()) {
                return;
            }
            if (popup == null) {
                popup = TrStatic.createLoadingPopup(activity);
            }
            popup.show();
        }

        public void hideLoading() {
            if (popup != null) {
                popup.dismiss();
            }
        }
    }
}
