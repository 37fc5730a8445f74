/*
 * Robolectric tests that open each screen the way the app itself does, against the replacement API
 * server. They cover the splash screens' update dialogs and category load, the category, video,
 * profile and collection lists, the video players, the music list and the player service intent,
 * the download task table, raw sound written to an AudioTrack, and MusicActivity's own
 * MediaPlayer. MyApplication.dataList is a static that several tests read, so it is nulled before
 * each test. That way waitFor only succeeds on a fresh load.
 */
package com.alribex.mamaxiqu;

import static com.alribex.mamaxiqu.AppTestSupport.clickInDialog;
import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.nav.Category.Category2Activity;
import com.alribex.mamaxiqu.nav.ThreeFragement;
import com.alribex.mamaxiqu.util.UpdateService;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import apiserver.ApiServer;

/** The older version's screens, opened as the old code opens them. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
        MyApplication.dataList = null;
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void oldSplashOffersTheNewerVersionAndLoadsTheCategories() throws Exception {
        BeginActivity splash = Robolectric.buildActivity(BeginActivity.class).setup().get();
        // Both the update dialog and the category list load asynchronously. The server's list has
        // three categories, and 越剧 is at index 1.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && MyApplication.dataList != null);
        assertEquals(3, MyApplication.dataList.size());
        assertEquals("越剧", MyApplication.dataList.get(1).name);

        // Choosing the background update starts UpdateService, carries on to HomeActivity and
        // finishes the splash.
        clickInDialog("后台更新");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(UpdateService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oldSplashForcesTheUpdateOnAVersionNoLongerServed() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Setting the installed versionCode to 0 makes the update compulsory. The dialog then has
        // no put-off button, and HomeActivity is not opened.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        BeginActivity splash = Robolectric.buildActivity(BeginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(null, AppTestSupport.find(dialog, "暂不更新"));
        clickInDialog("立即更新");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(UpdateService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // With the update forced, only the service is started and no next activity is recorded.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void entertainmentListPlaysTheChosenVideo() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThreeFragement videos = new ThreeFragement();
        // commitNow attaches the fragment synchronously, so its view can be searched on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        RecyclerView list = videos.getView().findViewById(R.id.list_item_recycler);
        // The server returns three entertainment items, and the test waits until all three rows
        // are laid out.
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(texts(list).contains("相声 二"));

        // Tapping the first row's cover records a start of YuleActivity. The test replays that
        // intent, so the player shows that row's title.
        list.getChildAt(0).findViewById(R.id.cover_img).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        YuleActivity player = Robolectric.buildActivity(YuleActivity.class, play).setup().get();
        assertEquals("小品 一", ((TextView) player.findViewById(R.id.title_text)).getText().toString());
        // The player's video view is read as the first child of view_hold, and its path and state
        // show that playback was started.
        BDCloudVideoView video = (BDCloudVideoView) ((ViewGroup) player.findViewById(R.id.view_hold)).getChildAt(0);
        assertEquals("http://127.0.0.1:18080/appapi/media/v1.mp4", shadowOf(video).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void categoryListOpensTheOperaInItsPlayer() throws Exception {
        // Category2Activity reads these two extras to decide which category it lists.
        Intent open = new Intent().putExtra("CategoryId", "3").putExtra("name", "京剧");
        Category2Activity category = Robolectric.buildActivity(Category2Activity.class, open).setup().get();
        RecyclerView list = category.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("贵妃醉酒"));
        assertTrue(texts(list).contains("霸王别姬"));

        // The two rows lead to different screens. The first opens VideoActivity with its title and
        // id 31, and the second opens a web page built from API_URL and its id 32.
        list.getChildAt(0).performClick();
        Intent video = shadowOf(category).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("贵妃醉酒", video.getStringExtra("title"));
        assertEquals("31", video.getStringExtra("id"));
        list.getChildAt(1).performClick();
        Intent web = shadowOf(category).getNextStartedActivity();
        assertEquals(DWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(com.alribex.mamaxiqu.util.Static.API_URL + "/xiquDetail/32", web.getStringExtra("url"));

        // VideoActivity built from the recorded intent plays the url extra it was given and shows
        // the title.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        assertEquals("贵妃醉酒", ((TextView) player.findViewById(R.id.title_text)).getText().toString());
        android.widget.VideoView view = player.findViewById(R.id.video_view);
        assertEquals(video.getStringExtra("url"), shadowOf(view).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    /** The old splash loads the categories the old lists are opened from. */
    private static void loadCategories() throws Exception {
        // Building the splash starts the category load. JingdianActivity and MusicListActivity
        // then pick their category from MyApplication.dataList by CateGoryPosition.
        Robolectric.buildActivity(BeginActivity.class).setup();
        waitFor(() -> MyApplication.dataList != null);
    }

    @Test
    public void classicTracksOfTheChosenCategory() throws Exception {
        loadCategories();
        // Position 0 picks the first category, 京剧, which appears in the screen title.
        MyApplication.CateGoryPosition = 0;
        com.alribex.mamaxiqu.nav.Category.menu.JingdianActivity tracks =
                Robolectric.buildActivity(com.alribex.mamaxiqu.nav.Category.menu.JingdianActivity.class).setup().get();
        RecyclerView list = tracks.findViewById(R.id.rementuijian);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("京剧--经典曲目", ((TextView) tracks.findViewById(R.id.title_text)).getText().toString());
        // The rows are numbered from 1 in the server's order.
        assertEquals(java.util.Arrays.asList("1. 贵妃醉酒", "2. 霸王别姬"), texts(list));
    }

    @Test
    public void oldMusicListSendsThePlayerServiceTheChosenTrack() throws Exception {
        loadCategories();
        MyApplication.CateGoryPosition = 0;
        MusicListActivity music = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        RecyclerView list = music.findViewById(R.id.a_recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("京剧播放列表", music.title_text.getText().toString());
        // The screen fills the static MyApplication.mp3Infos, and the second entry's URL comes
        // from the server's track list.
        assertEquals("http://127.0.0.1:18080/appapi/media/m302.mp3", MyApplication.mp3Infos.get(1).getMp3Url());

        // Tapping play on the second row starts PlayerService with controller "newPlay" and num 1.
        // It also records MusicPosition 1, leaves CateGoryPosition at 0 and shows that row's pause
        // button.
        list.getChildAt(1).findViewById(R.id.play).performClick();
        Intent play = shadowOf(music).getNextStartedService();
        assertEquals(com.alribex.mamaxiqu.util.PlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals("newPlay", play.getStringExtra("controller"));
        assertEquals(1, play.getIntExtra("num", -1));
        assertEquals(1, MyApplication.MusicPosition);
        assertEquals(0, MyApplication.CateGoryPosition);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.pause).getVisibility());
    }

    @Test
    public void oldCategoryTabListsTheCategoriesAndOpensOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.alribex.mamaxiqu.nav.OneFragement categories = new com.alribex.mamaxiqu.nav.OneFragement();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories).commitNow();
        RecyclerView list = categories.getView().findViewById(R.id.a_recyclerview);
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("京剧", "越剧", "黄梅戏")));

        ((View) AppTestSupport.find(list, "越剧").getParent()).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(com.alribex.mamaxiqu.video.category.VideoCategoryActivity.class.getName(), open.getComponent().getClassName());
        // 越剧 opens VideoCategoryActivity with CategoryId "4" and its name.
        assertEquals("4", open.getStringExtra("CategoryId"));
        assertEquals("越剧", open.getStringExtra("name"));

        // With no stored user, the download entry opens ChooseLoginActivity. Once userinfo is
        // cached, the same tap opens VideoDownActivity.
        categories.getView().findViewById(R.id.downview).performClick();
        assertEquals(com.example.threelibrary.login.ChooseLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        com.example.threelibrary.util.CacheUtils.putObject(org.robolectric.RuntimeEnvironment.getApplication(), "userinfo",
                new com.google.gson.Gson().fromJson("{\"uuid\":\"u1001\",\"nickname\":\"京剧票友\"}", com.example.threelibrary.model.UserInfo.class));
        categories.getView().findViewById(R.id.downview).performClick();
        assertEquals(com.example.threelibrary.down.VideoDownActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trcPlaysItsRawSoundThroughTheAudioTrack() throws Exception {
        java.util.concurrent.atomic.AtomicInteger written = new java.util.concurrent.atomic.AtomicInteger();
        org.robolectric.shadows.ShadowAudioTrack.OnAudioDataWrittenListener counter = (track, data, format) -> written.addAndGet(data.length);
        // The listener is registered on the shadow class rather than on one track, so it counts
        // bytes from any AudioTrack. It is removed in finally so that it cannot carry over into
        // other tests.
        org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener(counter);
        try {
            TrcActivity trc = Robolectric.buildActivity(TrcActivity.class).setup().get();
            trc.findViewById(R.id.play).performClick();
            // play only starts the track. play2 writes the sound, and the test waits until exactly
            // 57600 bytes have been written.
            assertEquals(android.media.AudioTrack.PLAYSTATE_PLAYING, trc.audioTrack.getPlayState());
            trc.findViewById(R.id.play2).performClick();
            waitFor(() -> written.get() == 57600);
        } finally {
            org.robolectric.shadows.ShadowAudioTrack.removeAudioDataListener(counter);
        }
    }

    @Test
    public void oldProfileTabShowsTheStoredUser() throws Exception {
        com.example.threelibrary.util.CacheUtils.putObject(org.robolectric.RuntimeEnvironment.getApplication(), "userinfo",
                new com.google.gson.Gson().fromJson("{\"uuid\":\"u1001\",\"nickname\":\"京剧票友\",\"avatar\":\"\"}", com.example.threelibrary.model.UserInfo.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.alribex.mamaxiqu.nav.FourFragement profile = new com.alribex.mamaxiqu.nav.FourFragement();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        // The nickname comes from the cached userinfo stored before the fragment is attached.
        assertEquals("京剧票友", profile.nickname.getText().toString());
        assertEquals("个人中心", profile.title_text.getText().toString());
    }

    @Test
    public void oldCollectionsListTheUsersFavouriteVideos() throws Exception {
        // CollectActivity takes the uuid from the "user" shared preferences, not from the cached
        // userinfo.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("uuid", "u1001").commit();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.rementuijian);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(java.util.Arrays.asList("梁祝 十八相送"), texts(list));

        // The only favourite opens VideoActivity with its title as an extra.
        list.getChildAt(0).performClick();
        Intent video = shadowOf(collect).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("梁祝 十八相送", video.getStringExtra("title"));
    }

    @Test
    public void olderSplashGoesHomeWhenTheUpdateIsPutOffAndForcesItOnAVersionNoLongerServed() throws Exception {
        BeginVersionActivity splash = Robolectric.buildActivity(BeginVersionActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Putting off the update goes straight to HomeActivity and starts no service.
        clickInDialog("暂不更新");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(splash).getNextStartedService());

        // the version goes as a GET's body parameter, in the query as xUtils sends it
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Robolectric.buildActivity(BeginVersionActivity.class).setup();
        // The condition also looks for 立即更新, because the first splash's dialog can still be the
        // latest one until the new one is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新") != null);
        assertEquals(null, AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不更新"));
    }

    @Test
    public void bothOldSplashesGoHomeWhenTheServerCannotBeReached() throws Exception {
        // With the server down, the update check fails. Both splash classes must still start
        // HomeActivity.
        ApiServer.stop();
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(BeginActivity.class, BeginVersionActivity.class)) {
            android.app.Activity splash = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void downloadTaskTableStoresAndReadsATask() {
        com.alribex.mamaxiqu.mysql.TasksManagerDBController tasks =
                new com.alribex.mamaxiqu.mysql.TasksManagerDBController(org.robolectric.RuntimeEnvironment.getApplication());
        com.alribex.mamaxiqu.mysql.TasksManagerModel added = tasks.addTask("http://127.0.0.1:18080/appapi/media/v1.mp4",
                "/sdcard/xiqu/v1.mp4", "小品 一", "戏缘", "31", "http://127.0.0.1:18080/appapi/img/v1.png", "p1");
        // The second addTask is expected to return null and add nothing, so only the first task is
        // listed below.
        assertEquals(null, tasks.addTask("", "/sdcard/xiqu/v2.mp4", "x", "戏缘", "32", "", ""));
        // Ids are passed as strings. The size written here is read back by getAllTasks.
        tasks.updateFileSize("" + added.getId(), "2048");

        java.util.List<com.alribex.mamaxiqu.mysql.TasksManagerModel> all = tasks.getAllTasks();
        assertEquals(1, all.size());
        assertEquals(added.getId(), all.get(0).getId());
        assertEquals("小品 一", all.get(0).getName());
        assertEquals("2048", all.get(0).getFileSize());
        // After removal the table is empty, which shows that removeTask uses the same id that
        // addTask returned.
        tasks.removeTask("" + added.getId());
        assertTrue(tasks.getAllTasks().isEmpty());
    }

    @Test
    public void oldMusicScreenPlaysPausesAndSkipsWithItsOwnPlayer() throws Exception {
        String first = "http://media-cdn.example/@/upload/story/sound/20170926/1506421744785396067.mp3";
        String second = "http://media-cdn.example/@/upload/story/sound/20170926/1506421584897894664.mp3";
        for (String url : new String[]{first, second}) {
            // Registers 60-second media info for both sources that MusicActivity plays, so the
            // shadow player can prepare them.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        music.findViewById(R.id.play).performClick();
        // Running the looper lets the player reach STARTED before the state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, shadowOf(music.mp).getState());
        music.findViewById(R.id.pause).performClick();
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED, shadowOf(music.mp).getState());
        // next switches the player to the second source and starts it again, after the looper
        // runs.
        music.findViewById(R.id.next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, shadowOf(music.mp).getState());
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(second), shadowOf(music.mp).getDataSource());
    }
}
