/*
 * Drives two screen flows against the test API server and checks both the screens and the requests
 * the server records. The first test moves from the TV category list to a programme list, then to
 * one programme's videos, and ends in the player, which must be pointed at the chosen video's
 * download address. Each step opens the intent the previous screen started. The second test checks
 * the recommended-app screen's texts, its picture list and the dialog behind its download button.
 * The server is started before each test and stopped after it.
 */
package com.alribex.mamaxiqu;

import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.otherApp.TuijianActivity;
import com.alribex.mamaxiqu.videoCategoryV.CateGoryListActivity;
import com.alribex.mamaxiqu.videoCategoryV.CateGoryListDetailListActivity;
import com.alribex.mamaxiqu.videoCategoryV.CategoryVerticalActivity;
import com.example.threelibrary.video.VideoGSYActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/** The watch jobs whose requests reach the server: the TV category browser and the recommended app. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {

    @Before
    public void server() throws Exception {
        // Each test gets a running server before its first activity is built.
        AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // Stops the server started in server(), so the next test's start begins from a fresh run.
        ApiServer.stop();
    }

    /**
     * Waits until the text appears somewhere in the list, then clicks the R.id.parent view of
     * every attached row whose texts contain it. Rows scrolled out of view are not children, so
     * they are never searched, and a text shared by several rows clicks each of them.
     */
    private static void tapRow(RecyclerView list, String text) throws InterruptedException {
        waitFor(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(R.id.parent).performClick();
            }
        }
    }

    @Test
    public void tvCategoriesLeadToAProgrammeAndPlayItsVideo() throws Exception {
        // The title extra is what the screen shows; the category rows themselves come from the
        // server.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CategoryVerticalActivity.class).putExtra("title", "电视戏曲");
        CategoryVerticalActivity categories = Robolectric.buildActivity(CategoryVerticalActivity.class, start).setup().get();
        tapRow(categories.findViewById(R.id.recyclerView), "京剧名家");
        // pulling up asks the server for the next page
        assertTrue(((com.scwang.smart.refresh.layout.SmartRefreshLayout) categories.refreshLayout).autoLoadMore());
        // The server records every address it is asked for; the test passes once a category
        // request for page 2 is among them.
        waitFor(() -> apiserver.ApiServer.addresses.stream().anyMatch(a -> a.contains("/getTvCategory?") && a.contains("page=2")));

        // Tapping the category row started the programme list, whose intent is read here from the
        // categories screen's shadow.
        CateGoryListActivity programmes = AppTestSupport.open(shadowOf(categories).getNextStartedActivity());
        // The tapped category's id must travel to the next screen as categoryMId.
        assertEquals("tc1", programmes.getIntent().getStringExtra("categoryMId"));
        tapRow(programmes.findViewById(R.id.recyclerView), "程派经典");

        CateGoryListDetailListActivity programme = AppTestSupport.open(shadowOf(programmes).getNextStartedActivity());
        assertEquals("程派经典", programme.getIntent().getStringExtra("title"));
        RecyclerView videos = programme.findViewById(R.id.recyclerView);
        tapRow(videos, "锁麟囊 全本");
        // The header shows the programme title and author once the programme's data has loaded.
        assertEquals("程派经典", ((TextView) programme.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("程砚秋", ((TextView) programme.findViewById(R.id.tv_author)).getText().toString());

        // The player is started through the application rather than the activity, so its intent is
        // read from the application's shadow.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoGSYActivity player = Robolectric.buildActivity(VideoGSYActivity.class, play).setup().get();
        VideoView view = player.findViewById(R.id.video_view);
        // String.valueOf turns a path not yet set into "null", so the wait keeps going instead of
        // throwing.
        waitFor(() -> String.valueOf(shadowOf(view).getVideoPath()).endsWith("/downfiles?name=v101"));
    }

    @Test
    public void recommendedAppShowsItsPicturesAndOffersTheDownload() throws Exception {
        // Built with no intent, so the screen loads its content from the server on its own.
        TuijianActivity app = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        TextView down = app.findViewById(R.id.down_text);
        // The button's label is empty until the server's answer arrives, so waiting for it also
        // waits for the load.
        waitFor(() -> "下載戏曲大全".equals(down.getText().toString()));
        RecyclerView pictures = app.findViewById(R.id.recyclerView);
        waitFor(() -> texts(pictures).containsAll(java.util.Arrays.asList("收录各地戏曲名段", "首页")));
        // The adapter holds three items, more than the two texts checked above.
        assertEquals(3, pictures.getAdapter().getItemCount());

        app.findViewById(R.id.down).performClick();
        // The click opens an alert dialog titled with the app's name rather than starting a
        // download at once.
        assertEquals("戏曲大全", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
