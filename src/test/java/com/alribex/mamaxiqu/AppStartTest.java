/*
 * Robolectric tests of the launch flow against the replacement API server, which is started before
 * each test and stopped after it. They check what the application sets up at start, that the ad
 * app id is only filled in after the consent event, that agreeing to the privacy prompt records
 * consent and opens home, and that declining keeps the prompt while a failed config request still
 * leads home.
 */
package com.alribex.mamaxiqu;

import static com.alribex.mamaxiqu.AppTestSupport.clickInDialog;
import static com.alribex.mamaxiqu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.BeginActivity;
import com.example.threelibrary.util.TrStatic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import app.media.AppConfig2;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ActivityController<BeginActivity> launcher;

    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    private BeginActivity launch() {
        // An explicit launcher intent, so BeginActivity starts as it would from the home screen;
        // setup() takes it through create, start and resume.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.alribex.mamaxiqu", BeginActivity.class.getName());
        launcher = Robolectric.buildActivity(BeginActivity.class, main).setup();
        return launcher.get();
    }

    @Test
    public void theApplicationSetsUpAndWaitsForConsentBeforeTheSdks() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(AppConfig2.apiUrl, TrStatic.serverUrl);
        assertNotNull(BaseApplication.downloadDb);
        assertNotNull(app.serviceBridge);
        // The ad app id is still null at this point, because it is only filled in once the event
        // code below is posted and the main looper has run.
        assertNull(app.tengxunAdConfig.TengxunAdAPPID);
        TrStatic.postEventCode(999991);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AppConfig2.qqAppId, app.tengxunAdConfig.TengxunAdAPPID);
    }

    @Test
    public void agreeingToThePrivacyPromptLoadsTheConfigAndOpensHome() throws Exception {
        // Reset to 0 before launching, so the 1 checked after agreeing can only come from this
        // flow.
        BaseApplication.config.reviewed = 0;
        BeginActivity begin = launch();
        clickInDialog("同意");
        // The config answer comes from the server asynchronously, so the test polls until a
        // started activity is recorded.
        waitFor(() -> shadowOf(begin).peekNextStartedActivity() != null);
        Intent home = shadowOf(begin).getNextStartedActivity();
        assertEquals("android.intent.action.d.HomeActivity", home.getAction());
        assertTrue(home.hasCategory("com.alribex.mamaxiqu.category"));
        assertEquals(1, BaseApplication.config.getReviewed());
        // Consent is also kept in the cache under the "friendsMessage" key.
        assertEquals("agreed", BaseApplication.cacheDao.getValue("friendsMessage"));
        assertTrue(begin.isFinishing());

        // a splash ad kind that this build has no ad for goes home too
        org.robolectric.util.ReflectionHelpers.setField(BaseApplication.config, "adType", "oppo");
        BaseApplication.config.fake_splash = true;
        begin.showSplashAd();
        // Both fields are restored straight after the call because config is a static that later
        // tests share.
        BaseApplication.config.fake_splash = false;
        org.robolectric.util.ReflectionHelpers.setField(BaseApplication.config, "adType", "无");
        assertEquals("android.intent.action.d.HomeActivity", shadowOf(begin).getNextStartedActivity().getAction());
    }

    @Test
    public void decliningStaysOnThePromptAndAFailedConfigStillGoesHome() throws Exception {
        BeginActivity begin = launch();
        clickInDialog("不同意");
        // Two seconds of looper time would let any delayed navigation run, so a null next activity
        // means none was scheduled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(begin).getNextStartedActivity());
        assertFalse(begin.isFinishing());

        // With the server down, the config request fails. Agreeing must still reach HomeActivity.
        ApiServer.stop();
        BeginActivity again = launch();
        clickInDialog("同意");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("android.intent.action.d.HomeActivity", shadowOf(again).getNextStartedActivity().getAction());
    }
}
