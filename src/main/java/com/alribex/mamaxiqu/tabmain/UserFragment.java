/*
 * Builds the user tab: it shows either a logged-in header or a login prompt, fetches the user's
 * profile from the server, draws nickname and avatar, and wires each menu row to the screen or
 * action it opens. initData sets the layout, calls initViews to look up and bind every row, then
 * picks the header from the login state and starts loadUserInfo; onResumeVisible repeats that
 * choice and fetch whenever the tab becomes visible again. The fetched profile is kept in the
 * shared userInfo field and drawn by refreshUserView, reached through refreshHandler message 1. A
 * logout event resets that field and redraws the header.
 */
package com.alribex.mamaxiqu.tabmain;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.alribex.mamaxiqu.R;
import com.example.JustWebViewActivity;
import com.example.threelibrary.AppsActivity;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DLazyFragment;
import com.alribex.mamaxiqu.CollectActivity;
import com.example.threelibrary.down.Mp3DownActivity;
import com.example.threelibrary.down.VideoDownActivity;
import com.example.threelibrary.history.Mp3HistoryActivity;
import com.example.threelibrary.history.VideoHistoryActivity;
import com.belsatra.laiyiduan.login.InfoActivity;
import com.example.threelibrary.login.SettingActivity;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.Base64Codec;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.model.ShareInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.media.AppConfig2;

