/*
 * Plays a video address passed in the launch extras and can download the same address. onCreate
 * reads the extras, starts playback and wires the download button to the permission dispatcher.
 * The dispatcher calls back into xiqudown once storage may be written, or into xiqudownShow,
 * xiqudownDenied or xiqudownNever otherwise. xiqudown hands the address to xUtils' http get, which
 * writes the file and reports through toasts. onDestroy stops playback.
 */
package com.alribex.mamaxiqu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

/**
 * 视频播放: plays the "url" extra with the system VideoView and shows the "title" extra; the
 * download button saves the video to the Movies folder once storage may be written
 * (VideoActivityPermissionsDispatcher). Other extras: pagram1 (youku id), pagram2 / id (the
 * video's id), from, status.
 */
public class VideoActivity extends MActivity {
    private VideoView videoView;
    private String url;
    private String title;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Minit(this, false);
        // Without extras, url, title and id stay null: the title text is empty and nothing plays.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            id = bundle.getString("id");
        }
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.xiqudown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispatcher runs xiqudown only when the permission is held; otherwise it asks
                // and routes the outcome to the other xiqudown methods.
                VideoActivityPermissionsDispatcher.xiqudownWithPermissionCheck(VideoActivity.this);
            }
        });
        videoView = (VideoView) findViewById(R.id.video_view);
        // Gives the user play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        // With no url the screen stays open with an empty player.
        if (url != null) {
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's answer to the dispatcher so it can go on to xiqudown or to a denial
        // handler.
        VideoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** 下载戏曲: saves the video as Movies/<title or id>.mp4. */
    void xiqudown() {
        if (url == null) {
            return;
        }
        // This folder belongs to the app and is null when external storage is unavailable; the
        // internal files folder is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The name falls back from title to id to "video". Slashes become underscores so the name
        // stays one path part, e.g. title "a/b" gives "a_b.mp4".
        String name = title != null ? title : (id != null ? id : "video");
        final File file = new File(dir, name.replace('/', '_') + ".mp4");
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(file.getAbsolutePath());
        params.setAutoRename(false);
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        // The download runs asynchronously; the start toast is shown before it begins.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Toast.makeText(VideoActivity.this, "下载完成：" + result.getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(VideoActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Explains why storage is needed before the system asks. */
    void xiqudownShow(final PermissionRequest request) {
        // proceed lets the system show its permission prompt; cancel sends the flow to the denied
        // handler.
        new AlertDialog.Builder(this)
                .setMessage("下载视频需要存储权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    void xiqudownNever() {
        // Called when the user has told the system not to ask again, so only the settings can
        // grant it.
        Toast.makeText(this, "存储权限已被禁止，请在设置中开启", Toast.LENGTH_SHORT).show();
    }

    void xiqudownDenied() {
        Toast.makeText(this, "没有存储权限，无法下载", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dobusiness(Context mContext, int index) {
    }

    @Override
    protected void onDestroy() {
        // Releases the media player before the activity goes away.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
