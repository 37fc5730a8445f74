/*
 * Account settings screen that shows which phone, WeChat and QQ identities are linked to the
 * cached user profile, and lets the user bind, unbind or log out. Binding starts from a click: the
 * Umeng SDK authorizes the platform, the returned profile map is copied into a WeInfo or QQInfo,
 * and that is sent to the "/userinfo" endpoint. A successful reply replaces the cached "userinfo"
 * object, and initView then redraws from that cache. Unbinding sends the platform type to
 * "/unUserInfo" the same way. doEvent can also feed platform profiles in through the handler, and
 * every one of these paths shares the one loading dialog.
 */
package com.example.threelibrary.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.QQInfo;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.model.WeInfo;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.util.JsonParser;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class SettingActivity  extends DActivity {


    /**
     * Profile last read from the cache by initView or returned by a successful unbind;
     * unbindAccount dereferences it without a null check.
     */
    private UserInfo userInfo;

    /**
     * Assigned only by the handler's case 1 and case 2 before the matching bind call; the click
     * paths pass their own local objects instead.
     */
    WeInfo weInfo;
    QQInfo qqInfo;
    /**
     * Receives the Message objects that doEvent unwraps from code 10004 events. loading is
     * dismissed before the switch, so any what value closes the dialog, including values with no
     * case. For cases 1 and 2, the binding request then runs without the dialog.
     */
    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            loading.dismiss();
            switch (msg.what) {
                // Negative codes only report a failure, with -2 for QQ and -1 for WeChat; nothing
                // is stored or sent.
                case -2:
                    TrStatic.showToast(thisActivity, "检查网络与是否安装QQ客户端");
                    break;
                case -1:
                    TrStatic.showToast(thisActivity, "检查网络与是否安装微信客户端");
                    break;
                case 1://微信信息
                    weInfo = (WeInfo) msg.obj;
                    bindWeInfo(weInfo);

                    break;
                case 2://QQ信息
                    qqInfo = (QQInfo) msg.obj;
                    bindQqInfo(qqInfo);
                    break;
            }

        };
    };

    /**
     * The server's unionID parameter is filled from the QQ uid, and initView later reads
     * getUnionID() to decide whether QQ shows as bound.
     */
    public void bindQqInfo(QQInfo qqInfo){
        RequestParams params = TrStatic.buildRequestParams("/userinfo");
        params.addQueryStringParameter("unionID", qqInfo.getUserID());

        // Gender is mapped to a numeric code: "男" becomes "2", "女" becomes "1", and an empty value
        // becomes "0". Any other text is sent unchanged. For example, "女" fails the first test,
        // then sets "1", and the empty check leaves it as "1".
        String sex =  qqInfo.getGender();
        if ("男".equals(qqInfo.getGender())){
            sex = "2";
        }
        if ("女".equals(qqInfo.getGender())){
            sex = "1";
        }
        if (StringUtils.isEmpty(qqInfo.getGender())){
            sex = "0";
        }
        params.addQueryStringParameter("sex", sex);
        params.addQueryStringParameter("nickname",qqInfo.getNickname());
        params.addQueryStringParameter("avatar",qqInfo.getIcon());
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onSuccess(String result, int jsonParseType) {
                // The reply is parsed as a UserInfo. Only typeCode 1 counts as success; any other
                // code shows the server's message and leaves the cache untouched.
                ResultBean resultBean = JsonParser.parse(result, UserInfo.class);
                if (resultBean.getTypeCode() == 1){
                    UserInfo userInfo = (UserInfo)resultBean.getData();
                    // The local userInfo shadows the field. The field is refreshed only because
                    // initView re-reads this cache entry right after it is written.
                    CacheUtils.putObject(context, "userinfo", userInfo);
                    initView();
                }else {
                    TrStatic.showToast(thisActivity,resultBean.getMsg());
                }
                loading.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or callback error leaves the cache and the views as they were and only
                // closes the dialog.
                TrStatic.showToast(thisActivity,"绑定失败");
                loading.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * An unbind is allowed only when both openid and unionID are non-empty, so removing one
     * platform can never leave the account with neither. Only the type string ("qq" or "weixin")
     * is sent; which account it applies to is left to the request built by TrStatic.
     */
    public void unbindAccount(String type){
        if (StringUtils.isEmpty(userInfo.getOpenid()) || StringUtils.isEmpty(userInfo.getUnionID())) {
            TrStatic.showToast(thisActivity,"微信和QQ必须绑定一个哦");
            return ;
        }
        RequestParams params = TrStatic.buildRequestParams("/unUserInfo");
        params.addQueryStringParameter("type", type);
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onSuccess(String result, int jsonParseType) {

                ResultBean resultBean = JsonParser.parse(result, UserInfo.class);
                if (resultBean.getTypeCode() == 1){
                    TrStatic.showToast(thisActivity,"解绑成功");
                    // Unlike the bind callbacks, the field itself is updated here from the reply,
                    // and initView then overwrites it again from the cache that was just written.
                    userInfo = (UserInfo)resultBean.getData();
                    CacheUtils.putObject(context, "userinfo", userInfo);
                    initView();
                }else {
                    // A rejected unbind is shown in a dialog rather than a toast. Errors and
                    // cancellations are silently ignored.
                    TrStatic.showMessageDialog(resultBean.getMsg());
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

    public void bindWeInfo(WeInfo weInfo){
        // bindWeInfo is reached both from handler case 1, where msg.obj could be null, and from
        // the WeChat click callback. A null object shows this notice and sends nothing.
        if (weInfo == null){
            TrStatic.showLongToast("微信登录失败，请联系客服");
            return;
        }
        RequestParams params = TrStatic.buildRequestParams("/userinfo");
        // openid is the field initView tests to show WeChat as bound. The unionid and location
        // fields go under "we_" names so they are kept apart from the QQ parameters.
        params.addQueryStringParameter("openid", weInfo.getOpenid());
        params.addQueryStringParameter("we_unionid",weInfo.getUnionid());
        params.addQueryStringParameter("we_province",weInfo.getProvince());
        params.addQueryStringParameter("we_country",weInfo.getCountry());
        params.addQueryStringParameter("we_city",weInfo.getCity());
        // Same gender-to-code mapping as in bindQqInfo: "男" becomes "2", "女" becomes "1", empty
        // becomes "0", and anything else is passed through.
        String sex =  weInfo.getGender();
        if ("男".equals(weInfo.getGender())){
            sex = "2";
        }
        if ("女".equals(weInfo.getGender())){
            sex = "1";
        }
        if (StringUtils.isEmpty(weInfo.getGender())){
            sex = "0";
        }
        params.addQueryStringParameter("sex", sex);
        params.addQueryStringParameter("nickname",weInfo.getNickname());
        params.addQueryStringParameter("avatar",weInfo.getIcon());
        TrStatic.requestGetWithCache(params, new TrStatic.XCallBack() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onSuccess(String result, int jsonParseType) {
                ResultBean resultBean = JsonParser.parse(result, UserInfo.class);
                if (resultBean.getTypeCode() == 1){
                     UserInfo userInfo = (UserInfo)resultBean.getData();
                    CacheUtils.putObject(context, "userinfo", userInfo);
                    initView();
                }else {
                    TrStatic.showToast(thisActivity,resultBean.getMsg());
                }
                loading.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.showToast(thisActivity,"绑定失败");
                loading.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });

    }
   @Override
   public void doEvent(EventMessage message) {
       // Code 10004 carries an android.os.Message as its data, which is forwarded unchanged to the
       // handler, where its what field selects the case.
       if (message.getCode().intValue() == 10004) {//微信的信息

           Message msg = (Message) message.getData();
           handler.sendMessage(msg);
       }
       // Code 10009 closes this screen. The three checks are independent ifs, so one event can
       // match more than one of them, and super.doEvent always runs afterwards.
       if (message.getCode().intValue() == 10009) {

           finish();
       }
       if ("myinfoChange".equals(message.getTag())) {
           initView();
       }
       super.doEvent(message);
   }

   public void initView(){

       // When social login is hidden, both platform rows are removed, but the bound-state toggling
       // below still runs on their child views.
       if (BaseApplication.hideSocialLogin) {
           $(R.id.weixin).setVisibility(View.GONE);
           $(R.id.qq).setVisibility(View.GONE);
       }


       // Always reloads the profile from the cache, so each successful bind or unbind is reflected
       // here. If nothing is cached, every visibility toggle below is skipped and the layout's
       // defaults remain.
       userInfo = (UserInfo)CacheUtils.getObject(context, "userinfo",  UserInfo.class);
       if (userInfo != null) {
           // A missing phone number or the literal "****" both count as no phone. Exactly one of
           // no_tel and tel_wrap is visible, and the number text is set only when it is shown.
           if (StringUtils.isEmpty(userInfo.getTel()) || userInfo.getTel().equals("****")){
               $(R.id.no_tel).setVisibility(View.VISIBLE);
               $(R.id.tel_wrap).setVisibility(View.GONE);
           }else {
               $(R.id.tel_wrap).setVisibility(View.VISIBLE);
               $(R.id.no_tel).setVisibility(View.GONE);
               ((TextView) $(R.id.tel_content)).setText(userInfo.getTel());
           }

       }
       if (userInfo != null) {

           // Each platform has a pair of views: no_* acts as the bind entry and *_wrap as the
           // unbind entry. Exactly one of each pair is made visible, based on whether that id is
           // empty.
           if (StringUtils.isEmpty(userInfo.getUnionID())) {
               $(R.id.no_qq).setVisibility(View.VISIBLE);
               $(R.id.qq_wrap).setVisibility(View.GONE);
           } else {
               $(R.id.qq_wrap).setVisibility(View.VISIBLE);
               $(R.id.no_qq).setVisibility(View.GONE);
           }

       }
       if (userInfo != null) {

           if (StringUtils.isEmpty(userInfo.getOpenid())){
               $(R.id.no_weixin).setVisibility(View.VISIBLE);
               $(R.id.weixin_wrap).setVisibility(View.GONE);
           }else {
               $(R.id.weixin_wrap).setVisibility(View.VISIBLE);
               $(R.id.no_weixin).setVisibility(View.GONE);
           }
       }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        hasEvenBus = true;
        titleBar = "账号管理";
        Minit(this);

        // The first render comes from the cache, before any click handler can start a bind or
        // unbind.
        initView();

        // Both phone views open the same binding screen, whether or not a number is already set.
        $(R.id.no_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(thisActivity, BindTelActivity.class);
                    startActivity(intent);
            }
        });
        $(R.id.tel_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(thisActivity, BindTelActivity.class);
                startActivity(intent);
            }
        });

        $(R.id.cancellation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(thisActivity, CancelActivity.class);
                startActivity(intent);
            }
        });

        $(R.id.no_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading dialog is shown before the install check. It is dismissed when the
                // client is missing, on cancel, on error, on a bind failure result, or by the handler.
                loading.show();

                if (!UMShareAPI.get(thisActivity).isInstall(thisActivity, SHARE_MEDIA.WEIXIN)) {
                    TrStatic.showLongToast("没有检测到微信客户端哦");
                    loading.dismiss();
                    return ;
                }
                // Any stored WeChat authorization is deleted first, so getPlatformInfo asks the
                // user to authorize again rather than reusing an old session.
                UMShareAPI.get(thisActivity).deleteOauth(thisActivity, SHARE_MEDIA.WEIXIN, null);
                UMShareAPI.get(thisActivity).getPlatformInfo(thisActivity, SHARE_MEDIA.WEIXIN,new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                // The dialog is shown again when authorization starts; calling
                                // show twice just keeps it visible.
                                loading.show();
                            }
                            @Override
                            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                                for (String key : data.keySet()) {
                                    String value = data.get(key);
                                }
                                // The Umeng result map is copied key by key into a WeInfo and
                                // bound directly, without going through the handler. A key missing
                                // from the map leaves that field null.
                                WeInfo weInfo = new WeInfo();
                                weInfo.setCountry(data.get("country"));
                                weInfo.setUnionid(data.get("unionid"));
                                weInfo.setUserID(data.get("uid"));
                                weInfo.setIcon(data.get("iconurl"));
                                weInfo.setNickname(data.get("name"));
                                weInfo.setToken(data.get("access_token"));
                                weInfo.setCity(data.get("city"));
                                weInfo.setGender(data.get("gender"));
                                weInfo.setProvince(data.get("province"));
                                weInfo.setRefresh_token(data.get("refresh_token"));
                                weInfo.setOpenid(data.get("openid"));
                                bindWeInfo(weInfo);
                            }
                            @Override
                            public void onCancel(SHARE_MEDIA platform, int action) {
                                TrStatic.showLongToast("取消了微信登录");
                                loading.dismiss();
                            }
                            @Override
                            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                TrStatic.showLongToast("错误" + t.getMessage());
                                loading.dismiss();
                            }
                        }
                );

            }
        });

        $(R.id.no_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The install check and the profile request run on the main thread.
                loading.show();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!UMShareAPI.get(thisActivity).isInstall(thisActivity, SHARE_MEDIA.QQ)) {
                            TrStatic.showLongToast("没有检测到QQ客户端哦");
                            loading.dismiss();
                            return ;
                        }
                        // As with WeChat, the stored QQ authorization is removed first so that
                        // authorization runs again.
                        UMShareAPI.get(thisActivity).deleteOauth(thisActivity, SHARE_MEDIA.QQ, null);
                        UMShareAPI.get(thisActivity).getPlatformInfo(thisActivity, SHARE_MEDIA.QQ,new UMAuthListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA platform) {
                                        loading.show();
                                    }
                                    @Override
                                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                                        for (String key : data.keySet()) {
                                            String value = data.get(key);
                                        }
                                        // Only the union id, uid, icon, name, token and gender are
                                        // copied for QQ. The uid becomes the unionID that is sent
                                        // to the server.
                                        QQInfo qqInfo = new QQInfo();
                                        qqInfo.setUnionid(data.get("unionid"));
                                        qqInfo.setUserID(data.get("uid"));
                                        qqInfo.setIcon(data.get("iconurl"));
                                        qqInfo.setNickname(data.get("name"));
                                        qqInfo.setToken(data.get("access_token"));
                                        qqInfo.setGender(data.get("gender"));
                                        bindQqInfo(qqInfo);
                                    }
                                    @Override
                                    public void onCancel(SHARE_MEDIA platform, int action) {
                                        TrStatic.showLongToast("取消了QQ登录");
                                        loading.dismiss();
                                    }
                                    @Override
                                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                        TrStatic.showLongToast("错误" + t.getMessage());
                                        loading.dismiss();
                                    }
                                }
                        );
                    }
                });

            }
        });
        $(R.id.qq_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both unbind entries share unbindAccount, which differ only in the type string
                // they send.
                unbindAccount("qq");
            }
        });
        $(R.id.weixin_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindAccount("weixin");
            }
        });
        $(R.id.login_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is handed to TrStatic and the screen closes straight away; nothing here
                // clears the cached profile.
                TrStatic.logout();
                finish();
            }
        });

    }
    @Override
    public void dobusiness(Context mContext, int type) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
