package com.example.threelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.threelibrary.model.Result;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.Map;

/**
 * The base of the older account screens (com.belsatra.laiyiduan.login): it builds the screen in
 * steps (initParms, bindView or the addView layout, initView, setListener, doBusiness), passes
 * clicks to widgetClick; the older screens also write the account to the "user" preferences (editor),
 * while the getters read the logged-in account that every login and register screen keeps.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity thisActivity;
    /** The loading popup: show() / dismiss(). */
    public LoadingPopupView loading;
    public SharedPreferences preferences;
    /** Editor of the "user" preferences: uuid, sex, nickname, tel, password, birthday, avatar. */
    public SharedPreferences.Editor editor;
    /** The "app" parameter of the requests. */
    public String APP_Name;
    /** The account server (API_URL of assets/config.properties). */
    public String API_RRL;
    public Result myResult;
    public DialogPlus dialogPlus;

    public abstract void widgetClick(View v);

    /** Receives the launch extras (null when there are none). */
    public abstract void initParms(Bundle parms);

    /** A ready content view, or null to inflate addView(). */
    public abstract View bindView();

    /** The content layout. */
    public abstract int addView();

    /** The layout used when addView() returns 0. */
    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void setListener();

    public abstract void doBusiness(Context mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = preferences.edit();
        APP_Name = TrStatic.appId;
        API_RRL = TrStatic.getProperties(this, "API_URL");
        loading = TrStatic.createLoadingPopup(this);
        initParms(getIntent().getExtras());
        View view = bindView();
        if (view == null) {
            int layout = addView() != 0 ? addView() : bindLayout();
            view = LayoutInflater.from(this).inflate(layout, null);
        }
        setContentView(view);
        initView(view);
        setListener();
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * Makes the account a login or register answer returned (its data map) the app's logged-in
     * user: CacheUtils "userinfo", which TrStatic.getUserInfo / checkLoggedIn read.
     */
    public void saveUserInfo(Map<String, Object> data) {
        Gson gson = new Gson();
        CacheUtils.putObject(this, "userinfo", gson.fromJson(gson.toJson(data), UserInfo.class));
    }

    /** The logged-in account, however it was made (TrStatic.getUserInfo); an empty one when logged out. */
    private UserInfo account() {
        UserInfo user = TrStatic.getUserInfo();
        return user == null ? new UserInfo() : user;
    }

    private static String valueOr(String value, String fallback) {
        return value == null ? fallback : value;
    }

    public String getUuid() {
        return valueOr(account().getUuid(), "-1");
    }

    public String getNickname() {
        return valueOr(account().getNickname(), "");
    }

    /** The sex code as stored ("0" unknown, "1" female, "2" male; the server may send "1.0"). */
    public String getSex() {
        return valueOr(account().getSex(), "0");
    }

    public String getTel() {
        return valueOr(account().getTel(), "");
    }

    public String getPassword() {
        return valueOr(account().getPassword(), "");
    }

    public String getBirthday() {
        return valueOr(account().getBirthday(), "");
    }

    public String getAvatar() {
        return valueOr(account().getAvatar(), "");
    }

    @Override
    protected void onDestroy() {
        if (loading != null && loading.isShow()) {
            loading.dismiss();
        }
        super.onDestroy();
    }
}
