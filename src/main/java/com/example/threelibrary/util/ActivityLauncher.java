/*
 * Starts the app's screens from anywhere by sending intents through BaseApplication.instance. Most
 * launchers build an implicit intent with withAction, which pairs one of the action strings below
 * with the category in TrStatic.categoryClass. The web dialog and Mp3 screens are named by class
 * instead, and book detail pages are handed to TrStatic.startWebWithBundle. Every intent started
 * here carries FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-Activity
 * context. Several launchers then animate the top activity from ActivityStack, so they rely on one
 * being there; the bean-based launchers hand off to the application's navigator.
 */
package com.example.threelibrary.util;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.content.Intent;
import android.os.Bundle;

import com.example.JustWebViewActivity;
import com.example.threelibrary.ActivityStack;
import com.example.threelibrary.BaseApplication;
import com.alribex.mamaxiqu.Mp3Activity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Dialog;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.model.RemenBean;

import org.xutils.http.RequestParams;

import org.apache.commons.lang3.StringUtils;

public abstract class ActivityLauncher {
    /**
     * Actions for the implicit intents; withAction pairs each with the TrStatic.categoryClass
     * category, so the receiving activity's intent filter must declare both for the intent to
     * resolve.
     */
    public static String homeAction = "android.intent.action.d.HomeActivity";
    public static String provinceAction = "android.intent.action.d.ProvinceActivity";
    public static String frameAction = "android.intent.action.d.ForFrameActivity";
    public static String searchCategoryAction = "android.intent.action.d.SearchCategoryActivity";
    public static String bookInfoAction = "android.intent.action.d.BookInfoActivity";
    public static String publishCircleAction = "android.intent.action.d.PublichJiaohuiCircleActivity";
    public static String webViewAction = "android.intent.action.d.MUniWebViewActivity";
    public static String townDetailAction = "android.intent.action.d.TownDetailActivity";

    /**
     * Reuses the caller's intent, or a new one when null, and returns it; setAction replaces any
     * earlier action, while addCategory adds to the categories already there.
     */
    public static Intent withAction(Intent intent, String action) {
        if (intent == null)
            intent = new Intent();
        // The category must contain at least one dot: "com.example" splits into two parts and
        // passes, while "app" yields one part and throws before anything is started.
        if (TrStatic.categoryClass.split("\\.").length < 2)
            throw new SecurityException("你还未填写包名");
        intent.setAction(action);
        intent.addCategory(TrStatic.categoryClass);
        return intent;
    }

    public static void openHome(SuperBean remenBean) {
        Intent intent = withAction(new Intent(), homeAction);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);

