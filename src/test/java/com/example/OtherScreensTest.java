/*
 * Covers screens from the shared library against the test API server: searching by category,
 * casting a video over DLNA, the book catalogue and index, the ad splash screens, and the video
 * widget grid. Each test starts the server in setUp and stops it in tearDown. Screens are opened
 * through AppTestSupport.open, which builds the activity an intent names. Helpers from
 * AppTestSupport wait for texts or toasts and find views by their text. Some tests also set shared
 * state directly, such as the history database, the application config or the Wi-Fi DHCP info,
 * before the screen that reads it is built.
 */
package com.example;

import static com.alribex.mamaxiqu.AppTestSupport.find;
import static com.alribex.mamaxiqu.AppTestSupport.open;
import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alribex.mamaxiqu.AppTestSupport;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Category;
import com.example.threelibrary.search.SearchContentActivity;
import com.example.threelibrary.search.SearchParentActivity;
import com.example.threelibrary.util.TrIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The Robolectric application for the current test, used for its system services, colours and
     * the shadow that records activities started through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The splash test stops the server partway through, so this runs a second stop at the end
        // of that test.
        ApiServer.stop();
    }

    /**
     * Types into the title bar's search field and fires the search action. onEditorAction hands it
     * to the field's editor-action listener, just as the keyboard's search key would.
     */
    private static void search(SearchParentActivity screen, String text) {
        EditText field = screen.commonTitleBar.getCenterSearchEditText();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The category list extra comes back as a raw Serializable and is cast to List<Category>.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void searchCategoriesLoadAndASearchOpensTheResultsOfEachCategory() throws Exception {
        // TrIntent.formatIntent fills the intent for the named search screen, and open builds that
        // screen.
        SearchParentActivity screen = open(TrIntent.formatIntent(new Intent(), TrIntent.SearchCategoryActivity));
        // categoryList stays null or empty until the server's category answer has been read.
        waitFor(() -> screen.categoryList != null && !screen.categoryList.isEmpty());
        assertEquals(2, screen.categoryList.size());

        search(screen, "锁麟囊");
        Intent started = shadowOf(screen).getNextStartedActivity();
        // A search starts the results screen with the typed text and the loaded categories as
        // extras.
        assertEquals(SearchContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("锁麟囊", started.getStringExtra("searchContent"));
        assertEquals("京剧", ((List<Category>) started.getSerializableExtra("categoryList")).get(0).getName());

        // The results screen opens with a tab for each category, and the first tab's results are
        // loaded from the server.
        SearchContentActivity results = open(started);
        waitFor(() -> texts(results.getWindow().getDecorView()).contains("锁麟囊 全本"));
        // a 京剧 result opens its video; the 越剧 tab finds nothing
        android.view.View row = find(results.getWindow().getDecorView(), "锁麟囊 全本");
        // Climbs from the matched text view up to the row with id parent, the view whose click
        // starts the video.
        while (row.getId() != R.id.parent) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        // The video is started through the application, so its intent is read from the
        // application's shadow.
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(com.example.threelibrary.video.VideoGSYActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url").endsWith("/xiquDetail/v101"));
        ((androidx.viewpager.widget.ViewPager) results.findViewById(R.id.fragment_tabmain_viewPager)).setCurrentItem(1);
        waitFor(() -> texts(results.getWindow().getDecorView()).contains("没有找到相关内容"));
    }

    @Test
    public void aSearchOfOnlySpacesIsRefused() throws Exception {
        SearchParentActivity screen = open(TrIntent.formatIntent(new Intent(), TrIntent.SearchCategoryActivity));
        waitFor(() -> screen.categoryList != null && !screen.categoryList.isEmpty());
        // Text made of spaces alone counts as empty.
        search(screen, "   ");
        waitFor(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        // A refused search starts no screen, so nothing is queued.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aVideoIsCastToTheDeviceFoundAndItsVolumeIsSet() throws Exception {
        // the host's Wi-Fi, whose address the cast URL is given
        android.net.DhcpInfo wifi = new android.net.DhcpInfo();
        // Set as the Wi-Fi manager's DHCP info, which the cast screen reads when it builds the
        // address it hands to the device.
        wifi.ipAddress = 0x0501A8C0;
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(wifi);
        // DLNA_url is the stream to cast, and videoMId names the video it belongs to.
        Intent intent = new Intent(app, DLNADemoActivity.class)
                .putExtra("DLNA_url", "http://127.0.0.1:18080/appapi/formatM3u8FY/v101.m3u8").putExtra("videoMId", "v101");
        DLNADemoActivity screen = Robolectric.buildActivity(DLNADemoActivity.class, intent).setup().get();
        android.view.View decor = screen.getWindow().getDecorView();
        // the search the screen asks for finds the device, which is listed
        waitFor(() -> AppTestSupport.find(decor, "本机投屏 (模拟)") != null);
        // Once a device has been found, the search summary is shown.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.search_summary).getVisibility());

        ((android.view.View) AppTestSupport.find(decor, "本机投屏 (模拟)").getParent()).performClick();
        TextView position = screen.findViewById(R.id.ctrl_position_info);
        // Selecting the device brings up its controls, and the position text starts at zero.
        waitFor(() -> "0:00:00/0:00:00".contentEquals(position.getText()));

        SeekBar volume = screen.findViewById(R.id.ctrl_seek_volume);
        volume.setProgress(40);
        // setProgress alone does not trigger the release callback, so it is called by hand, as if
        // the user had let go of the slider.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        TextView volumeText = screen.findViewById(R.id.ctrl_volume_info);
        // The volume label is refreshed as current/max once the device answers.
        waitFor(() -> volumeText.getText().toString().matches("\\d+/\\d+"));
        assertEquals(40, volume.getProgress());

        screen.findViewById(R.id.start_cast).performClick();
        // Runs all work posted to the main looper, so any toast from the cast click has already
        // been shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // That toast appears when no device is selected; the device chosen above must still be
        // selected.
        assertNotEquals("device为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookCatalogueMarksTheChapterReadAndOpensAChapter() throws Exception {
        com.alribex.mamaxiqu.database.history.History read = new com.alribex.mamaxiqu.database.history.History();
        // A history entry's mId is the MD5 of the book id joined with the user's uuid, so this
        // record is the one the catalogue looks up for book b1.
        read.setmId(com.example.threelibrary.util.Md5Util.md5("b1" + com.example.threelibrary.util.TrStatic.getUserUuid()));
        // The saved JSON marks chapter c2 as the last one read.
        read.yuliu4 = "{\"data\":{\"chapterMId\":\"c2\"}}";
        com.example.threelibrary.BaseApplication.historyDb.save(read);
        Intent start = new Intent(app, com.example.threelibrary.book.BookCatalogueActivity.class)
                .putExtra("mId", "b1").putExtra("title", "锁麟囊").putExtra("detailType", "book");
        com.example.threelibrary.book.BookCatalogueActivity catalogue = open(start);
        // Waits for the three chapter rows the server returns.
        waitFor(() -> texts(catalogue.recyclerView).size() == 3);
        TextView second = (TextView) AppTestSupport.find(catalogue.recyclerView, "第二回 春秋亭");
        // The chapter recorded in history is shown in red, and the others in black.
        assertEquals(app.getColor(R.color.red), second.getCurrentTextColor());
        assertEquals(app.getColor(R.color.black), ((TextView) AppTestSupport.find(catalogue.recyclerView, "第一回 锁麟囊")).getCurrentTextColor());

        ((android.view.View) second.getParent()).performClick();
        String page = shadowOf(catalogue).getNextStartedActivity().getStringExtra("webUrl");
        // The page URL is also the assertion message, so a failure shows the URL that was built.
        assertEquals(page, true, page.contains("/h5/#/pages/book/bookDetail") && page.contains("chapterMId=c2") && page.contains("bookMId=b1"));
    }

    @Test
    public void bookIndexListsTheChaptersAndATapWithNoShelfRecordSaysSo() throws Exception {
        // Opened with only a book id and no shelf record.
        com.example.threelibrary.book.BookDetailActivity index = open(new Intent(app, com.example.threelibrary.book.BookDetailActivity.class).putExtra("mId", "b1"));
        android.widget.LinearLayout rows = index.findViewById(R.id.ll_index);
        // The index is a LinearLayout with one text view per chapter, so three children means all
        // three chapters are shown.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("第三回 团圆", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
        // With nothing on the shelf, a tap shows this toast instead of opening the chapter.
        waitFor(() -> "comicBean不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void splashScreensWithNoAdGoHomeOrFinishWhenOpenedFromFive() throws Exception {
        // The ad SDK is set up first, and idling lets any callbacks it posts to the main thread
        // run.
        com.example.threelibrary.mymani.tt.TTAdManagerHolder.init(app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.example.threelibrary.mymani.AdHelper ads = com.example.threelibrary.BaseApplication.instance.adHelper;
        // Covers four cases: launched from "one" or "five", each with the first or second ad SDK's
        // splash.
        for (String from : new String[]{"one", "five"}) {
            for (int sdk = 0; sdk < 2; sdk++) {
                Intent next = new Intent().putExtra("from", from);
                Activity host = Robolectric.buildActivity(Activity.class).setup().get();
                if (sdk == 0) {
                    // The show call is expected to point next at its splash screen, which open
                    // then builds.
                    ads.showCsjSplash(host, next);
                } else {
                    ads.showBqtSplash(host, next);
                }
                Activity splash = open(next);
                // With no ad to show, the splash moves on as soon as the looper runs.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Intent home = shadowOf(splash).getNextStartedActivity();
                // The from value is the message, so a failure names the case. From "five" nothing
                // is started; any other value starts the home action.
                assertEquals(from, "five".equals(from) ? null : com.example.threelibrary.util.ActivityLauncher.homeAction, home == null ? null : home.getAction());
                // The splash finishes in every case, whether or not it opened home.
                assertEquals(true, splash.isFinishing());
            }
        }

        // the launcher shows the splash screen of the configured ad SDK (the config kept when the server can't be reached)
        ApiServer.stop();
        // The config is set by hand, since with the server stopped the launcher keeps whatever
        // config it already holds.
        com.example.threelibrary.BaseApplication.config = new com.google.gson.Gson().fromJson(
                "{\"reviewed\":1,\"txShouPingAD\":1,\"adType\":\"今日头条\"}", com.example.threelibrary.model.Config.class);
        com.example.threelibrary.BeginActivity launcher = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, com.example.threelibrary.BeginActivity.class.getName()));
        // The privacy dialog must be accepted before the launcher moves on.
        AppTestSupport.clickInDialog("同意");
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // The adType value in the config picks which SDK's splash screen the launcher starts.
        assertEquals(com.example.threelibrary.mymani.tt.SplashActivityTouTiao.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetGridOpensTheUserProfileFromItsTitleBar() throws Exception {
        com.example.threelibrary.mymani.tt.DPWidgetGridVideoActivity grid = open(new Intent(app, com.example.threelibrary.mymani.tt.DPWidgetGridVideoActivity.class));
        // The 主页 label is searched only inside the title bar, not in the grid's content.
        AppTestSupport.find(grid.findViewById(R.id.commonTitleBar), "主页").performClick();
        Activity profile = open(shadowOf(grid).getNextStartedActivity());
        // The exact class is compared, so a subclass of the profile screen would fail.
        assertEquals(com.example.threelibrary.mymani.tt.DPWidgetUserProfileActivity.class, profile.getClass());
    }
}
