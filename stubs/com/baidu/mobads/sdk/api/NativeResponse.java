// Stand-in for Baidu mobads (NativeResponse): the feed ad type; none is ever produced here.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();
    }

    interface AdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADFunctionClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    String getTitle();

    String getDesc();

    String getImageUrl();

    String getBrandName();

    String getActButtonString();

    String getMarketingPendant();

    String getMarketingICONUrl();

    String getMarketingDesc();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    int getAdActionType();

    int getDownloadStatus();

    String getAppVersion();

    String getPublisher();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void setAdPrivacyListener(AdDownloadWindowListener listener);

    void privacyClick();

    void permissionClick();

    void unionLogoClick();
}
