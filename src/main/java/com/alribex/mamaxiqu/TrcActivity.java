/*
 * Plays a bundled raw audio resource by writing its bytes to a streaming AudioTrack set up for 48
 * kHz mono 16-bit PCM. The play button builds and starts the track; the play2 button then streams
 * the resource into it on a background task from x.task(). The order matters: playRawFile needs
 * bufferSize and audioTrack from initAudioTrack, and onDestroy releases the track.
 */
package com.alribex.mamaxiqu;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.x;

public class TrcActivity extends MActivity {
   int bufferSize;
   AudioTrack audioTrack ;
    private void initAudioTrack(){
        // A second press releases the previous track before building a new one, so only one native
        // track is held at a time.
        if (audioTrack != null) {
            audioTrack.release();
        }
        // The minimum buffer for these settings sizes both the track and the read chunk used in
        // playRawFile.
        bufferSize=AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack=new AudioTrack(AudioManager.STREAM_MUSIC, 48000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // A track that failed native setup is reported with a toast and not started.
        if(audioTrack.getState()==AudioTrack.STATE_UNINITIALIZED) {
            Toast.makeText(TrcActivity.this, "AudioTrack初始化失败！", Toast.LENGTH_SHORT).show();
            return;
        }else{
            audioTrack.play();
        }
    }
    public void playRawFile(){
        final int[] length = {0};
        x.task().run(new Runnable() {
            @Override
            public void run() {
                // bufferSize is 0 until initAudioTrack runs, so pressing play2 first does nothing.
                if (bufferSize <= 0) {
                    return;
                }
                try {
                    InputStream input = getResources().openRawResource(com.example.threelibrary.R.raw.dog);
                    byte []buffer=new byte[bufferSize];
                    // Reads the resource in chunks of bufferSize bytes; in stream mode write
                    // blocks until the track accepts the data, which paces this loop to playback
                    // speed.
                    while (input.available()>0) {
                        length[0] +=1;
                        int read = input.read(buffer);
                        if (read == AudioTrack.ERROR_INVALID_OPERATION || read == AudioTrack.ERROR_BAD_VALUE
                                || read == 0 || read == AudioTrack.ERROR)    continue;
                        audioTrack.write(buffer, 0, read);//往AudioTrack中将缓冲buffer写数据
                    }
                    input.close();
                }catch(IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trc);
		((Button)findViewById(R.id.saomiao)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		((Button)findViewById(R.id.play)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startInitAudio(TrcActivity.this);
			}
		});
		((Button)findViewById(R.id.play2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playRawFile();
			}
		});

	}
    @Override
    protected void onDestroy() {
        if (audioTrack != null) {
            audioTrack.release();
        }
        super.onDestroy();
    }
    private static void startInitAudio(TrcActivity trcActivity) {
        trcActivity.initAudioTrack();
    }
}
