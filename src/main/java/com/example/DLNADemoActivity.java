/*
 * Lets the user pick a DLNA renderer from BaseApplication.dlnaDevices and control playback on it
 * through DLNACastManager. onCreate reads the cast URL and videoMId, builds the device list, shows
 * either the no-device panel or the summary, and wires the buttons and seek bars. It starts
 * polling if a device is already selected, then sends event 100050. Two RepeatTimer handlers on
 * the main looper poll position every second and volume every three seconds. Their results update
 * the text and seek bars and supply durationMs for seeking. doEvent starts or stops those timers
 * and refreshes the list, and tapping a device stores it in BaseApplication.selectedDevice and
 * sends event 20007 with the cast URL.
 */
package com.example;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.detail.Detail;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.model.CastObject;
import com.example.threelibrary.model.DLNADeviceBean;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.IdValidator;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.PositionInfo;
import org.xutils.x;

public class DLNADemoActivity extends DActivity {
    public WrapRecyclerView deviceList;
    public BaseRecyclerAdapter deviceAdapter;
    private TextView positionText;
    private SeekBar positionSeek;
    private TextView volumeText;
    private SeekBar volumeSeek;
    private TextView statusText;

    // demo地址
    private String sampleUrl = "http://demo.example?id=1";
    // 标题
    private String sampleTitle = "详情";

    String emptyText = "";

    private final int flagOne = 1;
    private final int flagTwo = 2;
    Detail detail=null;
    /**
     * Track length in milliseconds, learned from position polls; 0 means unknown, and position
     * seeking is skipped until it is set.
     */
    private long durationMs = 0;

