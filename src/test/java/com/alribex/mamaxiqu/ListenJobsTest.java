/*
 * Robolectric tests of the music service's queue, started from user u1001's audio favourites. Each
 * test opens CollectMp3Activity and taps a row through tapFavourite, which waits until the screen
 * has bound the music service and it is playing, then keeps that service. openedPlayer builds
 * Mp3Activity from the intent that the tap recorded, and titles reads the service's queue.
 * ShadowMediaPlayer supplies one duration for every source; it is set in setUp and shortened where
 * a test needs tracks to finish.
 */
package com.alribex.mamaxiqu;

import static com.alribex.mamaxiqu.AppTestSupport.find;
import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alribex.mamaxiqu.service.MusicService;
import com.example.threelibrary.collect.folder.CollectMp3Activity;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.model.XimaMp3;
import com.example.threelibrary.util.CacheUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** 听戏: the music service's queue, the player screen, the spinning cover and the audio favourites. */
@RunWith(RobolectricTestRunner.class)
public class ListenJobsTest {
    /** u1001's audio favourites, newest first. */
    private static final List<String> FAVOURITES = Arrays.asList("锁麟囊 团圆", "锁麟囊 朱楼", "锁麟囊 春秋亭");

    private CollectMp3Activity favourites;
    private MusicService service;

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
        // The cached user's uuid decides whose favourites the list requests, so FAVOURITES holds
        // u1001's three tracks.
        CacheUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", new Gson().fromJson("{\"uuid\":\"u1001\"}", UserInfo.class));
        // Three minutes of audio, which the player shows as "03:00".
        audio(180_000);
    }

    @After
    public void stopServer() {
        if (service != null) {
            // Clears the progress listener that the player screen set on the service, before the
            // server is stopped.
            service.setOnProgressListener(null);
        }
        ApiServer.stop();
    }

    /** The audio the tracks name, as the player finds it (duration in ms). */
    private static void audio(int durationMs) {
        // Every data source gets the same info, whatever its URL, so each track in the queue has
        // the given duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 100));
    }

    /** Opens the audio favourites (as the 听戏 tab's MP3收藏 does) and taps the row showing title. */
    private void tapFavourite(String title) throws Exception {
        favourites = Robolectric.buildActivity(CollectMp3Activity.class, new Intent(RuntimeEnvironment.getApplication(), CollectMp3Activity.class)).setup().get();
        View decor = favourites.getWindow().getDecorView();
        // The list loads over the network, so the test waits until all three titles are rendered
        // before it looks for one.
        waitFor(() -> texts(decor).containsAll(FAVOURITES));
        View row = find(decor, title);
        // Climbs from the title's TextView to its enclosing view with id parent, which is the view
        // clicked to play.
        while (row.getId() != R.id.parent) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Binding and starting playback are asynchronous, so the test waits for both the bound
        // service and a playing status.
        waitFor(() -> favourites.musicService != null && favourites.musicService.getStatus());
        service = favourites.musicService;
    }

    /** The player screen as ActivityLauncher.openMp3 opened it. */
    private Mp3Activity openedPlayer() {
        // The tap starts the player through the application, so the intent is read from the
        // application's shadow and then replayed to build the screen.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Mp3Activity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(Mp3Activity.class, open).setup().get();
    }

    private static List<String> titles(MusicService service) {
        List<String> out = new ArrayList<>();
        for (XimaMp3 track : service.playCollection) {
            out.add(track.getTitle());
        }
        return out;
    }

    @Test
    public void aTappedAudioFavouritePlaysTheFavouritesAsAQueueFromIt() throws Exception {
        tapFavourite("锁麟囊 朱楼");
        // Tapping the middle favourite queues all three in list order and starts at index 1.
        assertEquals(FAVOURITES, titles(service));
        assertEquals(1, service.getCurrentIndex());
        assertEquals(1, service.getPlayPosition());
        assertEquals("锁麟囊 朱楼", service.getMp3Detail().getTitle());
        assertTrue(service.getMp3Detail().getPlayUrl64().endsWith("/audio/a101/t2.mp3"));
        openedPlayer();
    }

    @Test
    public void thePlayerShowsTheTrackAndItsButtonsAndSeekBarDriveTheService() throws Exception {
        tapFavourite("锁麟囊 朱楼");
        Mp3Activity player = openedPlayer();
        View screen = player.getWindow().getDecorView();
        // "03:00" is the 180000 ms duration from setUp.
        waitFor(() -> texts(screen).containsAll(Arrays.asList("锁麟囊 朱楼", "03:00")));

        player.findViewById(R.id.next_btn).performClick();
        waitFor(() -> texts(screen).contains("锁麟囊 春秋亭") && service.getStatus());
        assertEquals(2, service.getCurrentIndex());
        player.findViewById(R.id.pr_btn).performClick();
        waitFor(() -> texts(screen).contains("锁麟囊 朱楼") && service.getStatus());
        assertEquals(1, service.getCurrentIndex());

        player.findViewById(R.id.pause_btn).performClick();
        assertFalse(service.getStatus());
        player.findViewById(R.id.play_btn).performClick();
        assertTrue(service.getStatus());

        SeekBar seekbar = player.findViewById(R.id.seekbar);
        // Progress 50 is expected to seek to between 90000 and 99999 ms of the 180000 ms track,
        // which the position text shows as 01:30 to 01:39.
        seekbar.setProgress(50);
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        waitFor(() -> service.mMediaPlayer.getCurrentPosition() >= 90_000);
        assertTrue(service.mMediaPlayer.getCurrentPosition() < 100_000);
        TextView position = player.findViewById(R.id.position_time);
        waitFor(() -> position.getText().toString().startsWith("01:3"));

        // the foreground notification of the started service opens the player
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals("妈妈的戏曲播放中", shadowOf(playing).getContentTitle().toString());
        assertEquals(Mp3Activity.class.getName(), shadowOf(playing.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theSpinningCoverOfAMusicScreenShowsWhilePlayingAndOpensThePlayer() throws Exception {
        tapFavourite("锁麟囊 团圆");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Opened after playback has started. Its cover is polled until it becomes visible.
        ShouyinjiActivity radio = Robolectric.buildActivity(ShouyinjiActivity.class).setup().get();
        View cover = radio.findViewById(R.id.mp3_cirle);
        waitFor(() -> cover.getVisibility() == View.VISIBLE);
        cover.performClick();
        assertEquals(Mp3Activity.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atTheEndsOfTheQueuePreviousAndNextStayAndSaySo() throws Exception {
        tapFavourite("锁麟囊 团圆");
        Mp3Activity player = openedPlayer();
        player.findViewById(R.id.pr_btn).performClick();
        // At index 0, previous only shows the toast and the index stays put.
        waitFor(() -> "前面没有更多视频了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, service.getCurrentIndex());

        View next = player.findViewById(R.id.next_btn);
        next.performClick();
        // Two taps move the index from 0 to 1 to 2.
        next.performClick();
        assertEquals(2, service.getCurrentIndex());
        // the queue's album ("down": the favourites) has no further page on the server, so the
        // last track stays and says there is no next one
        waitFor(() -> {
            // The tap is repeated inside waitFor until the toast appears, because the answer about
            // a further page arrives asynchronously.
            next.performClick();
            return "没有下一首了".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(2, service.getCurrentIndex());
        assertEquals(FAVOURITES, titles(service));
    }

    @Test
    public void aFinishedTrackMovesOnOnlineAndOfflineTheNextPlayDoes() throws Exception {
        // Three-second tracks, so a track finishes within the test's waiting time.
        audio(3_000);
        tapFavourite("锁麟囊 团圆");
        // Starting at index 0, the test waits for the first track to end and the service to move
        // on to index 1 by itself.
        waitFor(() -> service.getCurrentIndex() == 1 && service.getStatus());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, the end of track 1 stops playback and the index stays at 1,
        // even after 5 more seconds. An explicit play() then moves on to index 2.
        shadowOf(network).setActiveNetworkInfo(null);
        waitFor(() -> !service.getStatus());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, service.getCurrentIndex());
        service.play();
        waitFor(() -> service.getCurrentIndex() == 2 && service.getStatus());
    }
}
