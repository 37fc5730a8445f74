/*
 * Callback that, each time it is invoked, starts a request for the stored permissions and hands
 * the outcome to a PermissionResultListener, which reads activity and data from this object.
 */
package com.example.threelibrary;

import com.example.threelibrary.util.RequestResult;
import com.example.threelibrary.util.TrStatic;
import com.hjq.permissions.y0_2;

/**
 * 请求权限的监听器
 */
class PermissionRequestListener implements TrStatic.OnCommonListener {

    final DActivity activity;
    final String[] permissions;
    final String data;

    PermissionRequestListener(
            DActivity dActivity,
            String[] strArr,
            String str
    ) {
        activity = dActivity;
        permissions = strArr;
        data = str;
    }


    @Override
    public void callback(RequestResult requestResult) {
        // requestResult is ignored, so any callback starts the request whatever its code.
        y0_2.m(activity.thisActivity).f(permissions).g(new PermissionResultListener(this));
    }

}
