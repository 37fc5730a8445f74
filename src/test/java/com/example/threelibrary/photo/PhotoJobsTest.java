/*
 * Robolectric tests that drive the album and photo screens against the local API server and check
 * what they show. Each test starts with a server whose store is freshly read from the seed,
 * because tearDown's ApiServer.stop clears the running instance, and with user u1001 in the cache.
 * Robolectric only records the intents that an activity starts, so each test reads the next
 * started intent and builds the target activity itself. Screens that load data are polled with
 * waitFor until the expected rows appear.
 */
package com.example.threelibrary.photo;

import static com.alribex.mamaxiqu.AppTestSupport.find;
import static com.alribex.mamaxiqu.AppTestSupport.rowOf;
import static com.alribex.mamaxiqu.AppTestSupport.texts;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alribex.mamaxiqu.AppTestSupport;
import com.alribex.mamaxiqu.util.FragmentActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.add.AddFolderLoadingActivity;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Albums and photos: the fragments in the app's fragment host, the album page in the frame screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen is built, since the fragments request their data
        // as soon as they are set up.
        AppTestSupport.startServer();
        // Stores user u1001 under "userinfo" in the cache; this is the same uuid that host passes
        // as queryUuid.
        CacheUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", new Gson().fromJson("{\"uuid\":\"u1001\",\"nickname\":\"票友小张\"}", UserInfo.class));
    }

    @After
    public void tearDown() {
        // stop nulls the static instance, so the next start builds a new server that rereads
        // seed.json; albums, photos and likes made by one test do not reach the next.
        ApiServer.stop();
    }

    /** The fragment in the fragment host, with the user's own photos (fun 302, queryUuid). */
    private static FragmentActivity host(Class<? extends Fragment> type) {
        // A throwaway activity that only serves as the context for startFragment; its started
        // intent is captured on the next line.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentActivity.startFragment(from, type);
        // Adds fun 302 and queryUuid u1001 to the recorded host intent before the host activity is
        // built from it.
        Intent intent = shadowOf(from).getNextStartedActivity().putExtra("fun", 302).putExtra("queryUuid", "u1001");
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    @Test
    public void anAlbumOpensInTheFrameWithItsPhotosByDayAndAPhotoCanBeDeleted() throws Exception {
        FragmentActivity grid = host(AlbumItemFragment.class);
        RecyclerView albums = grid.findViewById(R.id.recyclerView);
        // The album list arrives from the server after setup, so the test polls instead of
        // asserting at once.
        waitFor(() -> texts(albums).contains("戏迷聚会"));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.add_album_wrap).getVisibility());
        ((View) find(albums, "戏迷聚会").getParent()).performClick();

        // The album click starts the frame screen through the application context, so the intent
        // is read from the application's shadow and not from grid's.
        Intent frame = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2010, frame.getIntExtra("Frame_Key", 0));
        FragmentActivity page = AppTestSupport.open(frame);
        waitFor(() -> page.findViewById(R.id.title) != null && "戏迷聚会".equals(((TextView) page.findViewById(R.id.title)).getText().toString()));
        RecyclerView days = page.findViewById(R.id.recyclerView);
        // The album page groups its photos by day; the seed data yields two days, with the newest
        // at child 0.
        waitFor(() -> days.getChildCount() == 2);
        RecyclerView newestDay = days.getChildAt(0).findViewById(R.id.itemRecyclerView);
        RecyclerView olderDay = days.getChildAt(1).findViewById(R.id.itemRecyclerView);
        assertEquals(1, newestDay.getAdapter().getItemCount());
        assertEquals(2, olderDay.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.alter_album).getVisibility());

        olderDay.getChildAt(0).findViewById(R.id.image).performClick();
        // Idling the main looper lets the photo's option dialog appear before it is read as the
        // latest dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row is looked up again after the delete, and the older day drops from 2 photos to 1.
        assertEquals(1, ((RecyclerView) days.getChildAt(1).findViewById(R.id.itemRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anAlbumIsCreatedFromTheGridAndANamelessOneIsRefused() throws Exception {
        FragmentActivity grid = host(AlbumItemFragment.class);
        grid.findViewById(R.id.add_album).performClick();
        // AddAlbumActivity is built from the intent that the grid's add button started.
        AddAlbumActivity form = Robolectric.buildActivity(AddAlbumActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.submit).performClick();
        // Submitting with an empty name only shows a toast; no save screen is started.
        waitFor(() -> "请填写相册名称".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) form.findViewById(R.id.album_name)).setText("新春团拜");
        form.findViewById(R.id.submit).performClick();
        // A named album goes to AddFolderLoadingActivity, which is started for a result with
        // publish_circle_mode -1.
        Intent save = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(-1, save.getIntExtra("publish_circle_mode", 0));
        AddFolderLoadingActivity loading = Robolectric.buildActivity(AddFolderLoadingActivity.class, save).setup().get();
        waitFor(loading::isFinishing);
        // The loading screen finishes by itself once the server answers, and reports success as
        // result=true.
        assertTrue(shadowOf(loading).getResultIntent().getBooleanExtra("result", false));

        FragmentActivity again = host(AlbumItemFragment.class);
        RecyclerView albums = again.findViewById(R.id.recyclerView);
        // A new grid on the same server lists the seeded album and the new one, so the creation
        // reached the store.
        waitFor(() -> texts(albums).containsAll(java.util.Arrays.asList("戏迷聚会", "新春团拜")));
    }

    @Test
    public void photosPickedOnTheAlbumPageAreUploadedShownThereAndListedAsRecentPhotos() throws Exception {
        // Opens album a1's page directly with the same extras that the grid click and host would
        // supply.
        Intent frame = new Intent("android.intent.action.d.ForFrameActivity").addCategory("com.alribex.mamaxiqu.category")
                .putExtra("Frame_Key", 2010).putExtra("albumMId", "a1").putExtra("fun", 302).putExtra("queryUuid", "u1001");
        FragmentActivity page = AppTestSupport.open(frame);
        waitFor(() -> page.findViewById(R.id.title) != null && "戏迷聚会".equals(((TextView) page.findViewById(R.id.title)).getText().toString()));
        page.findViewById(R.id.write).performClick();
        com.example.threelibrary.photo.addPhoto.AddPhotoActivity add = Robolectric.buildActivity(com.example.threelibrary.photo.addPhoto.AddPhotoActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        java.io.File picked = java.io.File.createTempFile("gathering", ".png");
        // A real 7×5 PNG file, so the width of the picture shown later proves that these bytes
        // went through the upload and came back.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(7, 5, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        // Answers AddPhotoActivity's picker request with the file's Uri, as a gallery would.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent save = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("a1", save.getStringExtra("albumMId"));
        AddFolderLoadingActivity loading = Robolectric.buildActivity(AddFolderLoadingActivity.class, save).setup().get();
        waitFor(loading::isFinishing);
        assertTrue(shadowOf(loading).getResultIntent().getBooleanExtra("result", false));

        // the open page shows the new photo as today's group, its picture from the image host
        RecyclerView days = page.findViewById(R.id.recyclerView);
        // The upload alone does not refresh the open page; it still shows the two seeded days.
        assertEquals(2, days.getChildCount());
        // Only once the loading screen's result reaches AddPhotoActivity under request code 2003
        // does the page grow to three day groups, with today's group at child 0.
        shadowOf(add).receiveResult(save, 2003, shadowOf(loading).getResultIntent());
        waitFor(() -> days.getChildCount() == 3);
        android.widget.ImageView shown = ((RecyclerView) days.getChildAt(0).findViewById(R.id.itemRecyclerView)).getChildAt(0).findViewById(R.id.image);
        waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 7);

        // the upload leads the recent photos, and a like on it is kept
        FragmentActivity recent = host(AllPhotosFragment.class);
        RecyclerView recentList = recent.findViewById(R.id.recyclerView);
        // The first recent row must belong to the album 戏迷聚会, so the new upload sorts ahead of the
        // seeded photo 后台合影.
        waitFor(() -> texts(recentList).contains("后台合影") && texts(recentList.getChildAt(0)).contains("戏迷聚会"));
        recentList.getChildAt(0).findViewById(R.id.unLike).performClick();
        FragmentActivity top = host(AllTopPhotosFragment.class);
        RecyclerView topList = top.findViewById(R.id.recyclerView);
        waitFor(() -> texts(topList).contains("戏迷聚会"));
        // The like given on the recent list shows as a total of 1 on the top list, so it was
        // stored on the server.
        waitFor(() -> "1".equals(((TextView) rowOf(topList, "戏迷聚会").findViewById(R.id.likes_total)).getText().toString()));
    }

    @Test
    public void recentPhotosComeNewestFirstAndTopPhotosMostLikedFirst() throws Exception {
        FragmentActivity recent = host(AllPhotosFragment.class);
        RecyclerView recentList = recent.findViewById(R.id.recyclerView);
        waitFor(() -> texts(recentList).containsAll(java.util.Arrays.asList("后台合影", "剧场门口")));
        // With both seeded photos listed, 后台合影 comes before 剧场门口 in the recent order.
        assertTrue(texts(recentList).indexOf("后台合影") < texts(recentList).indexOf("剧场门口"));

        FragmentActivity top = host(AllTopPhotosFragment.class);
        RecyclerView topList = top.findViewById(R.id.recyclerView);
        waitFor(() -> texts(topList).containsAll(java.util.Arrays.asList("后台合影", "剧场门口")));
        // The top order is reversed, with 剧场门口 first, so top photos are ranked by likes and not by
        // date.
        assertTrue(texts(topList).indexOf("剧场门口") < texts(topList).indexOf("后台合影"));
    }
}