    /**
     * The tasks are fields so each timer always runs the same callback; both capture this
     * activity, which is why onDestroy cancels the timers.
     */
    private final Runnable positionTask = () -> pollPosition();
    private final Runnable volumeTask = () -> pollVolume();
    private final RepeatTimer positionTimer = new RepeatTimer(1000, positionTask);
    private final RepeatTimer volumeTimer = new RepeatTimer(3000, volumeTask);
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Commands go out only when a drag ends, so a drag sends a single request rather than one
        // per progress change.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int id = seekBar.getId();
            if (id == R.id.ctrl_seek_volume) {
                // Scales progress to a 0-100 volume. For example, progress 50 on a max of 200
                // sends 25.
                DLNACastManager.getInstance().setVolume((int) (seekBar.getProgress() * 100f / seekBar.getMax()));
            } else if (id == R.id.ctrl_seek_position && durationMs > 0) {
                // Maps the bar fraction onto the track. For example, 30 of 100 with a 200000 ms
                // track seeks to 60000 ms.
                int targetMs = (int) (seekBar.getProgress() * 1.0f / seekBar.getMax() * durationMs);
                DLNACastManager.getInstance().seekTo(targetMs);
            }
        }
    };

    /** 绑定控制按钮，拖动条等 */
    private void bindControls() {
        findViewById(R.id.btn_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onCastUrl("https://api.media.example/appapi/formatM3u8FY/80e26555b8fb3319.m3u8");
            }
        });
        // Method references fit View.OnClickListener because each static method takes a single
        // View, which they ignore.
        findViewById(R.id.btn_cast_pause).setOnClickListener(DLNADemoActivity::pausePlayback);
        findViewById(R.id.btn_cast_resume).setOnClickListener(DLNADemoActivity::resumePlayback);
        findViewById(R.id.btn_cast_stop).setOnClickListener(DLNADemoActivity::stopPlayback);
        findViewById(R.id.btn_cast_mute).setOnClickListener(DLNADemoActivity::muteCast);
        positionText = findViewById(R.id.ctrl_position_info);
        positionSeek = findViewById(R.id.ctrl_seek_position);
        positionSeek.setOnSeekBarChangeListener(seekListener);
        volumeText = findViewById(R.id.ctrl_volume_info);
        volumeSeek = findViewById(R.id.ctrl_seek_volume);
        volumeSeek.setOnSeekBarChangeListener(seekListener);
        statusText = findViewById(R.id.ctrl_status_info);
    }

    private static void pausePlayback(View v) {
        DLNACastManager.getInstance().pause();
    }

    private static void resumePlayback(View v) {
        DLNACastManager.getInstance().play();
    }

    private static void stopPlayback(View v) {
        DLNACastManager.getInstance().stop();
    }

    // 演示静音
    private static void muteCast(View v) {
        DLNACastManager.getInstance().setMute(true);
    }

    /** 更新播放进度文字 */
    private void updatePosition(PositionInfo info, String errMsg) {
        if (info != null) {
            // Shows the relative time and the track duration as the renderer reports them,
            // separated by a slash.
            positionText.setText(String.format("%s/%s", info.getRelTime(), info.getTrackDuration()));
            if (info.getTrackDurationSeconds() != 0) {
                // Stores the duration for the seek listener; the guard avoids dividing by zero for
                // streams without a known length.
                durationMs = info.getTrackDurationSeconds() * 1000L;
                // Progress is written as a whole percentage. For example, 45 s elapsed of 180 s
                // sets 25.
                positionSeek.setProgress((int) (info.getTrackElapsedSeconds() * 100 / info.getTrackDurationSeconds()));
            } else {
                positionSeek.setProgress(0);
            }
        } else {
            Log.e("errmsg-->", errMsg);
            positionText.setText(errMsg);
        }
    }

    private void pollPosition() {
        // Without a selected device the poll does nothing, but the timer keeps rescheduling itself
        // until cancelled.
        if (BaseApplication.selectedDevice == null) {
            return;
        }
        // The result arrives later through updatePosition, with either an info object or an error
        // message.
        DLNACastManager.getInstance().getPositionInfo(BaseApplication.selectedDevice.getDevice(), this::updatePosition);
    }


    /** 更新音量大小 */
    private void updateVolume(Integer curVolume, String errMsg) {
        // curVolume is treated as a 0-100 percentage and mapped onto this phone's music-stream
        // maximum for display. For example, 40 with a maximum of 15 shows "6/15".
        if (curVolume != null) {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeek.setProgress(curVolume);
            volumeText.setText(String.format("%s/%s", (int) (curVolume / 100f * maxVolume), maxVolume));
        } else {
            volumeText.setText(errMsg);
        }
    }

    private void pollVolume() {
        if (BaseApplication.selectedDevice == null) {
            return;
        }
        DLNACastManager.getInstance().getVolumeInfo(BaseApplication.selectedDevice.getDevice(), this::updateVolume);
    }

    @Override
    public void active_back(View v) {
        finish();
    }

    @Override
    public void doEvent(EventMessage msg) {
        // Codes 20002 and 20003 both restart polling immediately. start() cancels any pending tick
        // first, so repeated events never create two chains.
        if(msg.getCode()==20002){
            positionTimer.start(0);
            volumeTimer.start(0);
        }
        if(msg.getCode()==20003){
            positionTimer.start(0);
            volumeTimer.start(0);
        }
        // Code 20006 stops both polls.
        if(msg.getCode()==20006){
            positionTimer.cancel();
            volumeTimer.cancel();
        }

        // Code 20004 means the shared device list changed: the adapter is refreshed and the
        // no-device panel or the summary is shown.
        if(msg.getCode()==20004){
            if (deviceAdapter != null) {
                deviceAdapter.refresh(BaseApplication.dlnaDevices);
            } else {
                TrStatic.showLongToast("初始化有问题_9871");
            }
            if (BaseApplication.dlnaDevices.size() == 0) {//没有找到
                findViewById(R.id.search_device_wrap).setVisibility(View.VISIBLE);
                findViewById(R.id.search_summary).setVisibility(View.GONE);

            } else {
                findViewById(R.id.search_device_wrap).setVisibility(View.GONE);
                findViewById(R.id.search_summary).setVisibility(View.VISIBLE);

            }
        }
        // The base class still handles every code after this screen's handling.
        super.doEvent(msg);

    }

    public void setupDeviceList() {
        deviceList = (WrapRecyclerView) findViewById(R.id.recyclerView);
        deviceList.setItemAnimator(new DefaultItemAnimator());
        // One column, so the staggered layout acts as a plain vertical list.
        deviceList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is built over the shared application-wide device list, which the 20004
        // handler refreshes.
        deviceAdapter = new BaseRecyclerAdapter<DLNADeviceBean>(BaseApplication.dlnaDevices) {
            @Override
            protected int getLayoutId(DLNADeviceBean model) {
                return getItemLayout(model);
            }

            protected int getItemLayout(DLNADeviceBean bean) {
                return R.layout.remen_horizontal_img_text;
            }

            @Override
            protected void onBindItem(SmartViewHolder holder, List models, DLNADeviceBean model, int selectedPos, int event) {
                bindDevice(holder, models, model, selectedPos, event);
            }

            protected void bindDevice(SmartViewHolder holder, List models, DLNADeviceBean bean, int selectedPos, int event) {
                holder.setText2(R.id.remen_title,bean.getDevice().getDetails().getFriendlyName()).setTextColor(BaseApplication.appContext.getResources().getColor(R.color.black));
                holder.getViewById(R.id.bottom_septal_line).setVisibility(View.GONE);

                // The separator line shows under every row except the last.
                if (selectedPos != BaseApplication.dlnaDevices.size() - 1) {
                    holder.getViewById(R.id.bottom_septal_line).setVisibility(View.VISIBLE);
                }
                // The selected device's name is red, and all other names are black.
                if (bean.isSelected) {
                    holder.setText2(R.id.remen_title,bean.getDevice().getDetails().getFriendlyName()).setTextColor(BaseApplication.appContext.getResources().getColor(R.color.red));
                } else {
                    holder.setText2(R.id.remen_title,bean.getDevice().getDetails().getFriendlyName()).setTextColor(BaseApplication.appContext.getResources().getColor(R.color.black));
                }
                holder.getViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every selection first, so that exactly one device is marked at a
                        // time.
                        for (int i = 0; i < BaseApplication.dlnaDevices.size(); i++) {
                            ((DLNADeviceBean) BaseApplication.dlnaDevices.get(i)).setSelected(false);
                        }
                        bean.setSelected(true);//选中
                        bean.setVideoMId(videoMId);
                        BaseApplication.selectedDevice=bean;//赋值
                        device = bean.getDevice();
                        // A bean without a device clears the controls and stops polling.
                        if (BaseApplication.selectedDevice.getDevice() == null) {
                            positionText.setText("");
                            positionSeek.setProgress(0);
                            volumeText.setText("");
                            volumeSeek.setProgress(0);
                            positionTimer.cancel();
                            volumeTimer.cancel();
                        }
                        //截取投屏地址，并发送
                        if (IdValidator.isValid(videoUrl)) {
                            String ipAdress = TrStatic.getWifiIpAddress(BaseApplication.appContext);
                            videoUrl = videoUrl.replace("127.0.0.1", ipAdress);
                            sendEvent(20007, videoUrl);
                            x.task().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 400);

                        } else {
                            TrStatic.showLongToast("获取投屏地址失败，可联系管理员");
                        }
                    }
                });


            }

        };
        deviceList.setAdapter(deviceAdapter);
    }

    public void startTimers() {
        // Polling starts only when a device was already chosen.
        if (BaseApplication.selectedDevice != null) {
            positionTimer.start(0);
            volumeTimer.start(0);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_demo);
        hasEvenBus = true;
        Minit(this, true);
        // Both values come from paramBundle; videoUrl is the address later sent with event 20007.
        videoUrl = paramBundle.getString("DLNA_url");
        videoMId = paramBundle.getString("videoMId");
        setupDeviceList();
        if (BaseApplication.dlnaDevices.size() == 0) {//没有找到
            findViewById(R.id.search_device_wrap).setVisibility(View.VISIBLE);
            findViewById(R.id.search_summary).setVisibility(View.GONE);

        } else {
            findViewById(R.id.search_device_wrap).setVisibility(View.GONE);
            findViewById(R.id.search_summary).setVisibility(View.VISIBLE);

        }
        bindControls();
        startTimers();
        sendEvent(100050);

        findViewById(R.id.start_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh device search; the second argument is 60.
                DLNACastManager.getInstance().search(null, 60);
            }
        });

        findViewById(R.id.start_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // device is set only by tapping a row in the list.
                if (device == null) {
                    TrStatic.showLongToast("device为空");
                    return;
                }
                // Casts a fixed sample video with a placeholder id and title, not videoUrl.
                DLNACastManager.getInstance().cast(device, CastObject.CastVideo.newInstance("https://www.w3school.com.cn/example/html5/mov_bbb.mp4","只是id", "这是标题"));
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pending timer messages hold tasks that reference this activity, so they are removed
        // before the screen is torn down.
        positionTimer.cancel();
        volumeTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Renderer picked from the list; start_cast uses it.
     */
    Device device;

    /**
     * A Handler on the main looper that runs its task repeatedly using the single message code
     * 101.
     */
    private static class RepeatTimer extends Handler {
        private final long intervalMs;
        private final Runnable task;

        public RepeatTimer(long intervalMs, Runnable task) {
            super(Looper.getMainLooper());
            this.intervalMs = intervalMs;
            this.task = task;
        }

        public void start(long delayMs) {
            // Removing pending messages first keeps a single tick chain, even when start is called
            // again while running.
            cancel();
            sendEmptyMessageDelayed(101, delayMs);
        }

        public void cancel() {
            removeMessages(101);
        }

        @Override
        public void handleMessage(Message msg) {
            // The next tick is queued only after the task returns, so the interval runs from the
            // end of one run to the start of the next.
            this.task.run();
            sendEmptyMessageDelayed(101, intervalMs);
        }
    }

    /**
     * Read from the launch bundle in onCreate; videoUrl has its loopback host replaced when a
     * device is tapped.
     */
    public String videoUrl, videoMId;
}
