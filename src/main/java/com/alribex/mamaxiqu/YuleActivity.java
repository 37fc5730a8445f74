/*
 * Plays one video from intent extras. It reads videoUrl and title, sets the Baidu AK, and builds a
 * BDCloudVideoView in code. The view is added centred inside view_hold and playback loops.
 * onDestroy releases the player.
 */
package com.alribex.mamaxiqu;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.videoplayer.demo.bar.AdvancedMediaController;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.alribex.mamaxiqu.util.Static;

public class YuleActivity extends MActivity {

    private BDCloudVideoView mVV = null;
    private AdvancedMediaController mediaController = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yule);

        TextView title_text = (TextView) findViewById(R.id.title_text);
        // Extras are required; getExtras() returns null without them, and the following getString
        // calls would then throw.
        Bundle bundle = getIntent().getExtras();
        String videoUrl = bundle.getString("videoUrl");
        String title = bundle.getString("title");
        view_hold = (RelativeLayout) findViewById(R.id.view_hold);

        // 需要在使用SDK各功能前配置AK
        BDCloudVideoView.setAK(Static.BaiDuVideoAK);

        // 设置视频标题。
        title_text.setText(title);

        mVV = new BDCloudVideoView(this);

        // Full width with content height, centred in the parent, so the video sits in the middle
        // of view_hold.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view_hold.addView(mVV,layoutParams);

        mVV.setVideoPath(videoUrl);
        // With looping on, the video restarts on reaching the end until the activity is destroyed.
        mVV.setLooping(true);

        mVV.start();
    }
    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so it stops while the activity is still
        // intact.
        mVV.release();
        super.onDestroy();
    }
    RelativeLayout view_hold;
}