import log.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class UserFragment extends DLazyFragment {
    private TextView nicknameView;
    private TextView loginHintView;

    private LinearLayout unloginLayout;
    private LinearLayout loginLayout;

    private SuperTextView settingItem;
    private SuperTextView feedbackItem;
    private SuperTextView shareItem;
    private SuperTextView reputationItem;
    private SuperTextView videoDownItem;
    private SuperTextView mp3DownItem;
    private SuperTextView mp3HistoryItem;
    private SuperTextView collectItem;
    private SuperTextView qqItem;
    private SuperTextView updateItem;
    private SuperTextView recommendItem;
    private SuperTextView userAgreementItem;
    private SuperTextView privacyItem;
    private SuperTextView videoHistoryItem;
    private SuperTextView commonSettingItem;
    private CircleImageView avatarView;

    private int pendingCount = 0;
    private int retryCount = 0;

    /**
     * Starts as an empty UserInfo so refreshUserView can run before any fetch has finished. It is
     * replaced by the first entry of a successful fetch, or by a fresh empty instance on logout.
     */
    private UserInfo userInfo = new UserInfo();

    /**
     * Bound to the looper of the thread that constructs the fragment. loadUserInfo posts message 1
     * here to get the header redrawn through refreshUserView; any other what code is ignored.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 根据msg.what处理其他线程请求
            if (msg.what == 1) {
                // 处理消息、更新ui
                refreshUserView();
            }
        }
    };

    private Handler delayHandler = new Handler() {
        public void handleMessage(Message msg) {
            //sendMessageDelayed 也是这个方法回调
        }
    };

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View rootView = layoutInflater.inflate(R.layout.layout_preview, viewGroup, false);
        return rootView;
    }

    /**
     * The layout is set before super.initData and before initViews, because initViews resolves
     * every view by id and needs that content in place.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_fragment_user);
        super.initData(savedInstanceState);
        delayHandler.sendEmptyMessageDelayed(1, 3000);
        initViews();

        // The false flag is used here and in onResumeVisible as a plain state check, while click
        // handlers pass true when a user action triggers the check.
        if (TrStatic.checkLoggedIn(false)) {
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);

            // The request is asynchronous, so the refreshUserView call below first draws whatever
            // userInfo holds now; the fetched data is drawn later through refreshHandler.
            loadUserInfo();
        } else {
            unloginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }

        refreshUserView();
    }

    @Override
    protected void unregisterBus() {
        // Clears the delayed message 1 queued in initData, so it is not delivered after the bus is
        // unregistered.
        super.unregisterBus();
        delayHandler.removeMessages(1);
    }

    @Override
    protected void onResumeVisible() {
        Logger.debug("恢复了 frame切换不触发");
        // Runs each time the tab becomes visible again, so the header follows a login or logout
        // made on another screen and the profile is fetched again.
        if (TrStatic.checkLoggedIn(false)) {
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);

            loadUserInfo();
        } else {
            unloginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
        super.onResumeVisible();
    }

    /**
     * 分享app
     */
    public void shareApp(String imgPath) {
        // The share target turned off by setCanShareQuanzi(false) is left out of the popup; the
        // link points at the download page under AppConfig2.xiquUrl.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setCanShareQuanzi(false);
        shareInfo.setTitle("妈妈的戏曲--最全的戏曲平台");
        shareInfo.setShareUrl(AppConfig2.xiquUrl + "/downapp");
        shareInfo.setSummary("妈妈的戏曲专门为戏曲爱好者制作的app。");
        shareInfo.setImgUrl("http://img.app.example/1/logo/100.png");
        TrStatic.showSharePopup(shareInfo);
    }

    /**
     * 网络获取信息
     */
    public void loadUserInfo() {
        // Adds the channel as a query parameter and goes through the cached GET helper, so
        // onSuccess receives the body together with a cache flag.
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/newMyinfo");
        params.addQueryStringParameter("channel", TrStatic.getChannel());
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int cache) {
                ResultBean<UserInfo> userInfoResultBean = JsonParser.parseResult(result, UserInfo.class);
                // A null or empty list returns early, leaving the previous userInfo, the header
                // and the update row unchanged; when the list has several entries only the first
                // one is used.
                if (userInfoResultBean.getDataList() == null || userInfoResultBean.getDataList().isEmpty()) {
                    return;
                }
                userInfo = userInfoResultBean.getDataList().get(0);
                Message msg = Message.obtain();
                msg.what = 1;
                refreshHandler.sendMessage(msg);


                // Guards against a response that arrives before initViews has bound the row. Both
                // branches write the same version text and colour; they differ only in the first
                // call and in whether the right-hand text is shown.
                if (updateItem != null) {
                    if (userInfo.isCanUpdate()) {
                        updateItem.E(getResources().getDrawable(com.example.threelibrary.R.drawable.red_circle));
                        updateItem.getRightTextView().setVisibility(View.VISIBLE);
                        updateItem.B("V." + TrStatic.getVersionName(getContext()));
                        updateItem.C(Color.GRAY);
                    } else {
                        updateItem.E(null);
                        updateItem.getRightTextView().setVisibility(View.GONE);
                        updateItem.B("V." + TrStatic.getVersionName(getContext()));
                        updateItem.C(Color.GRAY);
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 刷新头部用户数据
     */
    public void refreshUserView() {
        // Example: an empty nickname shows the login prompt text in nicknameView, while
        // loginHintView still receives the empty nickname from the next line.
        if ("".equals(userInfo.getNickname())) {
            nicknameView.setText("去登陆");
        } else {
            nicknameView.setText(userInfo.getNickname());
        }
        loginHintView.setText(userInfo.getNickname());
        TrStatic.loadImageDefaultBg(avatarView, userInfo.getAvatar());
    }

    /**
     * Has to run after the content view is set. Each row is looked up by id and then bound, mostly
     * through TrStatic.setReadable, which receives the row, its label and the click action.
     */
    public void initViews() {
        nicknameView = ((TextView) findViewById(R.id.nickname));
        loginHintView = ((TextView) findViewById(R.id.tv_login_hint));

        avatarView = ((CircleImageView) findViewById(R.id.avatar));
        avatarView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TrStatic.checkLoggedIn(true)) return;
                Intent intent = new Intent();
                intent.setClass(getContext(), InfoActivity.class);
                startActivity(intent);
            }
        });
        settingItem = ((SuperTextView) findViewById(R.id.mine_app_setting));
        feedbackItem = ((SuperTextView) findViewById(R.id.mine_app_feedback));
        videoDownItem = ((SuperTextView) findViewById(R.id.myVideodown));
        mp3DownItem = ((SuperTextView) findViewById(R.id.mydown));
        mp3HistoryItem = ((SuperTextView) findViewById(R.id.mp3_history));
        shareItem = ((SuperTextView) findViewById(R.id.mine_app_share));
        collectItem = ((SuperTextView) findViewById(R.id.mine_app_collect));
        qqItem = ((SuperTextView) findViewById(R.id.ic_qq));
        recommendItem = ((SuperTextView) findViewById(R.id.mine_app_tuijian));
        commonSettingItem = ((SuperTextView) findViewById(R.id.user_setting));
        videoHistoryItem = ((SuperTextView) findViewById(R.id.video_history));

        // Video history and video download start hidden and are shown only when the config's
        // reviewed flag equals 1.
        videoHistoryItem.setVisibility(View.GONE);
        videoDownItem.setVisibility(View.GONE);
        if (BaseApplication.config.getReviewed() == 1) {
            videoHistoryItem.setVisibility(View.VISIBLE);
            videoDownItem.setVisibility(View.VISIBLE);
        }

        // Example: reviewed 1 and night time shows the recommendation row; reviewed 1 in daytime,
        // or any other reviewed value, hides it. forceShowApps is checked afterwards, so when it
        // is set the row is shown whatever the earlier result was.
        if (BaseApplication.config.getReviewed() == 1) {
            if (TrStatic.isNightTime()) {
                recommendItem.setVisibility(View.VISIBLE);
            } else {
                recommendItem.setVisibility(View.GONE);
            }
        } else {
            recommendItem.setVisibility(View.GONE);
        }
        if (BaseApplication.forceShowApps) {
            recommendItem.setVisibility(View.VISIBLE);
        }
        loginLayout = ((LinearLayout) findViewById(R.id.login_ed));
        unloginLayout = ((LinearLayout) findViewById(R.id.unlogin));
        // The result of the check is not used here; the header layouts change only on the next
        // initData or onResumeVisible.
        unloginLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TrStatic.checkLoggedIn(true);
            }
        });
        TrStatic.setReadable(collectItem, collectItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), CollectActivity.class);
                startActivity(intent);
            }
        });
        TrStatic.setReadable(mp3DownItem, mp3DownItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), Mp3DownActivity.class);
                startActivity(intent);
            }
        });
        TrStatic.setReadable(videoDownItem, videoDownItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), VideoDownActivity.class);
                startActivity(intent);
            }
        });
        reputationItem = ((SuperTextView) findViewById(R.id.mine_app_good_reputation));
        TrStatic.setReadable(reputationItem, reputationItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                // Opens the app market entry for this app's own package name.
                String packageName = getContext().getPackageName();
                TrStatic.openAppMarket(packageName);
            }
        });
        TrStatic.setReadable(qqItem, qqItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                // If no installed app handles this view intent, startActivity throws, and the
                // catch shows the toast asking the user to check the install instead of the
                // success toast.
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                    TrStatic.showToast(getActivity(), "已经为你跳转QQ");
                } catch (Exception e) {
                    e.printStackTrace();
                    TrStatic.showToast(getActivity(), "请检查是否安装QQ");
                }
            }
        });
        TrStatic.setReadable(settingItem, settingItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                // Logged-out users are stopped before the settings screen opens; it is started for
                // a result with request code 1.
                if (!TrStatic.checkLoggedIn(true)) return;
                Intent intent = new Intent();
                intent.setClass(getContext(), SettingActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        privacyItem = ((SuperTextView) findViewById(R.id.user_pri));
        TrStatic.setReadable(privacyItem, privacyItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), JustWebViewActivity.class);
                Bundle bundle = new Bundle();
                // Example: role 3 on the first named channel gets the "/jgqq" suffix, and a role
                // outside 1, 3 and 7 on that channel gets none. The second channel check runs
                // afterwards and sets "/jgqq_v" whatever the role is.
                String xSuffix = "";
                if (TrStatic.userRole.equals("1") || TrStatic.userRole.equals("3") || TrStatic.userRole.equals("7")) {
                    if ("xiaomi".equals(TrStatic.getChannel())) {
                        xSuffix = "/jgqq";
                    }
                }
                if ("vivo".equals(TrStatic.getChannel())) {
                    xSuffix = "/jgqq_v";
                }
                // The path joins the privacy segment, the app id run through
                // Base64Codec.encodeTwice, and the suffix; the URL string comes from the request
                // params built for it.
                String url = TrStatic.buildRequestParams(TrStatic.serverUrl + "/pri/" + Base64Codec.encodeTwice(TrStatic.appId) + xSuffix).toString();
                bundle.putString("webUrl", url);
                bundle.putString("title", "隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        userAgreementItem = ((SuperTextView) findViewById(R.id.user_per));
        TrStatic.setReadable(userAgreementItem, userAgreementItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), JustWebViewActivity.class);
                Bundle bundle = new Bundle();
                // Chooses the suffix by the same rules as the privacy row, with the same order and
                // override.
                String xSuffix = "";
                if (TrStatic.userRole.equals("1") || TrStatic.userRole.equals("3") || TrStatic.userRole.equals("7")) {
                    if ("xiaomi".equals(TrStatic.getChannel())) {
                        xSuffix = "/jgqq";
                    }
                }
                if ("vivo".equals(TrStatic.getChannel())) {
                    xSuffix = "/jgqq_v";
                }
                // Same URL layout as the privacy row, with the agreement segment in place of the
                // privacy one.
                String url = TrStatic.buildRequestParams(TrStatic.serverUrl + "/per/" + Base64Codec.encodeTwice(TrStatic.appId) + xSuffix).toString();
                bundle.putString("webUrl", url);
                bundle.putString("title", "用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Uses a fixed label instead of the row's own left text, as the other rows do.
        TrStatic.setReadable(recommendItem, "应用推荐", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AppsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "更多应用推荐");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        commonSettingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "通用设置");
                // Opens frame 2029 and passes the title in the bundle.
                ActivityLauncher.openFrame(2029, bundle);
            }
        });

        updateItem = ((SuperTextView) findViewById(R.id.mine_app_update));
        // Starts the row in the same state the fetch uses when no update is available, so the row
        // keeps this state if the fetch fails or returns nothing.
        updateItem.E(null);
        updateItem.getRightTextView().setVisibility(View.GONE);
        updateItem.B("V." + TrStatic.getVersionName(getContext()));
        updateItem.C(Color.GRAY);
        TrStatic.setReadable(updateItem, updateItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                // isBelowAndroid5 picks between the dialog update check and checkForUpdate.
                if (TrStatic.isBelowAndroid5()) {
                    TrStatic.checkUpdateWithDialog(false, getContext());
                } else {
                    TrStatic.checkUpdate(false, true);
                }
            }
        });
        feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrStatic.openFeedback();
            }
        });
        TrStatic.setReadable(shareItem, shareItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                // Goes through the download step first so that the share uses a local image file.
                shareAppWithImage();
            }
        });
        TrStatic.setReadable(mp3HistoryItem, mp3HistoryItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), Mp3HistoryActivity.class);
                startActivity(intent);
            }
        });
        TrStatic.setReadable(videoHistoryItem, videoHistoryItem.getLeftString(), new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 下载分享图标后分享app，下载失败时改用本地启动图标
     */
    private void shareAppWithImage() {
        // The icon is downloaded to a fixed file in splashDir. With auto-rename off the file keeps
        // exactly that name, so each share writes to the same path.
        RequestParams params = new RequestParams("http://img.app.example/1/logo/100.png");
        final String imgPath = TrStatic.splashDir + "share.png";
        params.setSaveFilePath(imgPath);
        params.setAutoRename(false);

        x.http().post(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Logger.debug("onWaiting");
            }

            @Override
            public void onStarted() {
                Logger.debug("onStarted");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i("JAVA", "current：" + current + "，total：" + total);
            }

            @Override
            public void onSuccess(File result) {
                // The share only starts after the download finishes, so the popup appears with a
                // delay on slow networks.
                shareApp(imgPath);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the launcher icon resource is written to a file and that path is used
                // instead, so the share still goes ahead.
                String iconPath = TrStatic.saveBitmapResource(getActivity(), R.mipmap.ic_launcher, "ic_launcher.png");
                shareApp(iconPath);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled download ends without calling shareApp, so no popup appears.
                Logger.debug("onCancelled");
            }

            @Override
            public void onFinished() {
                Logger.debug("onFinished");
            }
        });


    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        msg.getMessage();
        if (msg.getMessage() == "loginout") {
            //清空user info
            userInfo = new UserInfo();
            refreshUserView();
        }
    }
}
