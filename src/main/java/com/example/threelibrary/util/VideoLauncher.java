/*
 * Starts VideoGSYActivity for a RemenBean and fills the launch bundle according to the bean's from
 * value, or failing that its status. All three public launchers test the same chain in the same
 * order: two from values, then the offline status, then two more from values. So a bean of the
 * first two sources is never handled as offline, while an offline bean of a later source takes the
 * offline branch. A bean that matches none of the four, or matches the last from value, starts
 * nothing. These static methods hide, rather than override, the ActivityLauncher methods of the
 * same names, so the class named at the call site decides which version runs.
 */
package com.example.threelibrary.util;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.content.Intent;
import android.os.Bundle;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.video.VideoGSYActivity;
import com.example.threelibrary.model.RemenBean;

import org.apache.commons.lang3.StringUtils;

public abstract class VideoLauncher extends ActivityLauncher {

    /**
     * Every branch names the activity by class from the application context, hence
     * FLAG_ACTIVITY_NEW_TASK, and the category check of withAction does not apply.
     */
    public static void openProvinceFromBean(RemenBean bean) {
        // Only this first source forwards the bean's own title, status and parentMId; the later
        // branches use getName(), a fixed status and the bean's mId as parentMId.
        if ("优酷".equals(bean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            // The detail URL is serverUrl plus /xiquDetail/ plus the bean's mId, so an mId of 42
            // gives serverUrl + "/xiquDetail/42".
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getParentMId());
            // vIndex and fun go in as ints and the rest as strings, so the player has to read them
            // with the matching getInt or getString.
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());
            bundle.putString("title", bean.getTitle());
            bundle.putString("status", bean.getStatus());
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());

            intent.putExtras(bundle);
            // The whole bean also travels as the remenBean extra; putExtra accepting it means
            // RemenBean is Serializable or Parcelable. Its key differs from every bundle key, so
            // putting it before or after putExtras gives the same extras.
            intent.putExtra("remenBean", bean);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("戏缘".equals(bean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getmId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());

            bundle.putString("title", bean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());


            intent.putExtras(bundle);
            intent.putExtra("remenBean", bean);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("离线".equals(bean.getStatus())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getmId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());

            bundle.putString("title", bean.getName());
            bundle.putString("mId", bean.getmId());

            bundle.putString("status", "离线");
            bundle.putString("detailType", bean.getDetailType());

            intent.putExtra("remenBean", bean);
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());
            intent.putExtras(bundle);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("cctv".equals(bean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getmId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());

            bundle.putString("title", bean.getName());
            bundle.putString("status", "在线");

            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());

            intent.putExtra("remenBean", bean);
            intent.putExtras(bundle);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("优酷原生".equals(bean.getFrom())) {
            // A bean of this last source is not launched; only a toast is shown.
            TrStatic.showLongToast("没有设置视频From");
        }
    }


    /**
     * Identical to openProvinceFromBean branch for branch, except that a bean of the last source
     * gets no toast.
     */
    public static void openProvinceDetailFromBean(RemenBean bean) {
        if ("优酷".equals(bean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getParentMId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());
            bundle.putString("title", bean.getTitle());
            bundle.putString("status", bean.getStatus());
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());

            intent.putExtras(bundle);
            intent.putExtra("remenBean", bean);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("戏缘".equals(bean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getmId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());

            bundle.putString("title", bean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());


            intent.putExtras(bundle);
            intent.putExtra("remenBean", bean);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("离线".equals(bean.getStatus())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getmId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());

            bundle.putString("title", bean.getName());
            bundle.putString("mId", bean.getmId());

            bundle.putString("status", "离线");
            bundle.putString("detailType", bean.getDetailType());

            intent.putExtra("remenBean", bean);
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());
            intent.putExtras(bundle);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("cctv".equals(bean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getmId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());
            bundle.putString("videoUrl", bean.getVideoUrl());

            bundle.putString("title", bean.getName());
            bundle.putString("status", "在线");

            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());

            intent.putExtra("remenBean", bean);
            intent.putExtras(bundle);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("优酷原生".equals(bean.getFrom())) {
            // 不做处理
        }
    }

    // 点击事件，打开一个video


    public static void openFromBean(RemenBean bean) {
        // Delegates unchanged to launchVideoChecked, so both accept exactly the same beans.
        launchVideoChecked(bean);
    }


    /**
     * Differs from the two methods above in two ways: no branch passes videoUrl, and every branch
     * takes parentMId from the bean's parentMId instead of substituting its mId.
     */
    public static void launchVideoChecked(RemenBean bean) {

        // A missing parentMId, null or empty, only produces a toast in debug builds; the launch
        // continues either way and passes that empty value on.
        if (StringUtils.isEmpty(bean.getParentMId())) {
            if (BaseApplication.isDebug) {
                TrStatic.showLongToast("缺少parentMId");
            }
        }

        // Only this branch forwards the bean's own status, so a bean of this source keeps whatever
        // status it carries, including offline.
        if ("优酷".equals(bean.getFrom())) {

            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getParentMId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());

            bundle.putString("title", bean.getTitle());
            bundle.putString("status", bean.getStatus());
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());


            intent.putExtras(bundle);

            intent.putExtra("remenBean", bean);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("戏缘".equals(bean.getFrom())) {
            // Uses getName() as title with a fixed online status, like the matching branch above,
            // but keeps the bean's parentMId.
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getParentMId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());

            bundle.putString("title", bean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());

            intent.putExtras(bundle);
            intent.putExtra("remenBean", bean);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("离线".equals(bean.getStatus())) {
            // Passes mId both inside the detail URL and as its own extra, and sets the offline
            // status explicitly.
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getParentMId());
            bundle.putInt("vIndex", bean.getvIndex());

            bundle.putString("from", bean.getFrom());

            bundle.putString("title", bean.getName());
            bundle.putString("mId", bean.getmId());

            bundle.putString("status", "离线");
            bundle.putString("detailType", bean.getDetailType());

            intent.putExtra("remenBean", bean);
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());
            intent.putExtras(bundle);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("cctv".equals(bean.getFrom())) {
            // Same extras as the second branch; an offline bean of this source never gets here,
            // because the status test above catches it first.
            Intent intent = new Intent();
            intent.setClass(BaseApplication.instance, VideoGSYActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + bean.getmId());
            bundle.putString("parentMId", bean.getParentMId());
            bundle.putInt("vIndex", bean.getvIndex());
            bundle.putString("from", bean.getFrom());

            bundle.putString("title", bean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", bean.getDetailType());
            bundle.putInt("fun", bean.getFun());

            intent.putExtra("remenBean", bean);
            intent.putExtras(bundle);

            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance.startActivity(intent);
        } else if ("优酷原生".equals(bean.getFrom())) {
            // 不做处理
        }
    }
}
