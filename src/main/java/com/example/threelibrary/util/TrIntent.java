/*
 * Builds and fires Android intents that open the app's screens from static code. Every launch goes
 * through the application object BaseApplication.app, so each one sets FLAG_ACTIVITY_NEW_TASK,
 * which Android needs when starting an activity from a non-Activity context. Screens reached by an
 * action string go through formatIntent, which stamps the action and the category held in
 * TrStatic.categoryClass so the system resolves the target through intent filters. Other launchers
 * name the activity class directly. Several launchers then ask ActivityStack for the current
 * activity to play a slide-from-bottom transition. The four video launchers pick a branch from the
 * bean's source and status and copy its fields into extras for the player screen.
 */
package com.example.threelibrary.util;

import android.content.Intent;
import android.os.Bundle;

import com.example.JustWebViewActivity;
import com.example.threelibrary.ActivityStack;
import com.example.threelibrary.BaseApplication;
import com.alribex.mamaxiqu.Mp3Activity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Dialog;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.video.VideoHaokanActivity;
import com.example.threelibrary.video.VideoHaokanBetaActivity;
import com.example.threelibrary.video.VideoYouKuActivity;
import com.example.threelibrary.video.VideoYouKuBetaActivity;

import org.apache.commons.lang3.StringUtils;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

/**
 * Stateless holder of static launchers. Apart from the mutable action strings, it keeps no state
 * between calls, and every method builds a fresh Intent unless the caller passes one in.
 */
public class TrIntent {
    //统一定下常量字符串,
    public static String WebActivity ="android.intent.action.d.WebActivity";
    /**
     * Each of these strings is used only as an intent action through formatIntent. A launch
     * resolves only when some activity declares a filter with both this action and the category
     * from TrStatic.categoryClass. The fields are public and not final, so any code can reassign
     * them before a launch.
     */
    public static String MUniWebViewActivity ="android.intent.action.d.MUniWebViewActivity";
    public static String ProvinceActivity ="android.intent.action.d.ProvinceActivity";
    public static String ForFrameActivity ="android.intent.action.d.ForFrameActivity";
    public static String ChooseLoginActivity ="android.intent.action.d.ChooseLoginActivity";
    public static String PublichJiaohuiCircleActivity ="android.intent.action.d.PublichJiaohuiCircleActivity";
    public static String KanxiInfoActivity ="android.intent.action.d.KanxiInfoActivity";
    public static String HomeActivity ="android.intent.action.d.HomeActivity";
    public static String BookInfoActivity ="android.intent.action.d.BookInfoActivity";
    public static String SearchCategoryActivity ="android.intent.action.d.SearchCategoryActivity";
    public static String OldMp3downActivity ="android.intent.action.d.OldMp3downActivity";


    /**
     * 为intent注入常量
     * @param intent
     */
    public static Intent formatIntent(Intent intent,String type){
        // Callers may pass null, and a blank intent is created. That lets
        // toPublichJiaohuiCircleActivity forward a null intent safely.
        if(intent==null){
            intent = new Intent();
        }
        // Requires the category to contain at least one dot. The dot is escaped because split
        // takes a regex, and an unescaped "." would match every character. For example, "com"
        // splits into 1 part and throws, while "com.example" splits into 2 and passes.
        // SecurityException is unchecked, so it propagates out of every launcher that calls this
        // method.
        if(TrStatic.categoryClass.split("\\.").length<2){
            throw new SecurityException("你还未填写包名");
        }
        // setAction replaces any action already on a caller-supplied intent, while addCategory
        // adds to the categories the caller already set.
        intent.setAction(type);
        intent.addCategory(TrStatic.categoryClass);
        return intent;
    }

