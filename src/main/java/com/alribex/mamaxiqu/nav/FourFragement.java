/*
 * Shows the personal-center tab, whose header, settings and share rows open other screens, and
 * offers getters over the "user" preferences file. onCreateView inflates the layout, looks up the
 * views and wires the listeners only on its first call, then reuses that root view. The view
 * fields and the preferences handle are therefore null until that first call. onResume reloads the
 * cached UserInfo each time the tab returns and fills the avatar and nickname from it, or shows a
 * default image and a not-logged-in label when nothing is cached.
 */
package com.alribex.mamaxiqu.nav;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.util.Static;
import com.belsatra.laiyiduan.login.InfoActivity;
import com.example.threelibrary.login.SettingActivity;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.model.ShareInfo;

import org.xutils.image.ImageOptions;

public class FourFragement extends Fragment {
    /**
     * Replaced on every onResume from CacheUtils; null means no user object is stored, and the UI
     * then shows the logged-out state.
     */
    UserInfo userInfo1 = null;
    protected SharedPreferences sharedPreferences;
    protected SharedPreferences.Editor editor;
    public TextView nickname;
    public TextView title_text;
    public LinearLayout setting;
    public LinearLayout feedback;
    public LinearLayout shareApp;
    public LinearLayout loginout;
    public ImageView header;
    public ImageView qrcode;
    public TextView version;
    /**
     * Root view kept for the fragment's lifetime; once it is non-null, onCreateView skips
     * inflation and listener setup and only detaches it from any old parent.
     */
    private View mCacheView;
    private ImageOptions options;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCacheView == null) {
            //fragement的缓存视图
            sharedPreferences = getContext().getSharedPreferences("user", 0);
            editor = sharedPreferences.edit();

            mCacheView = inflater.inflate(R.layout.fragment_four, container, false);
            title_text = (TextView) mCacheView.findViewById(R.id.title_text);
            nickname = (TextView) mCacheView.findViewById(R.id.nickname);
            title_text.setText("个人中心");
            feedback = (LinearLayout) mCacheView.findViewById(R.id.feedback);
            setting = (LinearLayout) mCacheView.findViewById(R.id.setting);
            shareApp = (LinearLayout) mCacheView.findViewById(R.id.shareApp);
            version = (TextView) mCacheView.findViewById(R.id.version);
            header = (ImageView) mCacheView.findViewById(R.id.header);


            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile screen opens only when TrStatic.checkLoggedIn(true) returns
                    // true; otherwise the tap does nothing here.
                    if (TrStatic.checkLoggedIn(true)) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), InfoActivity.class);
                        startActivity(intent);
                    }
                }
            });

            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TrStatic.checkLoggedIn(true)) return;
                    Intent intent = new Intent();
                    intent.setClass(getContext(), SettingActivity.class);
                    // Started from the fragment with request code 1, so any result is routed back
                    // through this fragment rather than straight to the host activity.
                    startActivityForResult(intent, 1);
                }
            });
            shareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weixinShare();
                }
            });

            // Label is the app name, a space, then whatever Static.getVersionName returns for this
            // context.
            version.setText("妈妈的戏曲 " + Static.getVersionName(getContext()));
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mCacheView.getParent();
            if (parent != null) {
                parent.removeView(mCacheView);
            }
        }
        return mCacheView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Defaults to "-1" instead of an empty string, so a missing uuid is distinguishable from a
     * stored one.
     */
    public String getUuid() {
        //得到用户的uuid
        return sharedPreferences.getString("uuid", "-1");
    }

    /**
     * These getters read the preferences file with an empty-string default and are separate from
     * the UserInfo object that onResume displays.
     */
    public String getNickname() {
        return sharedPreferences.getString("nickname", "");
    }

    public String getSex() {
        return sharedPreferences.getString("sex", "");
    }

    public String getTel() {
        return sharedPreferences.getString("tel", "");
    }

    public String getPassword() {
        return sharedPreferences.getString("password", "");
    }

    public String getBirthday() {
        return sharedPreferences.getString("birthday", "");
    }

    public String getAvatar() {
        return sharedPreferences.getString("avatar", "");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        //每次onResume的时候，加载用户信息。
        userInfo1 = (UserInfo) CacheUtils.getObject(getContext(), "userinfo", UserInfo.class);
        // A missing cache entry is treated as logged out: default avatar plus the not-logged-in
        // text.
        if (userInfo1 == null) {
            header.setImageResource(R.drawable.default_header);
            nickname.setText("未登陆");
        }else{
            String img = userInfo1.getAvatar();
            // An empty avatar string falls back to the bundled default image; any other value is
            // passed to Static.setNormalImg to load into the header.
            if (img.equals("")) {
                header.setImageResource(R.drawable.default_header);
            } else {
                Static.setNormalImg(header, img);
            }
            nickname.setText(userInfo1.getNickname());
        }
        super.onResume();
    }




    /**
     * Builds a ShareInfo pointing at the downapp page under Static.API_URL, with fixed title,
     * summary and logo, turns off setCanShareQuanzi, and hands it to TrStatic.showSharePopup.
     */
    private void weixinShare() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setCanShareQuanzi(false);
        shareInfo.setTitle("妈妈的戏曲--最全的戏曲平台");
        shareInfo.setShareUrl(Static.API_URL+"/downapp");
        shareInfo.setSummary("妈妈的戏曲专门为戏曲爱好者制作的app。");
        shareInfo.setImgUrl("http://img.example/1/logo/100.png");
        TrStatic.showSharePopup(shareInfo);
    }


}
