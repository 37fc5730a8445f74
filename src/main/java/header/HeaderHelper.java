package header;

import android.view.View;

import com.example.threelibrary.zujian.WrapRecyclerView;

import java.lang.ref.WeakReference;

/**
 * Adds views to the head of the list of the detail screen shown now (SuperDetailActivity attaches
 * its list, and detaches it when it closes), so a detail page can put its header above the comments.
 */
public class HeaderHelper {
    private static WeakReference<WrapRecyclerView> target = new WeakReference<>(null);
    private static int headerCount;

    public static void attach(WrapRecyclerView recyclerView) {
        target = new WeakReference<>(recyclerView);
        headerCount = 0;
    }

    /** Forgets the list, if it is the one attached. */
    public static void detach(WrapRecyclerView recyclerView) {
        if (target.get() == recyclerView) {
            target = new WeakReference<>(null);
            headerCount = 0;
        }
    }

    /** Adds view after the header views already there. Without an attached list nothing is added. */
    public static void addView(View view) {
        WrapRecyclerView recyclerView = target.get();
        if (recyclerView != null) {
            recyclerView.addHeaderView(view);
            headerCount++;
        }
    }

    /** How many header views were added to the attached list. */
    public static int getHeaderCount() {
        return target.get() == null ? 0 : headerCount;
    }
}
