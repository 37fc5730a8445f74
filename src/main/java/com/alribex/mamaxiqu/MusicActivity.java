/*
 * Plays audio streams from a screen of buttons, either through its own MediaPlayer or by sending
 * commands to PlayerService. The play and next buttons pass a fixed stream address to play(),
 * which resets the player, sets the source and prepares in the background. Pause, stop and reset
 * act on that same player. The play_back and next_back buttons build an Intent whose Bundle
 * carries a "controller" command plus either an index under "num" or an address under "mp3Url".
 * The player is created in onCreate and released in onDestroy.
 */
package com.alribex.mamaxiqu;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.alribex.mamaxiqu.util.PlayerService;

public class MusicActivity extends Activity{
	private Button play,pause,stop,reset,next,play_back,next_back;
	MediaPlayer mp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music);
		play=(Button)findViewById(R.id.play);
		pause=(Button)findViewById(R.id.pause);
		stop=(Button)findViewById(R.id.stop);
		reset=(Button)findViewById(R.id.reset);
		next=(Button)findViewById(R.id.next);
		play_back=(Button)findViewById(R.id.play_back);
		next_back=(Button)findViewById(R.id.next_back);
		
		// One player per activity, shared by every button listener and by play(); it must exist
		// before any listener can fire.
		mp=new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String url="http://media-cdn.example/@/upload/story/sound/20170926/1506421744785396067.mp3";
					play(url);
				} catch (Exception e) {
				}
								
			}
		});
        // Hands playback to PlayerService instead of the local player, sending "newPlay" with
        // index 0 under "num".
        play_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MusicActivity.this,
						PlayerService.class);
				Bundle b=new Bundle();
				b.putString("controller", "newPlay");
				b.putInt("num", 0);
				intent.putExtras(b);
				startService(intent);				
			}
		});
        
        
        pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mp.pause();
				
			}
		});
        stop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mp.stop();
				
			}
		});
        
        reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mp.reset();
				
			}
		});
        
        next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the player to idle before the new source is set; play() resets again,
				// which is harmless.
				mp.reset();
				String url="http://media-cdn.example/@/upload/story/sound/20170926/1506421584897894664.mp3";
				play(url);
			}
		});
        
        // Unlike play_back, this sends a stream address under "mp3Url" rather than an index.
        next_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MusicActivity.this,
						PlayerService.class);
				Bundle b=new Bundle();
				b.putString("controller", "newPlay");
				b.putString("mp3Url","http://media-cdn.example/@/upload/story/sound/20170926/1506421584897894664.mp3");
				intent.putExtras(b);
				startService(intent);
			}
		});

	}
	/**
	 * prepareAsync returns at once; playback starts when the stream is ready.
	 */
	public void play(String url){	
		try {
			// reset makes setDataSource legal whatever state the player was left in, whether
			// prepared, playing or stopped.
			mp.reset();
        	mp.setDataSource(url);
			// The listener is registered before prepareAsync so the ready callback is not missed,
			// and playback starts from that callback.
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					player.start();
				}
			});
            mp.prepareAsync();
        } catch (Exception e) {
			// A bad address or an illegal player state is logged here and nothing plays.
			Log.e("MusicActivity", "Unable to load stream", e);
		}

	}

	@Override
	protected void onDestroy() {
		// Frees the player's native resources, so no listener may use mp after this point.
		mp.release();
		super.onDestroy();
	}
	
}
