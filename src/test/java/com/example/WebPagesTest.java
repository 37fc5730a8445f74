/*
 * Robolectric tests that drive the app's web-page screens against a local API server, which is
 * started before each test and stopped after it. Each test builds a screen with open, which
 * resolves an action-only intent through the package manager as the system would. It then checks
 * the URL the screen's WebView last loaded, the title, and the intents that the shadows record.
 * Logging in means storing a user in CacheUtils under "userinfo"; visitor tests skip that step.
 * Favourites are checked twice: on screen, and by reading the server's decrypted /collectList
 * answer directly.
 */
package com.example;

import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alribex.mamaxiqu.AppTestSupport;
import com.alribex.mamaxiqu.DWebViewActivity;
import com.alribex.mamaxiqu.R;
import com.alribex.mamaxiqu.WebActivity;
import com.alribex.mamaxiqu.util.VideoAdapter;
import com.example.threelibrary.collect.folder.CollectVideoActivity;
import com.example.threelibrary.login.ChooseLoginActivity;
import com.example.threelibrary.login.RegisterActivity;
import com.example.threelibrary.model.Dialog;
import com.example.threelibrary.model.RemenBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.ActivityLauncher;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.TrIntent;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import app.media.AppConfig2;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The Robolectric application, taken in setUp. The tests use it for the package manager, for
     * cache writes, and to catch intents started outside any activity.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server starts first, so that screens built later in the test find it when they send
        // their requests.
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, and the next setUp starts it again.
        ApiServer.stop();
    }

    private void logIn() {
        // Stores uuid u1001, the same uuid that favourites() asks the server about, so the
        // favourite checks read this user's list.
        CacheUtils.putObject(app, "userinfo", new Gson().fromJson("{\"uuid\":\"u1001\",\"nickname\":\"票友小张\"}", UserInfo.class));
    }

    /** Starts the screen the intent names or resolves to, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // Working on a copy leaves the caller's intent unchanged, so the same intent can be opened
        // twice, as the first test does.
        Intent resolved = new Intent(intent);
        // An intent built from an action carries no component, so the package manager picks the
        // declaring activity. If nothing matches, resolveActivity gives null and the next line
        // throws.
        if (resolved.getComponent() == null) {
            var info = app.getPackageManager().resolveActivity(resolved, 0);
            resolved.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The unchecked cast lets the return type follow the caller's variable. A caller that
        // names the wrong type fails with ClassCastException at its assignment.
        Class<T> cls = (Class<T>) Class.forName(resolved.getComponent().getClassName());
        // setup() runs the lifecycle through resume and visible, so the views and the WebView
        // exist before the test makes any assertion.
        return Robolectric.buildActivity(cls, resolved).setup().get();
    }

    private static String loaded(Activity screen, int webViewId) {
        // The shadow reports null when the WebView never loaded a URL; the last test relies on
        // that.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
    }

    /** The user's video favourites as the server holds them (the answer of /collectList, decrypted). */
    private static String favourites() throws Exception {
        // The server is queried directly, not through a screen, so the result does not depend on
        // any UI state.
        try (InputStream in = new URL(AppConfig2.apiUrl + "/collectList?uuid=u1001&fun=1").openStream()) {
            // The body is AES-encrypted text. Once it is decrypted, the tests search it for
            // "collectId" entries.
            return TrStatic.decryptAes(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aWebPageOpensByItsActionWithTitleUrlAndTheServersCommentsAndPostsOne() throws Exception {
        // The user is logged in so that submitting the comment reaches the server instead of the
        // login screen.
        logIn();
        // The intent names an action but no class, so open resolves it to WebActivity.
        Intent intent = TrIntent.formatIntent(new Intent(), TrIntent.WebActivity)
                .putExtra("wetTitle", "戏曲常识").putExtra("webUrl", "http://127.0.0.1:18080/article/7").putExtra("id", 7);
        WebActivity page = open(intent);
        assertEquals("戏曲常识", title(page));
        // Only the prefix is compared, because the loaded URL carries a query that follows the
        // "?".
        assertTrue(loaded(page, R.id.d_webview).startsWith("http://127.0.0.1:18080/article/7?"));

        ((EditText) page.findViewById(R.id.msg_edit_text)).setText("唱得真好");
        page.findViewById(R.id.submit).performClick();
        // waitFor polls until the posted comment appears somewhere in the window.
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("唱得真好"));

        assertEquals("戏曲常识", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());

        // A fresh screen from the same intent loads its comments from the server. Seeing the new
        // text and the poster's nickname there shows that the server kept the comment.
        WebActivity again = open(intent);
        waitFor(() -> texts(again.getWindow().getDecorView()).containsAll(java.util.List.of("唱得真好", "票友小张")));
    }

    @Test
    public void aVisitorIsSentToLogInBeforeCommentingAndABlankCommentIsNotSent() throws Exception {
        // No user is stored here, so submitting counts as a visitor's action.
        WebActivity page = open(new Intent(app, WebActivity.class).putExtra("webUrl", "http://127.0.0.1:18080/article/9").putExtra("id", 9));
        EditText edit = page.findViewById(R.id.msg_edit_text);
        edit.setText("好戏");
        page.findViewById(R.id.submit).performClick();
        // The click starts the login screen, and the typed text stays in the field.
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("好戏", edit.getText().toString());

        logIn();
        // With a user logged in, text made only of spaces counts as blank: a toast asks for
        // content and the field keeps its spaces.
        edit.setText("   ");
        page.findViewById(R.id.submit).performClick();
        // Idling the main looper lets the toast run before the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals("   ", edit.getText().toString());
    }

    @Test
    public void aLinkToAnotherSiteOpensTheDetailPageWithItAndAMissingUrlLoadsTheDefaultPageWithoutComments() throws Exception {
        WebActivity page = open(new Intent(app, WebActivity.class).putExtra("webUrl", "http://127.0.0.1:18080/article/8").putExtra("id", 8));
        WebView webView = page.findViewById(R.id.d_webview);
        var client = shadowOf(webView).getWebViewClient();
        // A link to the page's own URL is consumed (true) and starts no screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/article/8"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // A link to a different host is also consumed, but it opens DWebViewActivity loaded with
        // that URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://v.other.example/play/5"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DWebViewActivity.class.getName(), next.getComponent().getClassName());
        DWebViewActivity detail = open(next);
        assertEquals("https://v.other.example/play/5", loaded(detail, R.id.d_webview));
        // on that page a link to the same site stays in the view; one to another site opens outside it
        WebView detailView = detail.findViewById(R.id.d_webview);
        var detailClient = shadowOf(detailView).getWebViewClient();
        // On the detail page, a link to the same host loads in place. A link to another host
        // leaves the loaded URL unchanged and instead starts an ACTION_VIEW intent carrying it.
        assertTrue(detailClient.shouldOverrideUrlLoading(detailView, "https://v.other.example/play/6"));
        assertEquals("https://v.other.example/play/6", loaded(detail, R.id.d_webview));
        assertTrue(detailClient.shouldOverrideUrlLoading(detailView, "https://ads.elsewhere.example/"));
        assertEquals("https://v.other.example/play/6", loaded(detail, R.id.d_webview));
        Intent outside = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://ads.elsewhere.example/", outside.getDataString());

        // With no extras, the screen uses a default title and a default URL with id=1, and it
        // hides both the comment input area and the comment header.
        WebActivity plain = open(new Intent(app, WebActivity.class));
        assertEquals("详情", ((Toolbar) plain.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(loaded(plain, R.id.d_webview).startsWith("http://site.example?id=1"));
        assertEquals(View.GONE, plain.findViewById(R.id.msg_area).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.comment_title).getVisibility());
    }

    /** The page's file chooser gets the picker's answer, and the page stays. */
    private static android.net.Uri[] aPickedFileGoesBackToThePage(Activity screen) {
        // Returns what the chooser callback received, or null if the callback was never called.
        // The page URL must not change during the round trip.
        WebView view = screen.findViewById(R.id.d_webview);
        String page = loaded(screen, R.id.d_webview);
        // A one-slot array holds the result, because the lambda cannot assign to a local variable.
        android.net.Uri[][] chosen = new android.net.Uri[1][];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, (android.webkit.ValueCallback<android.net.Uri[]>) uris -> chosen[0] = uris, null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker is answered with RESULT_OK and the URI of a file that does not exist.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File("/no/such/picture.png"))));
        assertEquals(page, loaded(screen, R.id.d_webview));
        return chosen[0];
    }

    @Test
    public void aFileThePageAsksForIsHandedBackToIt() throws Exception {
        // From WebActivity, the page's callback gets a non-null array.
        assertNotNull(aPickedFileGoesBackToThePage(open(new Intent(app, WebActivity.class).putExtra("webUrl", "http://127.0.0.1:18080/article/8").putExtra("id", 8))));
        // the picture can't be saved for the upload (a folder stands where it goes): the page is told no file was chosen
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "QWB/temp/compress.png/taken").mkdirs());
        // From the video detail, with the save path blocked, the callback gets an empty array.
        assertEquals(0, aPickedFileGoesBackToThePage(openVideoDetail()).length);
    }

    /** The video detail as the video list opens it (VideoAdapter.openVideo, a 优酷 video). */
    private DWebViewActivity openVideoDetail() throws Exception {
        // A bare Activity stands in as the list's context, and openVideo starts the detail from
        // it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        RemenBean video = new RemenBean();
        // The id 101 reappears in the detail URL and in the "collectId" checks.
        video.setId(101);
        video.setFrom("优酷");
        video.setYoukuId("XNDEwMQ");
        VideoAdapter.openVideo(list, video);
        return open(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theFavouriteToggleAddsTheVideoToTheFavouritesAndRemovesIt() throws Exception {
        logIn();
        DWebViewActivity detail = openVideoDetail();
        // The detail loads apiUrl + /xiquDetail/ followed by the video id, here 101.
        assertEquals(AppConfig2.apiUrl + "/xiquDetail/101", loaded(detail, R.id.d_webview));
        assertFalse(favourites().contains("\"collectId\":\"101\""));
        // Before the toggle, the server list lacks video 101 and the favourites screen shows one
        // video.
        favouritesListShows(1);

        // A visible uncollect button means the video is not yet a favourite. Clicking it swaps the
        // buttons at once, while the server change is confirmed by polling.
        detail.findViewById(R.id.uncollect).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.collect).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.uncollect).getVisibility());
        // call wraps the checked exception from favourites so that the lambda can use it.
        waitFor(() -> call(WebPagesTest::favourites).contains("\"collectId\":\"101\""));
        favouritesListShows(2);

        // Clicking collect shows uncollect again, and the server list loses video 101.
        detail.findViewById(R.id.collect).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.uncollect).getVisibility());
        waitFor(() -> !call(WebPagesTest::favourites).contains("\"collectId\":\"101\""));
    }

    @Test
    public void aVisitorIsSentToLogInAndTheFavouriteStaysAsItWas() throws Exception {
        DWebViewActivity detail = openVideoDetail();
        // As a visitor, the click starts the login screen and the buttons stay as they were.
        detail.findViewById(R.id.uncollect).performClick();
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.uncollect).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.collect).getVisibility());
    }

    @Test
    public void eachPlainWebScreenLoadsTheUrlItIsGiven() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CharSequence agreement = ((TextView) register.findViewById(com.example.threelibrary.R.id.txtName)).getText();
        ((Spanned) agreement).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(null);
        NormalWebViewActivity normal = open(shadowOf(register).getNextStartedActivity());
        assertEquals("用户协议", title(normal));
        // Only the part of the URL before "?" is compared.
        assertEquals(AppConfig2.apiUrl + "/per/TXc9PQ==", loaded(normal, R.id.web_view).split("\\?")[0]);

        // The feedback intent is read from the register screen's shadow; its URL must begin with
        // the feedback route on siteUrl.
        TrStatic.openFeedback();
        UniWebView2Activity feedback = open(shadowOf(register).getNextStartedActivity());
        assertTrue(loaded(feedback, R.id.web_view).startsWith(AppConfig2.siteUrl + "/h5/#/pages/common/feedback"));

        Bundle bundle = new Bundle();
        bundle.putString("webUrl", AppConfig2.siteUrl + "/h5/#/pages/three/baidubaike");
        bundle.putString("title", "戏曲百科");
        // openWebView and openWebDialog start from the application, so their intents are read from
        // the app's shadow and resolved by action to JustWebViewActivity.
        ActivityLauncher.openWebView(bundle);
        JustWebViewActivity byAction = open(shadowOf(app).getNextStartedActivity());
        assertEquals("戏曲百科", title(byAction));
        assertTrue(loaded(byAction, R.id.web_view).startsWith(AppConfig2.siteUrl + "/h5/#/pages/three/baidubaike"));

        ActivityLauncher.openWebDialog(new Gson().fromJson("{\"webTitle\":\"公告\",\"webUrl\":\"http://127.0.0.1:18080/notice\"}", Dialog.class));
        JustWebViewActivity notice = open(shadowOf(app).getNextStartedActivity());
        assertEquals("公告", title(notice));
        assertTrue(loaded(notice, R.id.web_view).startsWith("http://127.0.0.1:18080/notice?"));

        // BlankWebViewActivity loads webUrl exactly as given, with no added query, into a WebView
        // with its own id.
        BlankWebViewActivity blank = open(new Intent(app, BlankWebViewActivity.class).putExtra("webUrl", "http://127.0.0.1:18080/notice"));
        assertEquals("http://127.0.0.1:18080/notice", loaded(blank, com.example.threelibrary.R.id.wv_webview_02));

        UniWebView2Activity empty = open(new Intent(app, UniWebView2Activity.class));
        // Without a webUrl extra, this screen loads nothing, so the last loaded URL is null.
        assertNull(loaded(empty, R.id.web_view));
    }

    /** The favourites list (CollectVideoActivity) comes to show n videos. */
    private static void favouritesListShows(int n) throws Exception {
        // A new list screen is built on every call, and its adapter count is polled until it
        // equals n.
        CollectVideoActivity list = Robolectric.buildActivity(CollectVideoActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == n);
    }

    /**
     * A supplier that may throw checked exceptions, which java.util.function.Supplier does not
     * allow.
     */
    private interface Source {
        String get() throws Exception;
    }

    private static String call(Source source) {
        try {
            return source.get();
        } catch (Exception e) {
            // The failure is rethrown unchecked as an AssertionError that carries the cause.
            throw new AssertionError(e);
        }
    }
}
