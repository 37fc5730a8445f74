package com.example.threelibrary;

import com.example.threelibrary.model.RemenBean;

/** Where the application opens videos and places (its navigator / appCallback). */
public interface AppNavigator {
    void launchProvince(RemenBean bean);

    void launchProvinceDetail(RemenBean bean);

    void launchVideo(RemenBean bean);

    void openVideo(RemenBean bean);

    void onBeginActivity();
}
