/*
 * Creates a new AppComponent and stores it in the static BaseApplication.appContext, replacing any
 * earlier one; appContext must already be non-null.
 */
package com.example.threelibrary.util;

import com.example.threelibrary.AppComponent;
import com.example.threelibrary.BaseApplication;

public class AppInitializer {
    // 初始化应用程序的方法
    public void initialize() {
        // 创建应用程序组件实例
        AppComponent appComponent = new AppComponent();

        // 将组件实例设置到应用实例上
        BaseApplication.appContext.appComponent = appComponent;
    }

}
