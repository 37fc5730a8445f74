/*
 * Drives the audio player screen by binding to MusicService and mirroring its state. The service
 * reports play status, duration and position through an OnProgressListener. Status changes post a
 * message to myhandler, which fills in the track title and cover once, moves the seek bar and time
 * labels, and swaps the play and pause icons. The buttons forward previous, next, play and pause
 * to the bound service. Releasing the seek bar sends its position to the service and pauses
 * redraws for one second. getWebData separately loads pages of album items into collection and the
 * list adapter.
 */
package com.alribex.mamaxiqu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alribex.mamaxiqu.adapter.BaseRecyclerAdapter;
import com.alribex.mamaxiqu.bean.ResultBean;
import com.example.threelibrary.model.XimaMp3;
import com.alribex.mamaxiqu.service.MusicService;
import com.alribex.mamaxiqu.util.Static;
import com.example.threelibrary.DActivity;
import com.example.threelibrary.util.TimeFormatUtil;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Mp3Activity extends DActivity {

    public LinearLayout pr_btn;
    public LinearLayout next_btn;
    public ImageView pause_btn;
    public ImageView play_btn;
    public TextView title;
    public TextView duration_time;
    public TextView position_time;
    public TextView xiqu_name;
    public RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Receives each page loaded by getWebData through loadMore.
     */
    private BaseRecyclerAdapter<Model> mAdapter;

    public SeekBar seekbar;
    public Context Mcontext;
    /**
     * Null until onServiceConnected runs; every path that reads track data or controls playback
     * goes through it.
     */
    public MusicService msgService;
    public static final int CHANGEHEADER = 1;
    public ServiceConnection mServiceConnection;
    /**
     * Both values are divided by 1000 before formatting, so they hold milliseconds. A zero
     * duration means nothing has been reported yet, and the seek bar is left alone.
     */
    public long duration = 0;
    public long position = 0;
    /**
     * Cleared just after a drag ends, so progress redraws do not move the thumb back before the
     * service has sought to the new position.
     */
    public boolean seekbarState = true;
    public boolean status;
    public XimaMp3 ximaMp3;
    public ImageView cover_img;
    public ImageView down_arrow;

    /**
     * Last status reported by the service; the handler uses it to choose which of the play and
     * pause icons is visible.
     */
    public boolean playStatus;
    private String xima_name;

    Collection<Model> collection = new ArrayList<>();
    /**
     * Set back to true whenever a getWebData request finishes.
     */
    private boolean loadState = true;
    private int page = 1;//设置默认

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3);
        initFunActivity(this);

        title = (TextView) findViewById(R.id.title_text);
        xiqu_name = (TextView) findViewById(R.id.xiqu_name);
        down_arrow = (ImageView) findViewById(R.id.down_arrow);
        position_time = (TextView) findViewById(R.id.position_time);
        duration_time = (TextView) findViewById(R.id.duration_time);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener());
        title.setText("听");
        initPlayer();
    }

    /**
     * Requires msgService to be bound. It reads the current track from the service, shows its
     * title and loads its medium cover into cover_img. It runs again after previous, next and the
     * service's onPlayNext, so the header follows the track.
     */
    public void initActivity() {
        ximaMp3 = msgService.getMp3Detail();
        xiqu_name.setText(ximaMp3.getTitle());
        x.image().bind(cover_img, ximaMp3.getCoverMiddle(), Static.options);
    }

    public Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // ximaMp3 stays null until the first message after binding, so the title and cover
                // are filled once here; later track changes go through initActivity directly.
                if (ximaMp3 == null && xiqu_name != null) {
                    initActivity();
                }
                if (seekbar != null) {
                    // The zero check avoids dividing by duration before the service has reported
                    // it.
                    if (duration != 0) {
                        if (seekbarState) {
                            // Progress is a percentage on a 0 to 100 scale: position 30000 of
                            // duration 120000 gives 25, and the label shows 30 seconds.
                            seekbar.setProgress((int) (position * 100 / duration));
                            // In the final second the label shows the full length: position 119500
                            // of 120000 is 500 short, so it reads 120 seconds rather than 119.
                            if (duration - position < 1000 && duration > position) {
                                position_time.setText(TimeFormatUtil.formatMinutesSeconds((int) (duration / 1000)));
                            } else {
                                position_time.setText(TimeFormatUtil.formatMinutesSeconds((int) (position / 1000)));
                            }
                            duration_time.setText(TimeFormatUtil.formatMinutesSeconds((int) (duration / 1000)));
                        }
                    }
                }
                // Only onStatus posts to this handler, so the seek bar and labels are redrawn on
                // status changes, not on every onDuration call.
                if (playStatus == true) {
                    pause_btn.setVisibility(View.VISIBLE);
                    play_btn.setVisibility(View.GONE);
                } else {
                    play_btn.setVisibility(View.VISIBLE);
                    pause_btn.setVisibility(View.GONE);
                }
            }
        }
    };

    public void initPlayer() {
        pr_btn = (LinearLayout) findViewById(R.id.pr_btn);
        next_btn = (LinearLayout) findViewById(R.id.next_btn);
        pause_btn = (ImageView) findViewById(R.id.pause_btn);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        cover_img = (ImageView) findViewById(R.id.cover_img);

        // The listener is registered as soon as the binder arrives. onStatus and onDuration only
        // store values, and onStatus also posts to myhandler for drawing.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                MusicService.MyBinder binded = (MusicService.MyBinder) iBinder;
                msgService = binded.getService();
                msgService.setOnProgressListener(new MusicService.OnProgressListener() {
                    @Override
                    public void onProgress(int maxProgress) {

                    }

                    @Override
                    public void onStatus(boolean status) {
                        playStatus = status;
                        Message msg = new Message();
                        msg.what = 1;
                        myhandler.sendMessage(msg);
                    }

                    @Override
                    public void onDuration(long duration, long position) {
                        Mp3Activity.this.duration = duration;
                        Mp3Activity.this.position = position;
                    }

                    @Override
                    public void onPlayNext() {
                        // Refreshes the title and cover when the service reports that it has moved
                        // to the next track.
                        initActivity();
                    }

                    @Override
                    public void begin() {
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(this, MusicService.class);
        // A started service keeps running after unbinding, so starting it as well as binding lets
        // playback continue after onDestroy unbinds.
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        pr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 there is no earlier track, so a toast is shown instead of calling
                // playPre.
                if (msgService != null && msgService.getIndex() == 0) {
                    TrStatic.showToast(Mp3Activity.this, "前面没有更多视频了");
                } else if (msgService != null) {
                    msgService.playPre();
                    initActivity();
                }

            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgService.playNext();
                initActivity();
            }
        });
        // The icons are swapped at once, without waiting for the service to report the new status.
        pause_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_btn.setVisibility(View.VISIBLE);
                pause_btn.setVisibility(View.GONE);
                msgService.pause();
            }
        });
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause_btn.setVisibility(View.VISIBLE);
                play_btn.setVisibility(View.GONE);
                msgService.play();
            }
        });
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The connection is released even if onServiceConnected never arrived.
        if (mServiceConnection != null) { // 先判断是否为空，看bind有没有绑定到service
            unbindService(mServiceConnection);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after finish replaces the default exit animation
        // with the slide-to-bottom pair.
        overridePendingTransition(R.anim.slide_bottom_in_end, R.anim.slide_bottom_out_end);
    }

    /**
     * Builds a request to API_URL plus the given path, with JSON content, an empty JSON object as
     * body and the installed version name as a query parameter.
     */
    public RequestParams getParams(String url) {
        JSONObject js_request = new JSONObject();

        RequestParams params = new RequestParams(Static.API_URL + url);
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        params.addQueryStringParameter("version", Static.getVersionName(context));
        return params;
    }

    public void getWebData() {
        RequestParams params = getParams("/getXiquMp3Item");
        // Sends the album name and current page; the parsed data collection is appended both to
        // collection and to the adapter.
        params.addQueryStringParameter("name", xima_name);
        params.addQueryStringParameter("page", "" + page);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                String s = Static.formatResult(result);
                Gson gson = new Gson();
                MyResult myResult = gson.fromJson(s, new TypeToken<MyResult>() {
                }.getType());
                Collection<Model> list = myResult.data;
                collection.addAll(list);
                mAdapter.loadMore(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after each outcome, so loadState is reopened whether the request
                // succeeded or not.
                loadState = true;
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
    }

    private class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         *    触发操作，拖动
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        /**
         *    表示进度条刚开始拖动，开始拖动时候触发的操作
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         *    停止拖动时候
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the thumb does nothing until the service is bound.
            if (msgService != null) {
                seekbarState = false;
                // The thumb position on the 0 to 100 scale is passed unchanged to setDuration.
                msgService.setDuration(seekBar.getProgress());

                // A background thread re-enables redraws after one second; if that thread is
                // interrupted, the flag stays false.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            seekbarState = true;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Gson fills these fields by matching the keys of each item in the reply's data array to the
     * field names.
     */
    public class Model {
        String albumId;
        String id;
        String title;
        String tracks;
        String intro;
        String coverMiddle;

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTracks() {
            return tracks;
        }

        public void setTracks(String tracks) {
            this.tracks = tracks;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCoverMiddle() {
            return coverMiddle;
        }

        public void setCoverMiddle(String coverMiddle) {
            this.coverMiddle = coverMiddle;
        }
    }

    /**
     * Reply shape for getXiquMp3Item: the fields of ResultBean plus a data collection of Model
     * items.
     */
    public class MyResult extends ResultBean {
        Collection<Model> data;

        public Collection<Model> getData() {
            return data;
        }

        public void setData(Collection<Model> data) {
            this.data = data;
        }
    }
}
