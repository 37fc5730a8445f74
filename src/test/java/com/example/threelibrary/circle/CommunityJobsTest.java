/*
 * Robolectric tests of the community feed fragment and of the screens it leads to: post detail,
 * compose and upload. They run against a local API server that is started and stopped around each
 * test. openFeed hosts the fragment in FragmentActivity with the intent that startFragment
 * produces, and waits until the presenter exists and its loading popup has closed. Tests then read
 * feed.presenter.squares for order and counts, and find rows by their text. publishAs adds other
 * users' posts directly on the server. A user stored in CacheUtils under "userinfo" means logged
 * in; tests without one check the login redirect.
 */
package com.example.threelibrary.circle;

import static com.alribex.mamaxiqu.AppTestSupport.clickInDialog;
import static com.alribex.mamaxiqu.AppTestSupport.find;
import static com.alribex.mamaxiqu.AppTestSupport.rowOf;
import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.AppTestSupport;
import com.alribex.mamaxiqu.MySquareFragment;
import com.alribex.mamaxiqu.util.FragmentActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.detail.SuperDetailActivity;
import com.example.threelibrary.login.ChooseLoginActivity;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import app.media.AppConfig2;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Before
    public void server() throws Exception {
        // Each test gets a running server, and stopServer shuts it down after the test.
        AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    private static void logIn(String uuid, String nickname) {
        // The JSON is built by concatenation, so uuid and nickname must not contain quotes or
        // backslashes.
        UserInfo user = new Gson().fromJson("{\"uuid\":\"" + uuid + "\",\"nickname\":\"" + nickname + "\"}", UserInfo.class);
        CacheUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", user);
    }

    /** The 社区 tab's fragment in the app's fragment host screen, opened as MainFragment opens its search fragment. */
    private static MySquareFragment openFeed(int fun) throws Exception {
        // A bare Activity calls startFragment, and the intent recorded on its shadow is the one
        // the host screen is built from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentActivity.startFragment(from, MySquareFragment.class);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // With fun 0 the extra is left off. Any other value is passed as "fun"; for example, 7
        // gives the empty feed in aFeedWithNoPostsSaysSo.
        if (fun != 0) {
            intent.putExtra("fun", fun);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // The fragment is looked up in the host's fragment_host container.
        MySquareFragment feed = (MySquareFragment) host.getSupportFragmentManager().findFragmentById(com.alribex.mamaxiqu.R.id.fragment_host);
        // A closed loading popup means the first page request has finished, so later lookups do
        // not race the first load.
        waitFor(() -> feed.presenter != null && !feed.presenter.loadingPopup.isShow());
        return feed;
    }

    /** The feed row showing the text. */
    private static View row(MySquareFragment feed, String text) throws Exception {
        return rowIn(feed.mainRecyclerView, text);
    }

    /** The row of a list that shows the text. */
    private static View rowIn(View list, String text) throws Exception {
        // waitFor waits until some view shows the text, and then rowOf returns the row of the list
        // that contains it.
        waitFor(() -> find(list, text) != null);
        return rowOf(list, text);
    }

    /** Another user publishes a post (straight to the server). */
    private static void publishAs(String uuid, String summary) throws Exception {
        // The summary is URL-encoded for the query. The whole answer is read so that the post
        // exists before the caller continues.
        try (InputStream in = new URL(AppConfig2.apiUrl + "/postSquare?fun=2&uuid=" + uuid + "&summary="
                + URLEncoder.encode(summary, StandardCharsets.UTF_8.name())).openStream()) {
            in.readAllBytes();
        }
    }

    private static String summaryAt(MySquareFragment feed, int i) {
        // squares holds SquareBean objects, so the element is cast before its summary is read.
        return ((com.example.threelibrary.model.SquareBean) feed.presenter.squares.get(i)).getSummary();
    }

    @Test
    public void theFeedShowsTheNewestPageLoadsOlderPostsByCursorAndRefreshes() throws Exception {
        // After ten posts, the first page holds exactly those ten, newest first, so post number 10
        // sits at index 0.
        for (int i = 1; i <= 10; i++) {
            publishAs("u1001", "新帖" + i);
        }
        MySquareFragment feed = openFeed(0);
        waitFor(() -> feed.presenter.squares.size() == 10);
        assertEquals("新帖10", summaryAt(feed, 0));
        assertNotNull(row(feed, "新帖10"));

        ((SmartRefreshLayout) feed.refreshLayout).autoLoadMore();
        waitFor(() -> feed.presenter.squares.size() == 13);
        // the short page's automatic follow-up asks for older posts than the last: none, no repeats
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // After two idle seconds the count is still 13, so the follow-up request added nothing.
        assertEquals(13, feed.presenter.squares.size());
        // Indices 10 to 12 hold the older posts in server order, ending with the welcome post.
        assertEquals("今天在公园唱了一段《梁祝》，大家多指教。", summaryAt(feed, 10));
        assertEquals("欢迎大家来社区分享戏曲。", summaryAt(feed, 12));

        publishAs("u1002", "刚发的一条");
        ((SmartRefreshLayout) feed.refreshLayout).autoRefresh();
        // After a refresh, a post just made by another user leads the feed.
        waitFor(() -> "刚发的一条".equals(summaryAt(feed, 0)));
    }

    @Test
    public void aFeedWithNoPostsSaysSo() throws Exception {
        MySquareFragment feed = openFeed(7);
        // An empty feed shows a toast and leaves squares empty.
        waitFor(() -> "还没有任何动态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, feed.presenter.squares.size());
    }

    private static String likes(View row) {
        // The row's like count, read as the text the UI shows.
        return ((TextView) row.findViewById(R.id.likes_total)).getText().toString();
    }

    @Test
    public void likingAndUnlikingChangeTheCountAndAreKeptByTheServer() throws Exception {
        logIn("u1001", "票友小张");
        String text = "《锁麟囊》春秋亭一折，百听不厌。";
        View post = row(openFeed(0), text);
        // The post loads with 1 like. Clicking unLike, the not-yet-liked control, shows 2 and
        // switches to the liked control.
        assertEquals("1", likes(post));
        post.findViewById(R.id.unLike).performClick();
        assertEquals("2", likes(post));
        assertEquals(View.VISIBLE, post.findViewById(R.id.liked).getVisibility());
        // A freshly opened feed shows 2 as well, so the server stored the like.
        View again = row(openFeed(0), text);
        waitFor(() -> "2".equals(likes(again)) && again.findViewById(R.id.liked).getVisibility() == View.VISIBLE);

        // unliking on the same row counts from the shown count, not from the one loaded
        post.findViewById(R.id.liked).performClick();
        assertEquals("1", likes(post));
        // Reopening after the unlike shows 1 with the unLike control, so the server kept that
        // change too.
        View third = row(openFeed(0), text);
        waitFor(() -> "1".equals(likes(third)) && third.findViewById(R.id.unLike).getVisibility() == View.VISIBLE);
    }

    @Test
    public void likingWhenLoggedOutLeadsToTheLogin() throws Exception {
        MySquareFragment feed = openFeed(0);
        // As a visitor, tapping like starts the login screen instead of changing the count.
        row(feed, "欢迎大家来社区分享戏曲。").findViewById(R.id.unLike).performClick();
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(ChooseLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reportingAPostReadsAsBlockingItsAuthor() throws Exception {
        logIn("u1001", "票友小张");
        MySquareFragment feed = openFeed(0);
        row(feed, "欢迎大家来社区分享戏曲。").findViewById(R.id.report).performClick();
        // the report reasons are blanked literals: every row is empty and reads as the "block" one
        ViewGroup reasons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's content holds 8 reason rows, and the third one is clicked.
        assertEquals(8, reasons.getChildCount());
        reasons.getChildAt(2).performClick();
        // The block confirmation toast arrives once the server answers.
        waitFor(() -> "屏蔽该用户成功，刷下后不在显示该用户发布的内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAuthorDeletesOwnPostAndOthersPostsOfferNoDelete() throws Exception {
        // an ordinary account (no phone bound, a dotted nickname) gets no admin controls either
        CacheUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo",
                new Gson().fromJson("{\"uuid\":\"u1002\",\"nickname\":\"越剧迷.小王\",\"tel\":\"\"}", UserInfo.class));
        MySquareFragment feed = openFeed(0);
        // On another user's post, both the more-actions button and the admin controls are hidden.
        assertEquals(View.GONE, row(feed, "《锁麟囊》春秋亭一折，百听不厌。").findViewById(R.id.more_fun).getVisibility());
        assertEquals(View.GONE, row(feed, "《锁麟囊》春秋亭一折，百听不厌。").findViewById(R.id.superAdminWrap).getVisibility());
        View own = row(feed, "欢迎大家来社区分享戏曲。");
        // On the user's own post, more_fun opens a menu; the first "删除" click picks delete and the
        // second confirms it. The feed then drops from 3 posts to 2.
        own.findViewById(R.id.more_fun).performClick();
        clickInDialog("删除");
        clickInDialog("删除");
        waitFor(() -> feed.presenter.squares.size() == 2);

        // A fresh feed also has 2 posts without the deleted text, so the server removed the post.
        MySquareFragment reopened = openFeed(0);
        waitFor(() -> reopened.presenter.squares.size() == 2);
        assertFalse(texts(reopened.mainRecyclerView).contains("欢迎大家来社区分享戏曲。"));

        // the row that showed the deleted own post now shows another's post, without the delete menu
        publishAs("u1002", "自己的新帖");
        ((SmartRefreshLayout) reopened.refreshLayout).autoRefresh();
        row(reopened, "自己的新帖").findViewById(R.id.more_fun).performClick();
        clickInDialog("删除");
        clickInDialog("删除");
        waitFor(() -> reopened.presenter.squares.size() == 2);
        assertEquals(View.GONE, row(reopened, "《锁麟囊》春秋亭一折，百听不厌。").findViewById(R.id.more_fun).getVisibility());
    }

    @Test
    public void aRowOpensItsDetailWithCommentsWhereAUserLikesAndComments() throws Exception {
        logIn("u1001", "票友小张");
        MySquareFragment feed = openFeed(0);
        // Tapping a row starts SuperDetailActivity, with that post's id "s2" in the mId extra.
        row(feed, "《锁麟囊》春秋亭一折，百听不厌。").performClick();
        Intent intent = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(SuperDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s2", intent.getStringExtra("mId"));

        SuperDetailActivity detail = Robolectric.buildActivity(SuperDetailActivity.class, intent).setup().get();
        View list = detail.findViewById(R.id.recyclerView);
        // The detail list shows the post itself and then its comments.
        waitFor(() -> texts(list).contains("《锁麟囊》春秋亭一折，百听不厌。"));
        View comment = rowIn(list, "程派唱腔真是韵味十足。");
        // Liking a comment sets its count to 1. rowOf is called again inside the poll, so the
        // check reads whichever row currently shows the comment.
        comment.findViewById(R.id.dolike).performClick();
        waitFor(() -> "1".contentEquals(((TextView) rowOf(list, "程派唱腔真是韵味十足。").findViewById(R.id.comment_total)).getText()));

        // a tap on a comment makes the next one a reply, shown under it
        rowOf(list, "程派唱腔真是韵味十足。").findViewById(R.id.parent).performClick();
        ((EditText) detail.findViewById(R.id.msg_edit_text)).setText("同感");
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> texts(rowOf(list, "程派唱腔真是韵味十足。")).stream().anyMatch(t -> t.contains("同感")));

        ((EditText) detail.findViewById(R.id.msg_edit_text)).setText("唱得好！");
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> texts(list).contains("唱得好！"));

        // A second detail screen built from the same intent shows the new comment and a comment
        // sum of 3, loaded from the server.
        SuperDetailActivity again = Robolectric.buildActivity(SuperDetailActivity.class, intent).setup().get();
        View comments = again.findViewById(R.id.recyclerView);
        waitFor(() -> texts(comments).contains("唱得好！"));
        assertEquals("3", texts(again.findViewById(R.id.comment_sum)).get(0));
    }

    @Test
    public void aTextPostIsPublishedAndShowsAtTheTopOfTheFeedWhichLoadsMoreAgain() throws Exception {
        // Ten posts by another user plus loading more gives 13, the same counts as in the feed
        // test.
        for (int i = 1; i <= 10; i++) {
            publishAs("u1002", "新帖" + i);
        }
        logIn("u1001", "票友小张");
        MySquareFragment feed = openFeed(0);
        ((SmartRefreshLayout) feed.refreshLayout).autoLoadMore();
        waitFor(() -> feed.presenter.squares.size() == 13);
        // Idling lets the automatic follow-up request finish before the write button is used.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        feed.getView().findViewById(R.id.write).performClick();
        Intent compose = shadowOf(feed.getActivity()).getNextStartedActivity();
        PublichCircleActivity circle = Robolectric.buildActivity(PublichCircleActivity.class, compose).setup().get();
        ((EditText) circle.findViewById(R.id.publish_circle_edit)).setText("第一次发帖");
        circle.findViewById(R.id.submit).performClick();

        // Submitting the compose screen starts the upload screen, which finishes with result code
        // 2003 and the "result" extra set to true.
        Intent upload = shadowOf(circle).getNextStartedActivity();
        assertEquals(PublichLoadingActivity.class.getName(), upload.getComponent().getClassName());
        PublichLoadingActivity loading = Robolectric.buildActivity(PublichLoadingActivity.class, upload).setup().get();
        waitFor(loading::isFinishing);
        assertEquals(2003, shadowOf(loading).getResultCode());
        assertTrue(shadowOf(loading).getResultIntent().getBooleanExtra("result", false));
        // The feed then reloads to a first page of 10, with the new post at index 0.
        waitFor(() -> "第一次发帖".equals(summaryAt(feed, 0)) && feed.presenter.squares.size() == 10);
        // the reload is a fresh start: pulling up loads the older posts again
        ((SmartRefreshLayout) feed.refreshLayout).autoLoadMore();
        // Loading more again brings the 4 older posts beyond the first page, 10 + 4 = 14, so the
        // reload reset the cursor.
        waitFor(() -> feed.presenter.squares.size() == 14);
    }

    /** The compose screen from the feed's write button, with the kind of media (图片 or 视频) chosen from its grid. */
    private static PublichCircleActivity composeWith(MySquareFragment feed, String kind) {
        // The compose screen is built from the intent that the write button starts.
        feed.getView().findViewById(R.id.write).performClick();
        PublichCircleActivity circle = Robolectric.buildActivity(PublichCircleActivity.class, shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        android.widget.GridView grid = circle.findViewById(R.id.publish_circle_grid);
        // getView(0, null, grid) builds the grid's first cell outside any layout, and its picture
        // is clicked to open the media-kind dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.notice_pic_grid_item_pic).performClick();
        AppTestSupport.clickInDialog(kind);
        return circle;
    }

    /** Sends the post: the upload screen ends with success and the post leads the feed; answers the file it stored. */
    private static java.io.File send(PublichCircleActivity circle, MySquareFragment feed, String text) throws Exception {
        ((EditText) circle.findViewById(R.id.publish_circle_edit)).setText(text);
        // Submits the post, builds the upload screen from the intent it started, and waits until
        // that screen finishes with success.
        circle.findViewById(R.id.submit).performClick();
        PublichLoadingActivity loading = Robolectric.buildActivity(PublichLoadingActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        waitFor(loading::isFinishing);
        assertTrue(shadowOf(loading).getResultIntent().getBooleanExtra("result", false));
        waitFor(() -> text.equals(summaryAt(feed, 0)));
        com.example.threelibrary.model.SquareBean post = (com.example.threelibrary.model.SquareBean) feed.presenter.squares.get(0);
        // The stored key is the video URL when one is set, otherwise the first image. It names a
        // file under java.io.tmpdir/uploads, which the caller checks exists.
        String key = post.getVideo_url() != null ? post.getVideo_url() : post.getSImages().get(0);
        return new java.io.File(System.getProperty("java.io.tmpdir") + "/uploads", key);
    }

    /** A file the picker hands back. */
    private static java.io.File picked(String name, String suffix) throws Exception {
        // A temp file whose content is its own name. The picture test then overwrites it with a
        // real PNG.
        java.io.File file = java.io.File.createTempFile(name, suffix);
        java.nio.file.Files.write(file.toPath(), name.getBytes());
        return file;
    }

    @Test
    public void publishingAPictureUploadsItPostsItAndTheFeedShowsIt() throws Exception {
        logIn("u1001", "票友小张");
        MySquareFragment feed = openFeed(0);
        PublichCircleActivity circle = composeWith(feed, "图片");
        Intent pick = shadowOf(circle).getNextStartedActivityForResult().intent;
        java.io.File picture = picked("stage", ".png");
        // A 7×5 RGB image is written as PNG, so its width of 7 can be recognised later when the
        // feed shows it.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(7, 5, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // The picker's request is answered with the file's URI.
        shadowOf(circle).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        assertTrue(send(circle, feed, "后台照片").isFile());
        // the row's picture comes from the image host, which serves the stored upload
        android.widget.ImageView shown = ((RecyclerView) row(feed, "后台照片").findViewById(R.id.itemRecyclerView)).getChildAt(0).findViewById(R.id.image);
        // Polls until the first image cell of the row holds a bitmap 7 pixels wide.
        waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 7);
    }

    @Test
    public void publishingAVideoUploadsItWithItsCoverAndPostsIt() throws Exception {
        logIn("u1001", "票友小张");
        MySquareFragment feed = openFeed(0);
        PublichCircleActivity circle = composeWith(feed, "视频");
        Intent pick = shadowOf(circle).getNextStartedActivityForResult().intent;
        java.io.File clip = picked("clip", ".mp4");
        // the test host's part: what the device's media decoder would read from the clip
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(clip.getAbsolutePath());
        // The clip is given a duration of 10,000 ms and a size of 320×240. Its one frame is at
        // 5,000,000 µs, which is 5 s, half the duration.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(source, 5_000_000, android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(circle).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        // Idling the main looper lets the screen handle the picked clip before the post is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(send(circle, feed, "新录的唱段").isFile());
    }

    @Test
    public void publishingNothingOrLoggedOutGoesNowhere() throws Exception {
        MySquareFragment feed = openFeed(0);
        // As a visitor, the write button starts the login screen.
        feed.getView().findViewById(R.id.write).performClick();
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(feed.getActivity()).getNextStartedActivity().getComponent().getClassName());

        logIn("u1001", "票友小张");
        // The compose screen is built directly, not through the feed.
        PublichCircleActivity circle = Robolectric.buildActivity(PublichCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublichCircleActivity.class)).setup().get();
        ((EditText) circle.findViewById(R.id.publish_circle_edit)).setText("   ");
        // Text made only of spaces gives a "请输入内容" toast and starts no screen.
        circle.findViewById(R.id.submit).performClick();
        waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(circle).getNextStartedActivity());
    }
}
