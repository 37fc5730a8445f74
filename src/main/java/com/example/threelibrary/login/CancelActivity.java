/*
 * The submit button opens a confirmation dialog, and only a callback code of 1 goes on to
 * cancelAccount. cancelAccount sends the server request. On a typeCode of 1 it empties the cached
 * user, calls TrStatic.logout, posts the 10009 event and finishes. A server refusal is shown in a
 * message dialog, and a network error shows a toast.
 */
package com.example.threelibrary.login;

import android.os.Bundle;
import android.view.View;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.RequestResult;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号 (from SettingActivity): after a confirmation the account is deleted on the server
 * (/cancellation), the app logs out, and event 10009 closes SettingActivity.
 */
public class CancelActivity extends DActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        titleBar = "注销账号";
        Minit(this);
        findViewById(R.id.cancel_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrStatic.showConfirmDialog(thisActivity, "注销后账号的资料、收藏和发布的内容将被删除且无法恢复，确定注销吗？", "注销账号", "注销", "取消", new TrStatic.OnCommonListener() {
                    @Override
                    public void callback(RequestResult requestResult) {
                        // Any code other than 1 leaves the account untouched and the screen open.
                        if (requestResult.getCode() == 1) {
                            cancelAccount();
                        }
                    }
                });
            }
        });
    }

    public void cancelAccount() {
        RequestParams params = TrStatic.buildRequestParams(TrStatic.serverUrl + "/cancellation");
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int state) {
                if (state == 1) {
                    return;
                }
                // The result is parsed as Object because only typeCode and msg are read here, not
                // any payload.
                ResultBean resultBean = JsonParser.parse(result, Object.class);
                if (resultBean != null && resultBean.getTypeCode() == 1) {
                    // The cached user is set to null as well as logging out, so a check that needs
                    // a cached user with a uuid, such as ChooseLoginActivity.isLoggedIn, fails
                    // afterwards.
                    CacheUtils.putObject(thisActivity, "userinfo", null);
                    TrStatic.logout();
                    TrStatic.showToast(thisActivity, "账号已注销");
                    EventBus.getDefault().post(new EventMessage().setCode(10009));
                    finish();
                } else if (resultBean != null) {
                    // A refusal goes to a dialog instead of a toast, so the server's message stays
                    // until dismissed; a result that cannot be parsed shows nothing.
                    TrStatic.showMessageDialog(resultBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToast(thisActivity, "注销失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