    /**
     * Launches by action string, with no extras, then animates the switch on the current activity.
     */
    public static void toOldMp3downActivity(){
        Intent intent = TrIntent.formatIntent(new Intent(), TrIntent.OldMp3downActivity);
        // setFlags replaces every flag on the intent instead of adding to them. This is harmless
        // here because the intent is freshly built.
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
        // The transition is applied after startActivity to the activity that ActivityStack reports
        // as current. This step relies on ActivityStack having a current activity at the time of
        // the call.
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);// 添加界面切换动画
    }

    /**
     * Launches by action string with no extras. The order of steps matches toOldMp3downActivity:
     * format, set flags, start, then override the transition.
     */
    public static void toSearchCategoryActivity(){
        Intent intent = TrIntent.formatIntent(new Intent(), TrIntent.SearchCategoryActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);// 添加界面切换动画
    }

    /**
     * 戏曲详情
     * @param id
     */
    public static void toBookInfoActivity(Integer id){
        // The detail screen is resolved by action and category, and the id is its only extra.
        Intent intent = TrIntent.formatIntent(new Intent(), TrIntent.BookInfoActivity);
        // The id stays boxed, so Java picks the object overload of putExtra. A null id is stored
        // as null instead of throwing at this point.
        intent.putExtra("id",id);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);// 添加界面切换动画
    }
    /**
     * Targets Mp3Activity by class, so no action or category is set and the package-name check in
     * formatIntent is never run.
     */
    public static void toMp3Activity(){
        Intent intent = new Intent();
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseApplication.app,Mp3Activity.class);
        BaseApplication.app.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);// 添加界面切换动画
    }
    /**
     * Frame_Key is the only extra passed to the frame screen. Unlike most other launchers here,
     * this one does not override the transition.
     */
    public static void toFrameActivity(int Frame_Key){
        Intent intent = TrIntent.formatIntent(new Intent(), TrIntent.ForFrameActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Frame_Key is put into a bundle and then merged into the intent. The receiver sees the
        // same key that the two-argument overload writes.
        bundle.putInt("Frame_Key",Frame_Key);
        intent.putExtras(bundle);
        BaseApplication.app.startActivity(intent);
    }
    /**
     * The caller's extras and categories are kept. Its action is replaced by formatIntent, and its
     * flags are replaced by setFlags on the next line.
     */
    public static void toPublichJiaohuiCircleActivity(Intent intent){
        intent =  TrIntent.formatIntent(intent,TrIntent.PublichJiaohuiCircleActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
        ActivityStack.getInstance().currentActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);// 添加界面切换动画
    }
    /**
     * superBean must be non-null, and only its mId is forwarded, under the key "mId".
     */
    public static void goKanxiInfo(SuperBean superBean){
        Intent intent = TrIntent.formatIntent(new Intent(), TrIntent.KanxiInfoActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("mId",superBean.getmId());
        intent.putExtras(bundle);
        BaseApplication.app.startActivity(intent);
    }
    /**
     * superBean is not read. The intent carries an empty bundle, so the home screen gets no extras
     * from it.
     */
    public static void goHomeActivity(SuperBean superBean){
        Intent intent = TrIntent.formatIntent(new Intent(), TrIntent.HomeActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        BaseApplication.app.startActivity(intent);
    }
    /**
     * Opens JustWebViewActivity by class. The URL is first passed through
     * TrStatic.buildRequestParams, and its string form is sent as "webUrl". obj must be non-null.
     */
    public static void showWebDialog(Dialog obj){
        Intent intent = new Intent();
        intent.setClass(BaseApplication.app, JustWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webTitle",obj.getWebTitle());
        bundle.putString("webUrl",TrStatic.buildRequestParams(obj.getWebUrl()).toString());
        bundle.putInt("id",-1);
        intent.putExtras(bundle);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
    }

    /**
     * The bundle is optional here. A null bundle means the screen starts with no extras at all.
     */
    public static void toProvinceActivity(Bundle bundle){
        Intent intent = formatIntent(new Intent(), TrIntent.ProvinceActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        BaseApplication.app.startActivity(intent);
    }
    /**
     * Same null-tolerant pattern as toProvinceActivity, but for the web view screen that is
     * resolved by action.
     */
    public static void toMUniWebViewActivity(Bundle bundle){
        Intent intent = formatIntent(new Intent(), TrIntent.MUniWebViewActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        BaseApplication.app.startActivity(intent);
    }


    /**
     * Unlike the one-argument overload, this version writes Frame_Key into the caller's own
     * bundle. A null bundle therefore throws, the caller's bundle is mutated, and any Frame_Key it
     * already held is overwritten.
     */
    public static void toFrameActivity(int Frame_Key,Bundle bundle){
        Intent intent = formatIntent(new Intent(), TrIntent.ForFrameActivity);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        bundle.putInt("Frame_Key",Frame_Key);
        intent.putExtras(bundle);
        BaseApplication.app.startActivity(intent);
    }


/**
 * Routes to VideoYouKuActivity. The missing-parentMId check only shows a toast in debug builds and
 * never stops the launch. The source is tested before the status, so a "优酷" item with status "离线"
 * takes the first branch. Likewise, a "cctv" item with status "离线" takes the offline branch, not
 * the cctv one. If the source is none of these and the status is not "离线", no activity is started.
 */
public static void toVideo(RemenBean superBean) {
    if(StringUtils.isEmpty(superBean.getParentMId())){
        if(BaseApplication.isDebug){
            TrStatic.showLongToast("缺少parentMId");
        }
    }
    // This branch alone sends getTitle as the title and forwards the bean's own status. The other
    // branches send getName and a fixed status.
    if ("优酷".equals(superBean.getFrom())) {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.app, VideoYouKuActivity.class);
        Bundle bundle = new Bundle();
        // The detail URL is the server root plus "/xiquDetail/" plus the mId. For example, mId
        // "42" gives serverUrl + "/xiquDetail/42", and a null mId appends the text "null".
        bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
        bundle.putString("parentMId", superBean.getParentMId());
        bundle.putInt("vIndex", superBean.getvIndex());
        bundle.putString("from", superBean.getFrom());
        bundle.putString("title", superBean.getTitle());
        bundle.putString("status", superBean.getStatus());
        bundle.putString("detailType", superBean.getDetailType());
        bundle.putInt("fun",superBean.getFun());
        intent.putExtras(bundle);
        // The whole bean also travels under "remenBean", so the player gets both the flat extras
        // and the object. putExtras merges the bundle into the intent, and because the keys
        // differ, neither value overwrites the other.
        intent.putExtra("remenBean",superBean);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
    } else if ("戏缘".equals(superBean.getFrom())) {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.app, VideoYouKuActivity.class);
        Bundle bundle = new Bundle();
        // Same extras as the "优酷" branch, except that the title comes from getName and the status
        // is fixed to "在线".
        bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
        bundle.putString("parentMId", superBean.getParentMId());
        bundle.putInt("vIndex", superBean.getvIndex());
        bundle.putString("from", superBean.getFrom());
        bundle.putString("title", superBean.getName());
        bundle.putString("status", "在线");
        bundle.putString("detailType", superBean.getDetailType());
        bundle.putInt("fun",superBean.getFun());
        intent.putExtras(bundle);
        intent.putExtra("remenBean",superBean);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
    } else if ("离线".equals(superBean.getStatus())) {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.app, VideoYouKuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
        bundle.putString("parentMId", superBean.getParentMId());
        bundle.putInt("vIndex", superBean.getvIndex());
        bundle.putString("from", superBean.getFrom());
        bundle.putString("title", superBean.getName());
        bundle.putString("mId", superBean.getmId());
        bundle.putString("status", "离线");
        bundle.putString("detailType", superBean.getDetailType());
        intent.putExtra("remenBean",superBean);
        bundle.putString("detailType", superBean.getDetailType());
        bundle.putInt("fun",superBean.getFun());
        intent.putExtras(bundle);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
    } else if ("cctv".equals(superBean.getFrom())) {
        // Same extras as the "戏缘" branch: the title comes from getName and the status is forced to
        // "在线".
        Intent intent = new Intent();
        intent.setClass(BaseApplication.app, VideoYouKuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
        bundle.putString("parentMId", superBean.getParentMId());
        bundle.putInt("vIndex", superBean.getvIndex());
        bundle.putString("from", superBean.getFrom());
        bundle.putString("title", superBean.getName());
        bundle.putString("status", "在线");
        bundle.putString("detailType", superBean.getDetailType());
        bundle.putInt("fun",superBean.getFun());
        intent.putExtra("remenBean",superBean);
        intent.putExtras(bundle);
        intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
    }else if ("优酷原生".equals(superBean.getFrom())) {

    }
}


    /**
     * Same routing, branch order and extras as toVideo, but every branch targets
     * VideoYouKuBetaActivity. Changes to the extras must be mirrored in both methods for the two
     * players to receive the same keys.
     */
    public static void toVideoBeta(RemenBean superBean) {
        if(StringUtils.isEmpty(superBean.getParentMId())){
            if(BaseApplication.isDebug){
                TrStatic.showLongToast("缺少parentMId");
            }
        }
        // Source "优酷" keeps the bean's title and status. The later branches use getName and fixed
        // statuses, as toVideo does.
        if ("优酷".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoYouKuBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            bundle.putString("parentMId", superBean.getParentMId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("title", superBean.getTitle());
            bundle.putString("status", superBean.getStatus());
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.putExtra("remenBean",superBean);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("戏缘".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoYouKuBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            bundle.putString("parentMId", superBean.getParentMId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("title", superBean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.putExtra("remenBean",superBean);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("离线".equals(superBean.getStatus())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoYouKuBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            bundle.putString("parentMId", superBean.getParentMId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("title", superBean.getName());
            bundle.putString("mId", superBean.getmId());
            bundle.putString("status", "离线");
            bundle.putString("detailType", superBean.getDetailType());
            intent.putExtra("remenBean",superBean);
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("cctv".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoYouKuBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            bundle.putString("parentMId", superBean.getParentMId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("title", superBean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtra("remenBean",superBean);
            intent.putExtras(bundle);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        }else if ("优酷原生".equals(superBean.getFrom())) {

        }
    }

    /**
     * Targets VideoHaokanActivity and, unlike toVideo, runs no parentMId warning. Every branch
     * also forwards the bean's "videoUrl". Branch order is the same: "优酷", "戏缘", then status "离线",
     * then "cctv".
     */
    public static void toHaokanVideo(RemenBean superBean) {

        if ("优酷".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            bundle.putString("parentMId", superBean.getParentMId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            // Only this branch takes parentMId from getParentMId. The later branches send getmId
            // under the "parentMId" key.
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getTitle());
            bundle.putString("status", superBean.getStatus());
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.putExtra("remenBean",superBean);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("戏缘".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            // Here "parentMId" is filled from getmId, so the player receives the item's own id
            // under that key rather than the parent id.
            bundle.putString("parentMId", superBean.getmId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.putExtra("remenBean",superBean);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("离线".equals(superBean.getStatus())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            // The offline branch sends the mId twice: under "parentMId" and under "mId".
            bundle.putString("parentMId", superBean.getmId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getName());
            bundle.putString("mId", superBean.getmId());
            bundle.putString("status", "离线");
            bundle.putString("detailType", superBean.getDetailType());
            intent.putExtra("remenBean",superBean);
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("cctv".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            // As in the other non-"优酷" branches of this method, "parentMId" carries the item's own
            // mId.
            bundle.putString("parentMId", superBean.getmId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtra("remenBean",superBean);
            intent.putExtras(bundle);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        }else if ("优酷原生".equals(superBean.getFrom())) {

        }
    }



    /**
     * Beta copy of toHaokanVideo that targets VideoHaokanBetaActivity. It uses the same branch
     * order and the same mId-for-parentMId substitution outside the "优酷" branch.
     */
    public static void toHaokanVideoBeta(RemenBean superBean) {

        if ("优酷".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            bundle.putString("parentMId", superBean.getParentMId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            // videoUrl is forwarded as given, and a null value is stored as null in the bundle.
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getTitle());
            bundle.putString("status", superBean.getStatus());
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.putExtra("remenBean",superBean);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("戏缘".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            // As in toHaokanVideo, the item's own mId is sent under "parentMId".
            bundle.putString("parentMId", superBean.getmId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.putExtra("remenBean",superBean);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("离线".equals(superBean.getStatus())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            // The offline branch also adds a separate "mId" extra, matching the non-beta method.
            bundle.putString("parentMId", superBean.getmId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getName());
            bundle.putString("mId", superBean.getmId());
            bundle.putString("status", "离线");
            bundle.putString("detailType", superBean.getDetailType());
            intent.putExtra("remenBean",superBean);
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtras(bundle);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        } else if ("cctv".equals(superBean.getFrom())) {
            Intent intent = new Intent();
            intent.setClass(BaseApplication.app, VideoHaokanBetaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", TrStatic.serverUrl + "/xiquDetail/" + superBean.getmId());
            // The "cctv" branch forces the status to "在线" even though the bean's own status is not
            // forwarded.
            bundle.putString("parentMId", superBean.getmId());
            bundle.putInt("vIndex", superBean.getvIndex());
            bundle.putString("from", superBean.getFrom());
            bundle.putString("videoUrl", superBean.getVideoUrl());
            bundle.putString("title", superBean.getName());
            bundle.putString("status", "在线");
            bundle.putString("detailType", superBean.getDetailType());
            bundle.putInt("fun",superBean.getFun());
            intent.putExtra("remenBean",superBean);
            intent.putExtras(bundle);
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        }else if ("优酷原生".equals(superBean.getFrom())) {

        }
    }

    /**
     * Opens the frame screen with Frame_Key 2011 through the bundle overload. The flags are sent
     * as the strings "yes" and "true", not booleans, so the receiver must read them as strings.
     * superBean must be non-null because its uuid is read.
     */
    public static void toSpaceActivity(SuperBean superBean){
        Bundle bundle = new Bundle();
        bundle.putString("title", "个人中心");
        bundle.putString("isMine", "yes");
        bundle.putString("showFrameTitle", "true");
        bundle.putString("queryUuid", superBean.getUuid());
        TrIntent.toFrameActivity(2011, bundle);
    }

    public static void toJiaoTangActivity(SuperBean superBean){
        // superBean is not read. The frame screen gets only Frame_Key 2018, and passing a fresh
        // bundle satisfies the non-null requirement of the overload.
        TrIntent.toFrameActivity(2018, new Bundle());
    }
}
