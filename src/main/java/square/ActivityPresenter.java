package square;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the presenters that work for one screen: keeps the hosting activity, also as the
 * Context used to start screens, build popups and load images.
 */
public class ActivityPresenter {
    public Activity activity;
    public Context context;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
