/*
 * Phone login is handed to another screen and detected on return, while QQ and WeChat login run
 * inside this class. For phone login, LoginActivity is started without expecting a result, and
 * onResume checks the cached user each time this screen comes back. For QQ and WeChat,
 * loginWithPlatform checks that the client is installed and fetches the profile through
 * UMShareAPI. It then passes the profile to submitPlatformUser, which sends it to the server,
 * caches the returned user and finishes with RESULT_OK. Every close path goes through the
 * overridden finish, so each one slides down.
 */
package com.example.threelibrary.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsatra.laiyiduan.login.LoginActivity;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 选择登录方式: phone (the phone LoginActivity, which also leads to register and forgot-password),
 * QQ or WeChat. Opened by TrStatic.checkLoggedIn for result (request code 1); as soon as a user is
 * logged in (CacheUtils "userinfo" with a uuid) it answers RESULT_OK and closes, otherwise closing
 * it answers RESULT_CANCELED.
 */
public class ChooseLoginActivity extends DActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login);
        initFunActivity(this);
        // With this flag set, the whole social row is hidden, leaving only phone login and close.
        if (BaseApplication.hideSocialLogin) {
            findViewById(R.id.social_login).setVisibility(View.GONE);
        }
        findViewById(R.id.choose_close).setOnClickListener(this);
        findViewById(R.id.phone_login).setOnClickListener(this);
        findViewById(R.id.qq_login).setOnClickListener(this);
        findViewById(R.id.weixin_login).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the phone login (or register) screen: done once the account is stored
        if (isLoggedIn()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.choose_close) {
            finish();
        } else if (viewId == R.id.phone_login) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            // The phone screen is started without a request code, so its outcome is never
            // delivered here; onResume reads it from the cache instead.
            startActivity(intent);
        } else if (viewId == R.id.qq_login) {
            loginWithPlatform(SHARE_MEDIA.QQ, "QQ");
        } else if (viewId == R.id.weixin_login) {
            loginWithPlatform(SHARE_MEDIA.WEIXIN, "微信");
        }
    }

    private boolean isLoggedIn() {
        UserInfo userInfo = TrStatic.getUserInfo();
        // Both the cached object and its uuid must be non-null; an empty-string uuid still counts
        // as logged in.
        return userInfo != null && userInfo.getUuid() != null;
    }

    /** Asks the QQ / WeChat client for the user's profile, then logs in with it. */
    public void loginWithPlatform(final SHARE_MEDIA platform, final String name) {
        UMShareAPI shareAPI = UMShareAPI.get(thisActivity);
        // Without the platform client installed, only a long toast is shown and no authorisation
        // is attempted.
        if (!shareAPI.isInstall(thisActivity, platform)) {
            TrStatic.showLongToast("没有检测到" + name + "客户端哦");
            return;
        }
        shareAPI.getPlatformInfo(thisActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The profile map from the platform is passed on unchanged; its keys are read in
                // submitPlatformUser.
                submitPlatformUser(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                TrStatic.showLongToast(name + "登录失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                TrStatic.showLongToast("取消了" + name + "登录");
            }
        });
    }

    /**
     * Sends the platform profile to /userinfo (the same fields SettingActivity binds with) and keeps
     * the user the server answers as the logged-in user.
     */
    public void submitPlatformUser(SHARE_MEDIA platform, Map<String, String> data) {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/userinfo");
        // QQ sends only its uid, as unionID. Any other platform, here only WeChat, sends openid,
        // unionid and location under we_ names.
        if (platform == SHARE_MEDIA.QQ) {
            params.addQueryStringParameter("unionID", data.get("uid"));
        } else {
            params.addQueryStringParameter("openid", data.get("openid"));
            params.addQueryStringParameter("we_unionid", data.get("unionid"));
            params.addQueryStringParameter("we_province", data.get("province"));
            params.addQueryStringParameter("we_country", data.get("country"));
            params.addQueryStringParameter("we_city", data.get("city"));
        }
        params.addQueryStringParameter("sex", sexCode(data.get("gender")));
        params.addQueryStringParameter("nickname", data.get("name"));
        params.addQueryStringParameter("avatar", data.get("iconurl"));
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                // A callback with state 1 is dropped, as in the other server calls.
                if (state == 1) {
                    return;
                }
                ResultBean resultBean = JsonParser.parse(result, UserInfo.class);
                if (resultBean != null && resultBean.getTypeCode() == 1) {
                    CacheUtils.putObject(thisActivity, "userinfo", resultBean.getData());
                    TrStatic.showToast(thisActivity, "登录成功");
                    // The result is set before finishing so the caller that opened this screen
                    // with request code 1 receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else if (resultBean != null) {
                    TrStatic.showToast(thisActivity, resultBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToast(thisActivity, "登录失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Gender as the server codes it: "男" 2, "女" 1, unknown 0. */
    private static String sexCode(String gender) {
        // A null or empty gender becomes "0".
        if (StringUtils.isEmpty(gender)) {
            return "0";
        }
        if ("男".equals(gender)) {
            return "2";
        }
        if ("女".equals(gender)) {
            return "1";
        }
        // Any other value is sent unchanged rather than as "0"; for example, "1" goes out as "1".
        return gender;
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so the screen beneath gets no enter animation while this
        // one slides down. It applies to every close, including the onResume and login-success
        // paths.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }
}
