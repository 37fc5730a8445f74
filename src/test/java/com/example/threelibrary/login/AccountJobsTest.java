/*
 * Drives the account screens end to end, from login and both register flows to forgotten password,
 * profile, settings, cancellation, sharing, update check, feedback and privacy. Each test runs
 * against a local server started before it and stopped after it. Login outcomes are read back
 * through TrStatic (getUserUuid, getUserInfo, checkLoggedIn) and through the latest toast or
 * dialog. SMS codes are read with SMSSDK.lastCode after the send button is tapped, so that tap
 * must come first. logIn, registerUpToTheNickname and noPasswordInAnAddress package steps the
 * tests repeat. The tests expect the server to know 13800000001 as u1001 with password 123456 and
 * 13800000002 as u1002 with 654321.
 */
package com.example.threelibrary.login;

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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alribex.mamaxiqu.AppTestSupport;
import com.belsatra.laiyiduan.login.FogetpasswordActivity;
import com.belsatra.laiyiduan.login.LoginActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.CacheUtils;
import com.example.threelibrary.util.TrStatic;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.smssdk.SMSSDK;

/** The 个人 (user) jobs: login, register, forgotten password, profile, settings, share, update, feedback, privacy. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void server() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Gives the text of the latest toast, or null when none was shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** No password went out in a request's address (it travels in the request body). */
    private static void noPasswordInAnAddress() {
        // ApiServer.addresses holds every request address the server received; the whole list is
        // the failure message.
        assertFalse(ApiServer.addresses.toString(), ApiServer.addresses.stream().anyMatch(a -> a.contains("password=")));
    }

    /** Logs in on the phone login screen, as ChooseLoginActivity opens it. */
    private static LoginActivity logIn(String tel, String password) throws Exception {
        // Running pending main-thread work before the reset lets a late toast from an earlier
        // screen fire now, instead of ending the wait below too early.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tel, tel);
        type(login, R.id.password, password);
        login.findViewById(R.id.submit).performClick();
        // The wait also ends on any toast, so failed logins return too; callers check the toast or
        // the login state.
        waitFor(() -> login.isFinishing() || toast() != null);
        return login;
    }

    /** Registers on the newer register screen (agreement, SMS code, password) up to its nickname dialog. */
    private static RegisterActivity registerUpToTheNickname(String tel, String password) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        type(register, R.id.tel, tel);
        register.findViewById(R.id.btn_djs).performClick();
        // The code can be read only after the send button has asked for it.
        type(register, R.id.code, SMSSDK.lastCode(tel));
        type(register, R.id.password, password);
        register.findViewById(R.id.registerpost).performClick();
        // The nickname step is reached once a view with id characterEditText can be found.
        waitFor(() -> register.findViewById(R.id.characterEditText) != null);
        return register;
    }

    private static UserInfo user(String json) {
        return new Gson().fromJson(json, UserInfo.class);
    }

    @Test
    public void theLoginPromptLeadsToThePhoneLoginWhichStoresTheAccount() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // With no user cached, checkLoggedIn(true) returns false and starts the login chooser from
        // the current activity.
        assertFalse(TrStatic.checkLoggedIn(true));
        Intent prompt = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseLoginActivity.class.getName(), prompt.getComponent().getClassName());

        ActivityController<ChooseLoginActivity> chooser = Robolectric.buildActivity(ChooseLoginActivity.class, prompt).setup();
        chooser.get().findViewById(R.id.qq_login).performClick();
        // QQ login with no QQ client installed stops at a toast and starts nothing.
        waitFor(() -> "没有检测到QQ客户端哦".equals(toast()));
        chooser.get().findViewById(R.id.phone_login).performClick();
        Intent phone = shadowOf(chooser.get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, phone).setup().get();
        type(login, R.id.tel, "13800000001");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.submit).performClick();
        waitFor(login::isFinishing);

        assertEquals("登录成功", toast());
        assertEquals("u1001", TrStatic.getUserUuid());
        assertEquals("票友小张", TrStatic.getUserInfo().getNickname());
        // The chooser reacts to the finished login when it resumes, setting RESULT_OK and
        // finishing.
        chooser.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser.get()).getResultCode());
        assertTrue(chooser.get().isFinishing());
    }

    @Test
    public void aWrongPasswordOrAnUnknownPhoneIsRefused() throws Exception {
        LoginActivity login = logIn("13800000001", "000000");
        assertEquals("手机号或密码错误", toast());
        // A refused login keeps the screen open and logs no one in.
        assertFalse(login.isFinishing());
        assertFalse(TrStatic.checkLoggedIn(false));

        logIn("13811112222", "123456");
        assertEquals("手机号或密码错误", toast());
        // "-1" is the uuid reported while no one is logged in.
        assertEquals("-1", TrStatic.getUserUuid());
    }

    @Test
    public void registeringWithAnSmsCodeLogsTheNewUserInAndNamesThem() throws Exception {
        RegisterActivity register = registerUpToTheNickname("13900000009", "opera2026");

        // Registering already logs the new user in before the nickname step; the uuid is kept to
        // show naming keeps the same account.
        String uuid = TrStatic.getUserUuid();
        assertEquals("13900000009", TrStatic.getUserInfo().getTel());
        type(register, R.id.characterEditText, "新票友");
        register.findViewById(R.id.dialog_sure).performClick();
        waitFor(register::isFinishing);
        assertEquals("起名成功", toast());
        assertEquals("新票友", TrStatic.getUserInfo().getNickname());
        assertEquals(uuid, TrStatic.getUserUuid());

        // the password went encrypted; the account logs in with it
        TrStatic.logout();
        logIn("13900000009", "opera2026");
        assertEquals(uuid, TrStatic.getUserUuid());
        // The login above also sent the password, and neither request carried it in its address.
        noPasswordInAnAddress();
    }

    @Test
    public void registeringIsRefusedWithoutAgreementPhoneOrTheRightCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.registerpost).performClick();
        waitFor(() -> toast() != null);
        assertEquals("请先勾选同意后再进行注册", toast());

        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        register.findViewById(R.id.registerpost).performClick();
        // With the agreement ticked, an empty phone is the next refusal.
        waitFor(() -> "请输入手机号".equals(toast()));

        type(register, R.id.tel, "13900000010");
        type(register, R.id.password, "opera2026");
        register.findViewById(R.id.btn_djs).performClick();
        // Picks a code sure to differ from the one sent: "000000" unless that was the code, then
        // "111111".
        type(register, R.id.code, "000000".equals(SMSSDK.lastCode("13900000010")) ? "111111" : "000000");
        register.findViewById(R.id.registerpost).performClick();
        // A wrong code is reported in a dialog, not a toast.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码不正确"));

        // a phone that has an account already
        type(register, R.id.tel, "13800000002");
        register.findViewById(R.id.btn_djs).performClick();
        type(register, R.id.code, SMSSDK.lastCode("13800000002"));
        register.findViewById(R.id.registerpost).performClick();
        // 13800000002 already has an account, so registration stops even with the right code.
        waitFor(() -> "该手机号已经注册".equals(toast()));
        // No refused step logs anyone in.
        assertFalse(TrStatic.checkLoggedIn(false));
    }

    @Test
    public void theLoginScreensOwnRegisterTakesAnSmsCodeAndANickname() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        find(login.getWindow().getDecorView(), "注册账号").performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The login screen's link opens a separate RegisterActivity from another package, named in
        // full since this package has its own.
        com.belsatra.laiyiduan.login.RegisterActivity register =
                Robolectric.buildActivity(com.belsatra.laiyiduan.login.RegisterActivity.class, intent).setup().get();
        type(register, R.id.tel, "13900000011");
        register.findViewById(R.id.btn_djs).performClick();
        type(register, R.id.code, SMSSDK.lastCode("13900000011"));
        type(register, R.id.password, "xiqu11");
        register.findViewById(R.id.registerpost).performClick();
        waitFor(() -> register.findViewById(R.id.characterEditText) != null);
        // This flow shows its success toast before the nickname step and stores the phone at once.
        assertEquals("注册成功", toast());
        assertEquals("13900000011", TrStatic.getUserInfo().getTel());

        type(register, R.id.characterEditText, "黄梅戏迷");
        register.findViewById(R.id.dialog_sure).performClick();
        waitFor(register::isFinishing);
        // getNickname returns the name the activity kept after the dialog was confirmed.
        assertEquals("黄梅戏迷", register.getNickname());
        TrStatic.logout();
        logIn("13900000011", "xiqu11");
        // The name also reached the server, since a fresh login returns it.
        assertEquals("黄梅戏迷", TrStatic.getUserInfo().getNickname());
        noPasswordInAnAddress();
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSmsCheck() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        find(login.getWindow().getDecorView(), "忘记密码").performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        FogetpasswordActivity forgot = Robolectric.buildActivity(FogetpasswordActivity.class, intent).setup().get();
        type(forgot, R.id.tel, "13800000002");
        forgot.findViewById(R.id.btn_djs).performClick();
        String code = SMSSDK.lastCode("13800000002");
        type(forgot, R.id.password, "newpass8");
        // Same choice of a surely wrong code as in the refusal test.
        type(forgot, R.id.code, "000000".equals(code) ? "111111" : "000000");
        forgot.findViewById(R.id.submit).performClick();
        waitFor(() -> "验证码有误".equals(toast()));

        // A new code is requested instead of retrying the refused one.
        forgot.findViewById(R.id.btn_djs).performClick();
        type(forgot, R.id.code, SMSSDK.lastCode("13800000002"));
        forgot.findViewById(R.id.submit).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("密码修改成功", toast());

        logIn("13800000002", "654321");
        // After the change the old password 654321 no longer logs in.
        assertFalse(TrStatic.checkLoggedIn(false));
        logIn("13800000002", "newpass8");
        assertEquals("u1002", TrStatic.getUserUuid());
        noPasswordInAnAddress();
    }

    @Test
    public void theProfileScreenShowsAndChangesTheAccount() throws Exception {
        logIn("13800000001", "123456");
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), com.belsatra.laiyiduan.login.InfoActivity.class);
        com.belsatra.laiyiduan.login.InfoActivity info = Robolectric.buildActivity(com.belsatra.laiyiduan.login.InfoActivity.class, intent).setup().get();
        assertEquals("票友小张", ((TextView) info.findViewById(R.id.nickname)).getText().toString());
        assertEquals("1970-01-01", ((TextView) info.findViewById(R.id.daySelect)).getText().toString());

        // the avatar: the system picker, the crop screen, then the upload
        info.findViewById(R.id.header).performClick();
        // Tapping the avatar asks the system picker for content, expecting a result.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File picked = java.io.File.createTempFile("picked", ".png");
        // The picked file holds only the first four bytes of the PNG signature.
        java.nio.file.Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        // The picked image is sent on to the crop screen as a second result request.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        java.io.File cropped = java.io.File.createTempFile("avatar", ".png");
        java.nio.file.Files.copy(picked.toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The crop result is delivered only once the screen holds its upload token, read from the
        // private field.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(info, "token") != null);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(cropped)));
        // After the upload the avatar field holds the cropped file's name, which the profile save
        // then sends.
        waitFor(() -> cropped.getName().equals(org.robolectric.util.ReflectionHelpers.getField(info, "avatar")));

        type(info, R.id.nickname, "老票友");
        ((TextView) info.findViewById(R.id.daySelect)).setText("1968-3-8");
        ((android.widget.Spinner) info.findViewById(R.id.sp)).setSelection(2);
        info.findViewById(R.id.send).performClick();
        waitFor(info::isFinishing);

        assertEquals("老票友", TrStatic.getUserInfo().getNickname());
        assertEquals(cropped.getName(), TrStatic.getUserInfo().getAvatar());
        // Spinner position 2 gives sex "2".
        assertEquals("2", info.getSex());
        assertEquals("1968-3-8", info.getBirthday());
        noPasswordInAnAddress();
    }

    @Test
    public void anAccountFromTheNewerRegisterEditsItsProfileAfterBindingAPhone() throws Exception {
        RegisterActivity register = registerUpToTheNickname("13900000012", "laoli1234");
        type(register, R.id.characterEditText, "花脸老李");
        register.findViewById(R.id.dialog_sure).performClick();
        waitFor(register::isFinishing);

        // Built with no intent, the bind screen binds the phone to the user just registered.
        BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class).setup().get();
        type(bind, R.id.tel, "13900000013");
        bind.findViewById(R.id.btn_djs).performClick();
        type(bind, R.id.code, SMSSDK.lastCode("13900000013"));
        bind.findViewById(R.id.bind_submit).performClick();
        waitFor(bind::isFinishing);

        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), com.belsatra.laiyiduan.login.InfoActivity.class);
        com.belsatra.laiyiduan.login.InfoActivity info = Robolectric.buildActivity(com.belsatra.laiyiduan.login.InfoActivity.class, intent).setup().get();
        assertEquals("花脸老李", ((TextView) info.findViewById(R.id.nickname)).getText().toString());
        type(info, R.id.nickname, "老李");
        info.findViewById(R.id.send).performClick();
        waitFor(info::isFinishing);
        // Saving the profile ends with the login success toast.
        assertEquals("登录成功", toast());
        assertEquals("老李", TrStatic.getUserInfo().getNickname());
        // A fresh screen shows the changed name, so it was stored and not only left on the old
        // screen.
        com.belsatra.laiyiduan.login.InfoActivity again = Robolectric.buildActivity(com.belsatra.laiyiduan.login.InfoActivity.class, intent).setup().get();
        assertEquals("老李", ((TextView) again.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void settingsShowTheBindingsAndLoggingOutClearsTheAccount() throws Exception {
        // A user with a phone and a unionID shows the phone and QQ rows, and offers WeChat binding
        // with no_weixin.
        CacheUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo",
                user("{\"uuid\":\"u1001\",\"tel\":\"13800000001\",\"nickname\":\"票友小张\",\"unionID\":\"qq-77\"}"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tel_wrap).getVisibility());
        assertEquals("13800000001", ((TextView) settings.findViewById(R.id.tel_content)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.qq_wrap).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.no_weixin).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.weixin_wrap).getVisibility());

        // the only social binding can't be removed; WeChat can't bind without its app
        settings.findViewById(R.id.qq_wrap).performClick();
        waitFor(() -> "微信和QQ必须绑定一个哦".equals(toast()));
        settings.findViewById(R.id.no_weixin).performClick();
        waitFor(() -> "没有检测到微信客户端哦".equals(toast()));
        assertFalse(settings.loading.isShow());
        // A user bound only through openid gets the screen with the QQ binding offered.
        CacheUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", user("{\"uuid\":\"u1001\",\"openid\":\"wx-77\"}"));
        SettingActivity weixinOnly = Robolectric.buildActivity(SettingActivity.class).setup().get();
        weixinOnly.findViewById(R.id.no_qq).performClick();
        waitFor(() -> "没有检测到QQ客户端哦".equals(toast()));
        assertFalse(weixinOnly.loading.isShow());

        // a bind the server can't be reached for says so and closes its loading dialog
        ApiServer.stop();
        weixinOnly.loading.show();
        // Both binds are called with empty info while the server is down, to check that the
        // failure path closes the dialog.
        weixinOnly.bindQqInfo(new com.example.threelibrary.model.QQInfo());
        waitFor(() -> !weixinOnly.loading.isShow() && "绑定失败".equals(toast()));
        // Without this reset the first failure's toast would end the second wait at once.
        ShadowToast.reset();
        weixinOnly.loading.show();
        weixinOnly.bindWeInfo(new com.example.threelibrary.model.WeInfo());
        waitFor(() -> !weixinOnly.loading.isShow() && "绑定失败".equals(toast()));

        settings.findViewById(R.id.login_out).performClick();
        // Logging out finishes settings within the click.
        assertTrue(settings.isFinishing());
        assertFalse(TrStatic.checkLoggedIn(false));
        // No user info remains after logout.
        assertNull(TrStatic.getUserInfo());
    }

    @Test
    public void bindingAPhoneFromSettingsShowsItThere() throws Exception {
        // An empty phone counts as no phone, so settings offers no_tel.
        CacheUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", user("{\"uuid\":\"u1002\",\"tel\":\"\"}"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.no_tel).getVisibility());
        settings.findViewById(R.id.no_tel).performClick();
        BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        type(bind, R.id.tel, "13800000001");
        bind.findViewById(R.id.btn_djs).performClick();
        type(bind, R.id.code, SMSSDK.lastCode("13800000001"));
        bind.findViewById(R.id.bind_submit).performClick();
        // 13800000001 already belongs to another account, so the bind is refused and the screen
        // stays open.
        waitFor(() -> "该手机号已绑定其他账号".equals(toast()));

        type(bind, R.id.tel, "13700000002");
        bind.findViewById(R.id.btn_djs).performClick();
        type(bind, R.id.code, SMSSDK.lastCode("13700000002"));
        bind.findViewById(R.id.bind_submit).performClick();
        waitFor(bind::isFinishing);
        assertEquals("13700000002", TrStatic.getUserInfo().getTel());
        // The settings screen still open updates its phone row without being rebuilt.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tel_wrap).getVisibility());
        assertEquals("13700000002", ((TextView) settings.findViewById(R.id.tel_content)).getText().toString());
    }

    @Test
    public void cancellingTheAccountDeletesItAndClosesSettings() throws Exception {
        logIn("13800000002", "654321");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cancellation).performClick();
        CancelActivity cancel = Robolectric.buildActivity(CancelActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.cancel_submit).performClick();
        // Cancellation needs this confirmation in the dialog before it runs.
        clickInDialog("注销");
        waitFor(cancel::isFinishing);

        assertEquals("账号已注销", toast());
        // Cancelling also closes the settings screen that opened it.
        assertTrue(settings.isFinishing());
        assertFalse(TrStatic.checkLoggedIn(false));
        logIn("13800000002", "654321");
        // The cancelled account can no longer log in.
        assertEquals("手机号或密码错误", toast());
    }

    @Test
    public void sharingShowsTheShareMenuWithTheServersLink() throws Exception {
        Intent feedbackPage = new Intent().putExtra("webUrl", "http://127.0.0.1:18080/h5/").putExtra("title", "意见反馈");
        com.example.UniWebView2Activity host = Robolectric.buildActivity(com.example.UniWebView2Activity.class, feedbackPage).setup().get();
        // Given an empty ShareInfo, the call fetches the share data, fills host.shareInfo and
        // shows the share menu.
        TrStatic.fetchShareInfo(true, new com.example.threelibrary.model.ShareInfo(), host);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("妈妈的戏曲--最全的戏曲平台", host.shareInfo.getTitle());

        clickInDialog("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the download address built from the server and TrStatic.appId on the
        // clipboard.
        assertEquals("http://127.0.0.1:18080/appapi/downapp?app=" + TrStatic.appId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void checkingForUpdatesSaysLatestOrOffersTheNewVersion() throws Exception {
        Robolectric.setupActivity(Activity.class);
        // When the installed version is current, the check shows a toast and no dialog.
        TrStatic.checkUpdate(false, true);
        waitFor(() -> toast() != null);
        assertEquals("已经是最新版本，有好的意见可以联系我们哦", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // an older installed version
        android.content.pm.PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Version code 0 makes the server's version newer, so the same call now offers the update
        // in a dialog.
        installed.versionCode = 0;
        TrStatic.checkUpdate(false, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增戏曲收音机，修复已知问题"));

        // the dialog variant of the check
        ShadowDialog.reset();
        Activity host = Robolectric.setupActivity(Activity.class);
        // This variant takes the activity that hosts its dialog.
        TrStatic.checkUpdateWithDialog(false, host);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("发现新版本"));
        assertTrue(texts(dialog).contains("新增戏曲收音机，修复已知问题"));
    }

    @Test
    public void feedbackAndThePrivacyPageOpenTheirWebPages() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // openFeedback starts the web page from the current activity, which is the host.
        TrStatic.openFeedback();
        Intent feedback = shadowOf(host).getNextStartedActivity();
        com.example.UniWebView2Activity page = Robolectric.buildActivity(com.example.UniWebView2Activity.class, feedback).setup().get();
        // Only the prefix is checked, since the loaded address goes on past the feedback route.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(com.example.threelibrary.BaseApplication.h5BaseUrl + "#/pages/common/feedback"));

        // the 隐私政策 entry of the user tab
        Intent privacy = new Intent(host, com.example.JustWebViewActivity.class);
        // The privacy address is the server's /pri/ path with the app id encoded twice, passed
        // through buildRequestParams.
        String url = TrStatic.buildRequestParams(TrStatic.serverUrl + "/pri/" + com.example.threelibrary.util.Base64Codec.encodeTwice(TrStatic.appId)).toString();
        privacy.putExtra("webUrl", url);
        privacy.putExtra("title", "隐私政策");
        com.example.JustWebViewActivity pri = Robolectric.buildActivity(com.example.JustWebViewActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) pri.findViewById(R.id.title_text)).getText().toString());
        // Only the prefix is checked, since what buildRequestParams adds follows it.
        assertTrue(shadowOf(pri.webView).getLastLoadedUrl().startsWith(TrStatic.serverUrl + "/pri/"));
    }
}
