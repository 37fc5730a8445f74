/*
 * Hosts the app's main screen, a four-tab pager whose pages are MainFragment, SecondLayerFragment,
 * MySquareFragment and UserFragment, built by TabPagerAdapter and handed to indicatorController
 * together with the indicator view and the pager. onCreate runs the startup work (launch state,
 * stats uploads, network monitoring, the TTS server) and queues message 5402 on PushHandler. One
 * second later, PushHandler forwards any push extra found in the launching intent to PushHelper.
 * An EventBus event with code 10024 rebuilds the tabs by installing a fresh adapter. Back presses
 * show an exit dialog while playback is on, or else finish the activity, also killing the process
 * when BaseApplication.exitType is 1.
 */
package com.alribex.mamaxiqu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alribex.mamaxiqu.tabmain.MainFragment;
import com.alribex.mamaxiqu.tabmain.SecondLayerFragment;
import com.alribex.mamaxiqu.tabmain.UserFragment;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.ReadSettingActivity;
import com.example.threelibrary.util.NetworkMonitor;
import com.example.threelibrary.util.NetworkUtil;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.b_2;
import com.shizhefei.view.viewpager.SViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.media.AppConfig2;

import fc.a_2;

import push.PushHelper;

import sb.f_2;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class HomeActivity extends MActivity {
    private FixedIndicatorView indicatorView;
    private b_2 indicatorController;
    /**
     * Index of the selected pager page, written by onPageSelected and read by onBackPressed.
     */
    private int currentPage = 0;
    private Fragment currentFragment;
    private final int publishRequestCode = 3301;
    private String publishPicContent = "";
    private String publishCircleTags = "";
    private List<String> picList = new ArrayList<>();
    private String videoPath = "";
    private String publishTitle = "";
    private String publishSubject = "";
    private String videoCover = "";
    private int publishCircleMode = -1;
    private boolean publishToGrowthPhoto = false;
    public long startTime = 0L;
    public long lastClickTime = 0L;
    /**
     * Static, so it is shared across instances; it is true from onCreate until onDestroy.
     */
    public static boolean isAlive = false;
    /**
     * onCreate queues message 5402 on this handler with a one second delay.
     */
    private PushHandler pushHandler = new PushHandler(this);
    public int selectedTab=0;
    private View centerView;
    private int counter = 0;

    /**
     * Acts only when the clicked view is centerView itself; clicks on any other view fall through
     * with no effect.
     */
    private View.OnClickListener centerViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 这里是你的 centerView 点击逻辑
            if (v == centerView) {
                Toast.makeText(getApplicationContext(), "点击了CenterView", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Clears the publish fields before a new result is read, so values from an earlier result do
     * not carry into the next one.
     */
    private void resetPublishState() {
        picList.clear();
        videoPath = "";
        publishTitle = "";
        publishSubject = "";
        videoCover = "";
        publishCircleMode = -1;
        publishPicContent = "";
        publishToGrowthPhoto = false;

    }

    public void initViews() {
    }

    /**
     * Starts ReadSettingActivity for a result with request code 1010101. onActivityResult acts
     * only on 3302, so this result gets nothing beyond the super call.
     */
    public void startReadSetting() {
        Intent intent = new Intent();
        intent.setClass(thisActivity, ReadSettingActivity.class);
        this.startActivityForResult(intent, 1010101);
    }

    AlertDialog.Builder exitDialogBuilder = null;

    /**
     * Each call builds and shows a new dialog and keeps its builder in exitDialogBuilder. The
     * positive button sends the user to the home screen and leaves this activity alive. The
     * negative button dismisses the dialog, stops the music service if one exists, and then ends
     * the app.
     */
    public void showExitDialog(Context mcontext) {
        if (exitDialogBuilder != null) {
            exitDialogBuilder.setCancelable(true);
        }
        exitDialogBuilder = new AlertDialog.Builder(mcontext);
        exitDialogBuilder.setTitle("提示").setMessage("广场舞播放中，确定退出妈妈广场舞？")
                .setPositiveButton("回到桌面", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);

                    }
                }).setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //关闭dialog
                if (musicService != null) {
                    stopMusicService();
                }


                // killProcess does not return, so when exitType is 1 the finish() below is never
                // reached; for any other value the activity just finishes.
                if (BaseApplication.exitType == 1) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                finish();

            }
        }).show();


    }

    /**
     * Only successful results with request code 3302 are read; every other code, or a result other
     * than RESULT_OK, returns right after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3302) {
            resetPublishState();
            // The reset runs before this null check, so a result with no data still wipes the
            // earlier publish state.
            if (data == null) {
                showToastShort("发布失败,请稍候再试");
                return;
            }
            // The mode defaults to 1 when the extra is absent, and that mode is what decides how
            // picList is filled below.
            publishCircleMode = data.getIntExtra("publish_circle_mode", 1);
            publishPicContent = data.getStringExtra("publish_pic_content");
            publishCircleTags = data.getStringExtra("publish_circle_tags");
            publishToGrowthPhoto = data.getBooleanExtra("publish_circle_to_growthphoto", false);
            String mPicPath = data.getStringExtra("publish_pic_list");
            videoPath = data.getStringExtra("publish_video_path");
            videoCover = data.getStringExtra("publish_video_cover");
            // In mode 1 picList holds exactly two entries, the video path first and its cover
            // second.
            if (publishCircleMode == 1) {
                picList.add(videoPath);
                picList.add(videoCover);
                for (String item : picList) {
                }
            } else {
                // Any other mode splits the comma-separated list. For example, "a.jpg,b.jpg" gives
                // picList [a.jpg, b.jpg], while a null or empty string leaves it empty.
                if (mPicPath != null && !mPicPath.equals("")) {
                    String[] itemStr = mPicPath.split(",");
                    for (String item : itemStr) {
                        picList.add(item);
                    }
                }
                if (picList != null && picList.size() != 0) {
                    for (String item : picList) {
                    }
                }
            }

        }
    }


    /**
     * While playStatus is true, only the exit dialog appears and the activity stays open.
     * Otherwise, when exitType is 1, online stats are uploaded and a process kill is scheduled 200
     * ms later. Because it is posted, super.onBackPressed below runs first. The kill goes ahead
     * only if isRunning is still true when the runnable fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onBackPressed() {
        if (playStatus) {
            showExitDialog(this);
        } else {
            if (BaseApplication.exitType == 1) {
                TrStatic.uploadOnlineStats();
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isRunning) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                }, 200);
            }
            if (currentPage == 2) {
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay
        // between super.onCreate and the layout call.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        isAlive = true;
        hasEvenBus = true;
        startDog();
        Minit(this, true);
        TrStatic.initLaunchState(MyApplication.instance, this);

        initViews();
        NetworkMonitor networkMonitor = new NetworkMonitor();
        networkMonitor.registerCallback(context);
        TrStatic.uploadSavedStats();
        TrStatic.uploadTongjiStats();
        hasEvenBus = true;
        startTtsServer();
        // After 1000 ms PushHandler receives this code, reads the launching intent's extras and
        // passes any push payload to PushHelper.
        pushHandler.sendEmptyMessageDelayed(5402, 1000);
        // Without a network a dialog is shown, but setup continues, so the tabs are still built
        // offline.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkDialog(this);
        }

        currentFragment = BaseApplication.moduleConfig.fragmentProvider.createFragment();

        SViewPager viewPager = ((SViewPager) findViewById(R.id.tabmain_viewPager));

        indicatorView = ((FixedIndicatorView) findViewById(R.id.tabmain_indicator));

        indicatorView.setOnTransitionListener(new a_2().c(getResources().getColor(R.color.main), Color.GRAY));

        String apiUrl1 = AppConfig2.apiUrl;
        apiUrl1.indexOf("laigebook");


        // The same e call is repeated with a new TabPagerAdapter when onEvent receives code 10024.
        indicatorController = new b_2(indicatorView, viewPager);

        indicatorController.e(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is tracked; scroll offsets and state changes are
                // ignored.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // setOffscreenPageLimit(4) retains up to four pages on each side of the current one. With
        // four tabs, every tab fragment stays alive once it has been created.
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(4);
        // showPrivacy runs whenever the cached value stored under friendsMessage is empty per
        // StringUtils.isEmpty, which includes the first launch before anything is stored.
        if (StringUtils.isEmpty(BaseApplication.cacheDao.getValue("friendsMessage"))) {
            showPrivacy();
        }

    }


    /**
     * Supplies the four tabs. titles and tabIcons are parallel arrays indexed by tab position, and
     * e() reports the tab count from titles.length, which is 4.
     */
    private class TabPagerAdapter extends b_2.c_2 {
        private String[] titles = {"看戏", "听戏", "社区", "个人"};
        /**
         * Order must match titles: entry i is the icon shown above titles[i].
         */
        private int[] tabIcons = {
                R.drawable.one_selector,
                R.drawable.two_selector,
                R.drawable.three_selector,
                R.drawable.four_selector
        };
        private LayoutInflater inflater;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int e() {
            return titles.length;
        }

        /**
         * Builds a new fragment on every call, with position and showFrameTitle=true in its
         * arguments. Only the community tab (position 2) also gets a title. Positions run 0 to 3,
         * matching the count from e().
         */
        @Override
        public Fragment f(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putBoolean("showFrameTitle", true);


            if (position == 0) {
                fragment = new MainFragment();
            }
            if (position == 1) {
                fragment = new SecondLayerFragment();


            }
            if (position == 2) {
                bundle.putString("title", "社区");
                fragment = new MySquareFragment();
            }
            if (position == 3) {
                fragment = new UserFragment();
            }

            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Reuses convertView when it is given, and otherwise inflates tab_main. The cast on the
         * next line requires that layout's root to be a TextView. A tap reported through
         * setReadable's callback passes this tab's position to indicatorController.f.
         */
        @Override
        public View j(int position, View convertView, ViewGroup container) {
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.tab_main, container, false);
            }
            TextView textView = (TextView) convertView;

            textView.setText(titles[position]);

            TrStatic.setReadable(convertView, titles[position], new TrStatic.OnReadClick() {
                @Override
                public void onClick(View v) {
                    //切换tab的逻辑
                    indicatorController.f(position, false);
                }
            });
            // 设置图片对象
            Drawable img = getResources().getDrawable(tabIcons[position]);
            // setCompoundDrawables uses the drawable's current bounds, unlike the
            // WithIntrinsicBounds variant, so the 50x50 pixel bounds must be set before the call
            // or the icon would not appear at that size.
            img.setBounds(0, 0, 50, 50); // 使用 setBounds 设置图片的尺寸
            textView.setCompoundDrawables(null, img, null, null); // 设置图片到上方


            return textView;
        }
    }


    /**
     * Passes the event to the super handler first and logs its message. Code 10024 reinstalls a
     * fresh TabPagerAdapter after 200 ms, but only if isRunning is still true then; every other
     * code gets no extra handling here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        f_2.c("hml", "----onEvent收到了消息：" + event.getMessage());
        if (event.getCode() == 10024) {
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRunning) {

                        indicatorController.e(new TabPagerAdapter(getSupportFragmentManager()));
                        indicatorController.d();

                    }
                }
            }, 200);

        }


    }


    /**
     * Online stats are uploaded here only when exitType is not 1. For exitType 1, onBackPressed
     * uploads them itself before scheduling the kill.
     */
    @Override
    protected void onDestroy() {
        isAlive = false;
        if (BaseApplication.exitType != 1) {

            TrStatic.uploadOnlineStats();
        }
        super.onDestroy();


    }

    @Override
    protected void onPause() {


        super.onPause();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {


        super.onStop();
    }

    /**
     * Holds the activity only through a WeakReference and ignores messages once it is gone. Only
     * code 5402 is handled. It returns quietly when the intent has no extras or no string under
     * the push key, and otherwise passes that string to PushHelper.handleExtra.
     */
    private class PushHandler extends Handler {
        private WeakReference activityRef;

        public PushHandler(HomeActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            HomeActivity homeActivity = (HomeActivity) this.activityRef.get();
            if (homeActivity != null && msg.what == 5402) {
                Bundle bundle = homeActivity.getIntent().getExtras();
                if (bundle == null) {
                    return;
                }
                String data = bundle.getString("cn.upush.android.EXTRA");
                if (data == null) {
                    return;
                }
                PushHelper.handleExtra(HomeActivity.this, data);
            }

        }
    }

}
