package com.alribex.mamaxiqu;

import com.example.threelibrary.AppNavigator;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.util.VideoLauncher;

/**
 * Gives callers of AppNavigator (ActivityLauncher, TrStatic: BaseApplication's navigator and
 * appCallback) the app's video screen, through VideoLauncher. The app has no screen of its own for
 * provinces: a province item is opened as VideoLauncher opens it, on the video screen.
 */
public class VideoNavigator implements AppNavigator {

    @Override
    public void launchProvince(RemenBean bean) {
        VideoLauncher.openProvinceFromBean(bean);
    }

    @Override
    public void launchProvinceDetail(RemenBean bean) {
        VideoLauncher.openProvinceDetailFromBean(bean);
    }

    @Override
    public void launchVideo(RemenBean bean) {
        VideoLauncher.openFromBean(bean);
    }

    @Override
    public void openVideo(RemenBean bean) {
        VideoLauncher.openFromBean(bean);
    }

    /** The launch screen is shown (reviewed channel): the app has nothing more to do there. */
    @Override
    public void onBeginActivity() {
    }
}