        BaseApplication.instance.startActivity(intent);
    }

    /**
     * Named by class, so the category check does not apply; JustWebViewActivity gets the title, id
     * -1 and the string form of the RequestParams built from the dialog's URL.
     */
    public static void openWebDialog(Dialog bean) {
        Intent intent = new Intent();
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseApplication.instance, JustWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webTitle", bean.getWebTitle());
        bundle.putString("webUrl", TrStatic.buildRequestParams(bean.getWebUrl()).toString());
        bundle.putInt("id", -1);
        intent.putExtras(bundle);
        BaseApplication.instance.startActivity(intent);
    }

    public static void openBookDetail(String bookMId, String chapterMId, String detailType) {
        // StringUtils.isEmpty is true for null and "" alike, so either one shows the traced toast
        // and stops before any URL is built.
        if (StringUtils.isEmpty(detailType)) {
            TrStatic.showLongToastWithTrace("缺少detailType");
        }
        if (StringUtils.isEmpty(detailType)) return;

        // The page route follows h5BaseUrl; the query parameters below are added to this
        // RequestParams, and toString gives the final URL.
        RequestParams requestParams = TrStatic.buildRequestParams(BaseApplication.h5BaseUrl + "#/pages/book/bookDetail");
        // chapterMId is skipped only when null, so an empty string is still added; bookMId is
        // added every time.
        if (chapterMId != null) {
            requestParams.addQueryStringParameter("chapterMId", chapterMId);
        }
        requestParams.addQueryStringParameter("bookMId", bookMId);
        requestParams.addQueryStringParameter("detailType", "" + detailType);
        String url = requestParams.toString();

        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        // The bundle, with the URL and a title of "0", is passed to TrStatic.startWebWithBundle
        // rather than started here.
        bundle.putString("title", "0");

        TrStatic.startWebWithBundle(bundle);
    }

    public static void openBookInfo(String mId, int fromWhere) {
        // fromWhere 0 counts as missing and is checked before mId; each failure shows a toast and
        // returns without starting anything.
        if (fromWhere == 0) {
            TrStatic.showLongToast("缺少fromWhere");
            return;
        }
        if (StringUtils.isEmpty(mId)) {
            TrStatic.showLongToast("缺少mId");
            return;
        }
        Intent intent = withAction(new Intent(), bookInfoAction);
        intent.putExtra("mId", mId);
        // fromWhere travels as a String extra, so 3 arrives as "3" and must be read with
        // getStringExtra.
        intent.putExtra("fromWhere", fromWhere + "");
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.instance.startActivity(intent);
        // Runs after startActivity on the top activity from ActivityStack, using the bottom slide
        // for both the enter and the exit animation.
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
    }

    public static void openFrame(int frameKey, Bundle bundle) {
        Intent intent = withAction(new Intent(), frameAction);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        // Frame_Key is written into the caller's own bundle, so the bundle must be non-null and
        // still holds the key after this returns.
        bundle.putInt("Frame_Key", frameKey);
        intent.putExtras(bundle);
        BaseApplication.instance.startActivity(intent);
    }

    /**
     * Delegates to the application's navigator; VideoLauncher's static method of the same name
     * hides this one and runs only when called through VideoLauncher.
     */
    public static void openProvinceFromBean(RemenBean bean) {
        BaseApplication.instance.navigator.launchProvince(bean);
    }

    public static void openProvinceDetailFromBean(RemenBean bean) {
        BaseApplication.instance.navigator.launchProvinceDetail(bean);
    }

    public static void openWebView(Bundle bundle) {
        Intent intent = withAction(new Intent(), webViewAction);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null)
            intent.putExtras(bundle);
        BaseApplication.instance.startActivity(intent);
    }

    public static void openMp3() {
        Intent intent = new Intent();
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseApplication.instance, Mp3Activity.class);
        BaseApplication.instance.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
    }

    public static void openProvince(Bundle bundle) {
        Intent intent = withAction(new Intent(), provinceAction);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        BaseApplication.instance.startActivity(intent);
    }

    public static void openPublishCircle(Intent intent) {
        // The caller's extras are kept, but setFlags replaces any flags already on the intent with
        // NEW_TASK alone; a null intent becomes a new one in withAction.
        intent = withAction(intent, publishCircleAction);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.instance.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
    }

    public static void openSearchCategory() {
        Intent intent = withAction(new Intent(), searchCategoryAction);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.instance.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
    }

    /**
     * Opens frame 2011 through openFrame with string-valued flags ("yes", "true"), so the
     * receiving screen reads them with getString.
     */
    public static void openPersonalCenter(SuperBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "个人中心");
        bundle.putString("isMine", "yes");
        bundle.putString("showFrameTitle", "true");
        bundle.putString("queryUuid", bean.getUid());
        bundle.putString("queryUuid", bean.getUuid());
        openFrame(2011, bundle);
    }

    public static void openTownDetail(Intent intent) {
        intent = withAction(intent, townDetailAction);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.instance.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_in);
    }

    /**
     * Delegates to the navigator; as with openProvinceFromBean, a call through VideoLauncher runs
     * its own version instead.
     */
    public static void openFromBean(RemenBean remenBean) {
        BaseApplication.instance.navigator.launchVideo(remenBean);
    }
}
