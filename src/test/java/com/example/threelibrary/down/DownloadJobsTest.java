/*
 * Drives the downloads list, downloaded-images, favourites and video history screens end to end,
 * against a local server started before each test and stopped after it. setUp caches a logged-in
 * user, grants the permissions the downloads need and registers free space for both download
 * folders. download writes a record through TrStatic.startDownloadTask, waits for it to land in
 * BaseApplication.downloadDb, then passes the started service intent to runStartedService. row and
 * startedActivity read list rows and build whichever activity the app last started, so the checks
 * follow the app's own intents.
 */
package com.example.threelibrary.down;

import static com.alribex.mamaxiqu.AppTestSupport.clickInDialog;
import static com.alribex.mamaxiqu.AppTestSupport.find;
import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.AppTestSupport;
import com.alribex.mamaxiqu.CollectActivity;
import com.alribex.mamaxiqu.DWebViewActivity;
import com.alribex.mamaxiqu.service.DownloadAriaService;
import com.arialyy.aria.core.Aria;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.R;
import com.example.threelibrary.collect.folder.CollectVideoActivity;
import com.example.threelibrary.database.down.DownFile;
import com.example.threelibrary.downList.DownCategoryActivity;
import com.example.threelibrary.history.VideoHistoryActivity;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.video.VideoGSYActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import app.media.AppConfig2;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Its shadow queues every service and activity the code under test starts, which
     * runStartedService and startedActivity consume in order.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // The cached user makes the app count as logged in as u1001; the favourites test depends
        // on it to see only this user's items.
        UserInfo user = new Gson().fromJson("{\"uuid\":\"u1001\",\"nickname\":\"票友小张\"}", UserInfo.class);
        CacheUtils.putObject(app, "userinfo", user);
        // the manifest's internet permission, and the disk permission the app asks for before downloads (HomeActivity.canDownLoad)
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the host's disk: Aria checks the free space of the download folder
        for (String dir : new String[]{TrStatic.downVideoDir, TrStatic.downMp3Dir}) {
            new File(dir).mkdirs();
            // Registers 100000 blocks with 50000 free and available, so the space check passes and
            // the list has a figure to show as remaining space.
            ShadowStatFs.registerStats(new File(dir), 100_000, 50_000, 50_000);
        }
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /** The host's part of startService: runs the service the app started. */
    private void runStartedService() {
        // Started services queue up in order. The loop skips any the app started before the
        // download service, and fails on a null intent if none is queued.
        Intent started = shadowOf(app).getNextStartedService();
        while (!DownloadAriaService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // create then startCommand with flags 0 and start id 1 runs the lifecycle the system would
        // run for a single start request.
        Robolectric.buildService(DownloadAriaService.class, started).create().startCommand(0, 1);
    }

    /**
     * Starts the download of a catalogue item from the record the server's /downFile gives for it
     * (the app's own request can't name the item: see the first test), and runs the download service.
     */
    private DownFile download(BaseDownActivity list, String detailType, int fun, String mid, String title) throws Exception {
        DownFile record = new DownFile();
        record.setMid(mid);
        record.setTitle(title);
        record.setDetailType(detailType);
        record.setFun(fun);
        // fun 4, as the mp3 test passes, gives fileType 2; fun 1 for the video gives 1.
        record.setFileType(fun == 4 ? 2 : 1);
        // The file address points at the test server with the mid as the file name.
        record.setUrl(AppConfig2.apiUrl + "/downfiles?name=" + mid);
        TrStatic.startDownloadTask(record, list);
        // The record is written off the test thread, so the wait must end before the service is
        // run or it would find no task.
        waitFor(() -> BaseApplication.downloadDb.findByMid(mid) != null);
        runStartedService();
        // Read back, so the caller gets the fields the app filled in, such as path and task id.
        return BaseApplication.downloadDb.findByMid(mid);
    }

    private static View row(Activity list, int position) {
        // getChildAt counts laid-out children, so 0 is the first visible row; it returns null once
        // the list is empty.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    private <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails the test if the last activity started is of another class; setup runs create,
        // start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aVideoDownloadsToDiskShowsCompleteInTheListAndPlaysFromIt() throws Exception {
        VideoDownActivity list = Robolectric.buildActivity(VideoDownActivity.class, new Intent(app, VideoDownActivity.class)).setup().get();
        // the app's request for an item's download names it under a hidden (blank) parameter name,
        // which is not sent: the server finds no item and no other item of the kind is downloaded
        DownFile wanted = new DownFile();
        wanted.setMid("v101");
        wanted.setDetailType("xiqu");
        wanted.setFun(1);
        TrStatic.fetchDownloadUrl(wanted, list);
        waitFor(() -> "获得下载地址出错，请联系管理员".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A failed address request writes no record.
        assertNull(BaseApplication.downloadDb.findByMid("v101"));

        download(list, "xiqu", 1, "v101", "锁麟囊 全本");
        // Percent is kept as a string, and "100" marks a finished download.
        waitFor(() -> "100".equals(BaseApplication.downloadDb.findByMid("v101").getPercent()));

        DownFile record = BaseApplication.downloadDb.findByMid("v101");
        // 262144 bytes are 256 KiB, the figure the list is expected to show next to the title.
        assertEquals(262144, new File(record.getPath()).length());
        View root = list.findViewById(android.R.id.content);
        waitFor(() -> texts(root).containsAll(Arrays.asList("锁麟囊 全本", "256")));
        assertTrue(texts(root).stream().anyMatch(t -> t.startsWith("剩余空间：")));

        row(list, 0).findViewById(R.id.parent).performClick();
        VideoGSYActivity player = startedActivity(VideoGSYActivity.class);
        // Tapping a finished row plays the file on disk: the player receives the record's path as
        // its video address.
        assertEquals(record.getPath(), ((RemenBean) player.getIntent().getSerializableExtra("remenBean")).getVideoUrl());
    }

    @Test
    public void aDownloadPausesAndResumesByTapsAndEditModeDeletesRecordTaskAndFile() throws Exception {
        Mp3DownActivity list = Robolectric.buildActivity(Mp3DownActivity.class, new Intent(app, Mp3DownActivity.class)).setup().get();
        View root = list.findViewById(android.R.id.content);
        DownFile record = download(list, "ximaMp3", 4, "m201", "春秋亭 唱段");
        // the server sends this file at 32 KB a second: the row shows the running task
        waitFor(() -> find(root, "暂停") != null);
        row(list, 0).findViewById(R.id.parent).performClick();
        waitFor(() -> find(root, "继续") != null);
        // The file at pause is under its full 131072 bytes, which shows the pause took effect
        // before the end.
        long stoppedAt = new File(record.getPath()).length();
        assertTrue(stoppedAt < 131072);

        row(list, 0).findViewById(R.id.parent).performClick();
        // Resuming starts the download service again, so it has to be run once more.
        runStartedService();
        waitFor(() -> "100".equals(BaseApplication.downloadDb.findByMid("m201").getPercent()));
        assertEquals(131072, new File(record.getPath()).length());

        // The task id is read before deletion so the Aria task can still be looked up after the
        // record is gone.
        long taskId = BaseApplication.downloadDb.findByMid("m201").getTaskId();
        // This menu item turns on edit mode, which reveals a delete button on each row.
        shadowOf(list).clickMenuItem(R.id.ic_why);
        waitFor(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.task_action_btn_del).getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.task_action_btn_del).performClick();
        waitFor(() -> !new File(record.getPath()).exists());
        assertNull(BaseApplication.downloadDb.findByMid("m201"));
        // Deleting removes the Aria task as well as the record and the file.
        assertNull(Aria.download(list).getDownloadEntity(taskId));
        waitFor(() -> !texts(root).contains("春秋亭 唱段"));
    }

    @Test
    public void downloadedImagesShowUnderTheServersTabsAndALongPressDeletesOne() throws Exception {
        File first = new File(TrStatic.cacheDir, "img1.jpg");
        File second = new File(TrStatic.cacheDir, "img2.jpg");
        first.getParentFile().mkdirs();
        Files.write(first.toPath(), new byte[]{1});
        Files.write(second.toPath(), new byte[]{2});
        // The screen reads downloaded image paths from the JSON saved under this key, listing them
        // in this order.
        TrStatic.saveObjectJson("mydonwImgList", Arrays.asList(first.getPath(), second.getPath()));

        DownCategoryActivity screen = Robolectric.buildActivity(DownCategoryActivity.class, new Intent(app, DownCategoryActivity.class)).setup().get();
        View root = screen.findViewById(android.R.id.content);
        // The tab titles come from the server; the two rows are labelled by their place in the
        // list.
        waitFor(() -> texts(root).containsAll(Arrays.asList("戏曲图片", "名家剧照", "下载的第1个图片", "下载的第2个图片")));

        View firstRow = find(root, "下载的第1个图片");
        // The text view is nested inside the row; the walk climbs to the view with id parent,
        // which takes the long click.
        while (firstRow.getId() != R.id.parent) {
            firstRow = (View) firstRow.getParent();
        }
        firstRow.performLongClick();
        clickInDialog("确定");
        // Once the first image is gone the remaining one takes the first label, so the second
        // label vanishing shows the list was rebuilt; the file checks show which one went.
        waitFor(() -> !texts(root).contains("下载的第2个图片"));
        assertFalse(first.exists());
        assertTrue(second.exists());

        // another screen's event message switches the tab
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.example.threelibrary.util.EventMessage("currentpostion_1"));
        // The assertion follows the post directly, so the tab switches while post runs.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.fragment_tabmain_viewPager)).getCurrentItem());
    }

    @Test
    public void videoFavouritesListOpenAndAreAddedAndRemovedOnTheVideoPage() throws Exception {
        CollectVideoActivity favourites = Robolectric.buildActivity(CollectVideoActivity.class, new Intent(app, CollectVideoActivity.class).putExtras(new Bundle())).setup().get();
        View root = favourites.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("梁祝 十八相送"));
        // only this user's videos
        assertFalse(texts(root).contains("锁麟囊 春秋亭"));
        assertFalse(texts(root).contains("天仙配 夫妻双双把家还"));
        // The user's only favourite before the test adds one is v102.
        row(favourites, 0).findViewById(R.id.parent).performClick();
        VideoGSYActivity player = startedActivity(VideoGSYActivity.class);
        assertEquals("v102", ((RemenBean) player.getIntent().getSerializableExtra("remenBean")).getmId());

        // The video page takes the video's mid in pagram2; url and pagram1 are left blank.
        Intent page = new Intent(app, DWebViewActivity.class).putExtra("url", "").putExtra("pagram1", "").putExtra("pagram2", "v101");
        DWebViewActivity video = Robolectric.buildActivity(DWebViewActivity.class, page).setup().get();
        // For a video not yet saved the page shows uncollect, and clicking it saves v101 for the
        // user.
        video.findViewById(R.id.uncollect).performClick();
        // pulled to refresh until the new favourite comes, newest first
        waitFor(() -> {
            // Each poll asks for the first page again, since the list does not refresh itself.
            favourites.requestCollectList(1);
            return texts(root).contains("锁麟囊 全本");
        });
        // The new favourite comes before the older one, newest first.
        assertTrue(texts(root).indexOf("锁麟囊 全本") < texts(root).indexOf("梁祝 十八相送"));

        // the older favourites list shows the same store
        app.getSharedPreferences("user", 0).edit().putString("uuid", "u1001").commit();
        CollectActivity old = Robolectric.buildActivity(CollectActivity.class).setup().get();
        waitFor(() -> texts(old.findViewById(android.R.id.content)).containsAll(Arrays.asList("锁麟囊 全本", "梁祝 十八相送")));

        // Now that v101 is saved the page shows collect, which removes it.
        video.findViewById(R.id.collect).performClick();
        waitFor(() -> {
            favourites.requestCollectList(1);
            return !texts(root).contains("锁麟囊 全本");
        });
        assertTrue(texts(root).contains("梁祝 十八相送"));
    }

    @Test
    public void theVideoHistoryListsThePlayedVideosNewestFirst() throws Exception {
        // v102 is opened first, so v101 is the newer entry in the history.
        for (String[] video : new String[][]{{"v102", "梁祝 十八相送"}, {"v101", "锁麟囊 全本"}}) {
            RemenBean bean = new RemenBean();
            bean.setmId(video[0]);
            bean.setTitle(video[1]);
            bean.setFrom("戏缘");
            bean.setVideoUrl(TrStatic.downVideoDir + video[0]);
            BaseApplication.instance.appCallback.openVideo(bean);
            // Each openVideo starts the player; consuming that intent keeps the next pass from
            // reading a stale one.
            startedActivity(VideoGSYActivity.class);
        }
        VideoHistoryActivity history = Robolectric.buildActivity(VideoHistoryActivity.class, new Intent(app, VideoHistoryActivity.class)).setup().get();
        List<String> shown = texts(history.findViewById(android.R.id.content));
        // The list's text is the failure message; the check also requires the newer title to be
        // present.
        assertTrue(shown.toString(), shown.indexOf("锁麟囊 全本") >= 0 && shown.indexOf("锁麟囊 全本") < shown.indexOf("梁祝 十八相送"));
    }
}
