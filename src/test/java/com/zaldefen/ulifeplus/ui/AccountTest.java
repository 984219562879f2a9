/*
 * Exercises the app's account screens under Robolectric against the platform model of Simulation.
 * Tests launch activities with Screens.launch, fill fields with type, click views, and check
 * toasts, the next started activity, or a direct GosSession login. Robolectric records the
 * activities a screen starts without opening them. So a test reads the recorded intent and
 * launches the target itself, walking a flow one screen at a time. Asynchronous platform answers
 * are awaited with waitFor. Helpers such as register and loginCode call GosSession directly to set
 * up or verify state without going through the screens.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.launcher;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.account.DeleteAccountActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.feedback.FeedResultActivityCM;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivity;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.login.ChooseCountryActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;
import com.zaldefen.ulifeplus.ui.psw.modify.MineSettingActivity;
import com.zaldefen.ulifeplus.ui.psw.modify.ModifyPswActivity;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;
import com.zaldefen.ulifeplus.ui.verifycode.VerifyCodeActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens: sign in, country, sign-up and reset (quick and classic), settings, password, delete, feedback, update. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String USER = "ann@example.org";
    private static final String PSW = "pass1234";
    private static final String DEVICE = "A99762101001001";

    @Before
    public void setUp() {
        Screens.reset();
        // Set before any screen is launched, so each test starts with the same value of this
        // preference and not with one an earlier test left behind.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
    }

    @Test
    public void signInRefusesAnEmptyOrMalformedAccountAndAWrongPassword() {
        // The account exists before the screen opens. From here on, only the screen's own checks
        // and the typed password decide each outcome.
        register(USER, PSW);
        Activity login = loginScreen();
        type(login, R.id.et_password, PSW);
        // With a password typed but no account name, the login button stays disabled.
        assertFalse("no sign in without an account", login.findViewById(R.id.btn_login).isEnabled());
        // A malformed account is refused locally with a toast before any platform call.
        type(login, R.id.et_userName, "not-an-address-at-all");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.username_format_error_tip), toast());
        type(login, R.id.et_userName, USER);
        // abcdefgh is refused by the screen's password format check. wrong9999 passes that check
        // and reaches the platform, whose WRONG_PASSWORD code shows up inside the toast text.
        type(login, R.id.et_password, "abcdefgh");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.password_format_error_tip), toast());
        type(login, R.id.et_password, "wrong9999");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> toast() != null && toast().contains(String.valueOf(PlatformModel.WRONG_PASSWORD)));
        // After a refused login, no activity has been started.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        type(login, R.id.et_password, PSW);
        login.findViewById(R.id.btn_login).performClick();
        // next only peeks, so the recorded intent stays queued for the rest of the flow.
        waitFor(() -> MainActivityCM.class.getName().equals(next(login)));
    }

    @Test
    public void aChosenCountryComesBackToTheLoginScreen() {
        Activity login = loginScreen();
        // The country row starts ChooseCountryActivity for a result. The recorded intent is reused
        // below to deliver that result back.
        login.findViewById(R.id.ll_country).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ChooseCountryActivity.class.getName(), intent.getComponent().getClassName());
        Activity choose = launch(ChooseCountryActivity.class, intent);
        ((EditText) choose.findViewById(R.id.et_search)).setText("Germany");
        // Typing into the search field filters the list. idle runs the posted work so the adapter
        // holds the filtered rows.
        idle();
        // The list is measured and laid out by hand so that getChildAt(0) returns a row. Without a
        // layout pass, the RecyclerView has no child views.
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        row.performClick();
        waitFor(choose::isFinishing);
        // The chooser finishes with result code 100. receiveResult hands that code and the result
        // intent back to the login screen, as onActivityResult would.
        assertEquals(100, shadowOf(choose).getResultCode());
        shadowOf(login).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("Germany", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
    }

    @Test
    public void quickSignUpFromTheSplashMakesAnAccountThatSignsIn() {
        Activity splash = launch(SplashActivityCM.class, launcher());
        splash.findViewById(R.id.btn_register).performClick();
        // The register button first shows a dialog. Its yes button leads to QuickSignUpActivityCM.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Activity quick = launch(QuickSignUpActivityCM.class, shadowOf(splash).getNextStartedActivity());
        quickFlow(quick, USER, PSW);
        waitFor(() -> quick.getString(R.string.sign_up_sign_up_success).equals(toast()));
        // Signing in through the real login screen confirms that the quick sign-up created a
        // usable account.
        signInThroughLogin(USER, PSW);
    }

    @Test
    public void quickResetSetsANewPasswordAndTheOldOneFails() {
        register(USER, PSW);
        Activity login = loginScreen();
        login.findViewById(R.id.btn_forgetPwd).performClick();
        // Forget password opens the same QuickSignUpActivityCM. The title check shows that it is
        // in reset mode.
        Activity quick = launch(QuickSignUpActivityCM.class, shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.login_forget_password),
                ((TextView) quick.findViewById(R.id.tv_title)).getText().toString());
        quickFlow(quick, USER, "newpass99");
        waitFor(() -> quick.getString(R.string.forget_pwd_reset_success).equals(toast()));
        // loginCode goes straight to GosSession, so the result reflects the model's stored
        // password and not the screen state.
        assertEquals(PlatformModel.WRONG_PASSWORD, loginCode(USER, PSW));
        assertEquals(0, loginCode(USER, "newpass99"));
    }

    @Test
    public void classicSignUpTakesTheCodeThenThePassword() {
        Activity login = loginScreen();
        login.findViewById(R.id.tv_signUp).performClick();
        // The classic sign-up takes the code on VerifyCodeActivity first, then the password on
        // SignUpActivityCM.
        Activity verify = launch(VerifyCodeActivity.class, shadowOf(login).getNextStartedActivity());
        type(verify, R.id.et_account, USER);
        verify.findViewById(R.id.tv_getVerifyCode).performClick();
        // Waits until the model has issued a code for USER before typing it in.
        waitFor(() -> PlatformModel.verifyCode(USER) != null);
        type(verify, R.id.et_verifyCode, PlatformModel.verifyCode(USER));
        verify.findViewById(R.id.btn_next_step).performClick();
        Intent intent = shadowOf(verify).getNextStartedActivity();
        assertEquals(SignUpActivityCM.class.getName(), intent.getComponent().getClassName());
        Activity signUp = launch(SignUpActivityCM.class, intent);
        assertEquals(signUp.getString(R.string.quick_register), ((TextView) signUp.findViewById(R.id.text_title)).getText().toString());
        type(signUp, R.id.et_inputPwd, PSW);
        // The confirmation differs from PSW by one character. The screen answers with the
        // psw_bu_yi_zhi toast, checked right away with no waiting.
        type(signUp, R.id.et_inputPwdAgain, "pass12345");
        ((CheckBox) signUp.findViewById(R.id.cbox_readAgreement)).setChecked(true);
        signUp.findViewById(R.id.btn_signUp).performClick();
        assertEquals(signUp.getString(R.string.psw_bu_yi_zhi), toast());
        type(signUp, R.id.et_inputPwdAgain, PSW);
        signUp.findViewById(R.id.btn_signUp).performClick();
        // Retries a direct login until it returns 0, which happens once the registration has
        // reached the model.
        waitFor(() -> loginCode(USER, PSW) == 0);
    }

    @Test
    public void classicResetTakesTheCodeThenTheNewPassword() {
        register(USER, PSW);
        // Built by hand with the forget-password target and a country model, so the code screen
        // then leads to ForgetPwdActivityCM instead of the sign-up screen.
        Intent start = new Intent(UlifeplusApp.app, VerifyCodeActivity.class)
                .putExtra(VerifyCodeActivity.EXTRA_TO_WHERE, VerifyCodeActivity.TO_FORGET_PWD)
                .putExtra("SortModel", com.zaldefen.ulifeplus.utils.Utils.initCountryChoose(UlifeplusApp.app, false));
        Activity verify = launch(VerifyCodeActivity.class, start);
        type(verify, R.id.et_account, USER);
        verify.findViewById(R.id.tv_getVerifyCode).performClick();
        waitFor(() -> PlatformModel.verifyCode(USER) != null);
        type(verify, R.id.et_verifyCode, PlatformModel.verifyCode(USER));
        verify.findViewById(R.id.btn_next_step).performClick();
        Intent intent = shadowOf(verify).getNextStartedActivity();
        assertEquals(ForgetPwdActivityCM.class.getName(), intent.getComponent().getClassName());
        Activity reset = launch(ForgetPwdActivityCM.class, intent);
        type(reset, R.id.et_inputPwd, "newpass99");
        type(reset, R.id.et_inputPwdAgain, "newpass99");
        reset.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> reset.getString(R.string.forget_pwd_reset_success).equals(toast()));
        assertEquals(PlatformModel.WRONG_PASSWORD, loginCode(USER, PSW));
        assertEquals(0, loginCode(USER, "newpass99"));
    }

    @Test
    public void changePasswordFromTheSettingsMenuThenTheOldOneFails() {
        register(USER, PSW);
        signInThroughLogin(USER, PSW);
        Activity setting = open(PersonalInformationActivity.class, R.id.personal_miv_setting, MineSettingActivity.class);
        setting.findViewById(R.id.minesetting_miv_modifypsw).performClick();
        Activity modify = launch(ModifyPswActivity.class, shadowOf(setting).getNextStartedActivity());
        type(modify, R.id.et_old_psw, PSW);
        type(modify, R.id.et_new_psw, "abcdefgh");
        type(modify, R.id.et_new_psw_again, "abcdefgh");
        modify.findViewById(R.id.btn_save_psw).performClick();
        // The same letters-only password that the login screen refused is refused here too, before
        // any platform call.
        assertEquals(modify.getString(R.string.password_format_error_tip), toast());
        type(modify, R.id.et_new_psw, "newpass99");
        type(modify, R.id.et_new_psw_again, "newpass99");
        modify.findViewById(R.id.btn_save_psw).performClick();
        waitFor(() -> modify.getString(R.string.modify_success).equals(toast()));
        // After the change, the app starts the login screen. nextApp reads it from the
        // application, which is where the start was recorded.
        waitFor(() -> LoginActivityCM.class.getName().equals(nextApp()));
        assertEquals(PlatformModel.WRONG_PASSWORD, loginCode(USER, PSW));
        assertEquals(0, loginCode(USER, "newpass99"));
    }

    @Test
    public void deleteAccountWithItsCodeEndsTheAccount() {
        register(USER, PSW);
        signInThroughLogin(USER, PSW);
        Activity delete = open(PersonalInformationActivity.class, R.id.personal_miv_delete, DeleteAccountActivity.class);
        delete.findViewById(R.id.btn_delete_get_code).performClick();
        waitFor(() -> delete.findViewById(R.id.group_delete).getVisibility() == View.VISIBLE);
        // The code input is the first child of the pc_code view group, so the code is typed into
        // that EditText.
        EditText code = (EditText) ((ViewGroup) delete.findViewById(R.id.pc_code)).getChildAt(0);
        code.setText(PlatformModel.verifyCode(USER));
        delete.findViewById(R.id.btn_delete_confirm).performClick();
        waitFor(() -> LoginActivityCM.class.getName().equals(nextApp()));
        // After deletion, a direct login gets NO_ACCOUNT instead of WRONG_PASSWORD.
        assertEquals(PlatformModel.NO_ACCOUNT, loginCode(USER, PSW));
    }

    @Test
    public void feedbackIsTypedAndThanked() {
        register(USER, PSW);
        signInThroughLogin(USER, PSW);
        Activity feedback = open(PersonalInformationActivity.class, R.id.personal_miv_feedback, FeedbackActivity.class);
        type(feedback, R.id.feedback_editText, "The live view is great");
        // The typed text is 22 characters long, so the counter reads the length over the 500
        // limit.
        assertEquals("22/500", ((TextView) feedback.findViewById(R.id.feedback_limit)).getText().toString());
        feedback.findViewById(R.id.feedback_submit).performClick();
        Intent intent = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FeedResultActivityCM.class.getName(), intent.getComponent().getClassName());
        Activity result = launch(FeedResultActivityCM.class, intent);
        assertEquals(result.getString(R.string.feedback_page_title),
                ((TextView) result.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aNewerAppVersionIsOfferedAndDownloaded() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.getResponseHeaders().add("Content-MD5", "1B2M2Y8AsgTpgAmY7PhCfg==");
            // Answers with headers only. In HttpServer, a length of -1 means no body is sent.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            // The update record points at the local server's URL. The main screen's update check
            // is expected to offer it once auto update is on.
            PlatformModel.setAppVersion(new JSONObject().put("PackageUrl", url).put("VersionName", "9.9.9")
                    .put("VersionNumber", 99999).put("UpdateDes", "Faster live view"));
            com.zaldefen.ulifeplus.entity.UpdateInfo.getInstance().setAutoUpdate(true);
            register(USER, PSW);
            signInThroughLogin(USER, PSW);
            Activity main = launch(MainActivityCM.class, null);
            waitFor(() -> UpdateActivityCM.class.getName().equals(next(main)));
            Intent offer = shadowOf(main).getNextStartedActivity();
            Activity update = launch(UpdateActivityCM.class, offer);
            assertTrue(((TextView) update.findViewById(R.id.tv_versionName)).getText().toString().endsWith("9.9.9"));
            assertEquals("Faster live view", ((TextView) update.findViewById(R.id.tv_updateContent)).getText().toString());
            // without the install permission: this app's page of the setting
            update.findViewById(R.id.btn_update).performClick();
            // The first click, made without install permission, starts the system settings page
            // for this package instead of a download.
            Intent settings = shadowOf(update).getNextStartedActivity();
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            assertEquals("package:" + UlifeplusApp.app.getPackageName(), settings.getDataString());
            // Grants the permission, then launches a fresh update screen with the same offer
            // intent so the click takes the download path.
            shadowOf(UlifeplusApp.app.getPackageManager()).setCanRequestPackageInstalls(true);
            update = launch(UpdateActivityCM.class, offer);
            update.findViewById(R.id.btn_update).performClick();
            DownloadManager dm = (DownloadManager) update.getSystemService(Activity.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(dm).getRequestCount());
            // The stored value is the version name, an underscore and the DownloadManager id. For
            // example, 9.9.9_7 gives the prefix 9.9.9_ and the id 7 via substring(6).
            String id = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, "");
            assertEquals("9.9.9_", id.substring(0, 6));
            assertEquals(url, shadowOf(shadowOf(dm).getRequest(Long.parseLong(id.substring(6)))).getUri().toString());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server bound to its
            // port.
            server.stop(0);
        }
    }

    @Test
    public void policyLinksOpenTheWebPageAndNoReplyOpensTheNetCheck() throws Exception {
        Activity quick = launch(QuickSignUpActivityCM.class, null);
        quick.findViewById(R.id.tv_user_agreement).performClick();
        Intent web = shadowOf(quick).getNextStartedActivity();
        assertEquals(WebPageActivityCM.class.getName(), web.getComponent().getClassName());
        Activity page = launch(WebPageActivityCM.class, web);
        assertNotNull(page.findViewById(R.id.text_title));
        android.webkit.WebView view = page.findViewById(R.id.web_view);
        // The error is raised by hand through the WebViewClient that the page installed.
        shadowOf(view).getWebViewClient().onReceivedError(view, null, null); // the web address cannot be loaded
        String local = shadowOf(view).getLastLoadedUrl(); // the app's own copy then, which it ships
        assertEquals(page.getString(R.string.local_uri), local);
        // The \A delimiter makes the Scanner return the whole asset as one token, so the heading
        // can be searched in the full file.
        assertTrue(new java.util.Scanner(page.getAssets().open(local.replace("file:///android_asset/", ""))).useDelimiter("\\A").next()
                .contains("<h1>User Agreement and Privacy Policy</h1>"));

        register(USER, PSW);
        // The current LoginRequest handler is saved before being replaced by one that returns
        // null. The finally block puts it back, so later tests get normal logins.
        PlatformSession.Handler server = handlers().get("LoginRequest");
        PlatformSession.register("LoginRequest", (type, json) -> null); // the server does not answer
        try {
            Activity login = loginScreen();
            type(login, R.id.et_userName, USER);
            type(login, R.id.et_password, PSW);
            login.findViewById(R.id.btn_login).performClick();
            // With no reply to the login, the screen moves to NetCheckActivity. The wait is raised
            // to 20 s for that.
            waitFor(() -> NetCheckActivity.class.getName().equals(next(login)), 20000);
            Activity check = launch(NetCheckActivity.class, shadowOf(login).getNextStartedActivity());
            assertFalse(((TextView) check.findViewById(R.id.tv_net_state)).getText().toString().isEmpty());
        } finally {
            PlatformSession.register("LoginRequest", server);
        }
    }

    /**
     * Reads the private static HANDLERS map of PlatformSession by reflection. get(null) works
     * because the field is static. A missing field becomes an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, PlatformSession.Handler> handlers() {
        try {
            java.lang.reflect.Field field = PlatformSession.class.getDeclaredField("HANDLERS");
            field.setAccessible(true);
            return (java.util.Map<String, PlatformSession.Handler>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anEndedSessionIsLoggedInAgainByTheKeepAlive() {
        register(USER, PSW);
        signInThroughLogin(USER, PSW);
        java.util.List<PlatResult> logins = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Only successful logins are collected, so the sign-in already done above does not count
        // once this callback is added.
        OnPlatformEventCallback callback = r -> {
            if (r.getPlatCmd() == PlatResult.PlatCmd.login && r.getResponseCode() == 0) {
                logins.add(r);
            }
        };
        GosSession.getSession().addOnPlatformEventCallback(callback);
        // Ends USER's sessions in the model. The app then has to log in again by itself, which the
        // callback observes. The 45 s wait covers a heartbeat with margin.
        PlatformModel.endSessions(USER);
        // the heartbeat runs every 30 s
        waitFor(() -> !logins.isEmpty(), 45000);
        GosSession.getSession().removeOnPlatformEventCallback(callback);
        assertEquals(USER, ((com.obravia.platform.api.result.LoginResult) logins.get(0)).userName);
    }

    @Test
    public void theAccessTokenIsRefreshedAndAFailedRefreshAsksForANewLogin() {
        // A static flag, so the finally block turns it off again. Otherwise the token refresh
        // would stay on for every later test.
        PlatModule.IS_USER_ACCESSTOKEN = true;
        try {
            register(USER, PSW);
            signInThroughLogin(USER, PSW);
            String first = PlatModule.accessToken;
            assertNotNull(first);
            // idleFor advances looper time by two hours without real waiting, so the scheduled
            // token refresh runs and replaces the token.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
            waitFor(() -> !first.equals(PlatModule.accessToken));
            PlatformModel.endSessions(USER);
            // With the sessions ended, the next refresh fails and PlatModule shows mRefreshDialog.
            // Its yes button then leads to the login screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
            waitFor(() -> PlatModule.mRefreshDialog != null && PlatModule.mRefreshDialog.isShowing());
            PlatModule.mRefreshDialog.findViewById(R.id.btn_yes).performClick();
            waitFor(() -> LoginActivityCM.class.getName().equals(nextApp()));
        } finally {
            PlatModule.IS_USER_ACCESSTOKEN = false;
        }
    }

    @Test
    public void theDeviceListIsFetchedAfterLogin() {
        register(USER, PSW);
        // Giving the simulated device USER as owner puts it in that account's device list.
        Simulation.DEVICES.get(DEVICE).owner = USER;
        signInThroughLogin(USER, PSW);
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false); // the add-device guide was seen before
        launch(MainActivityCM.class, null);
        waitFor(() -> DeviceManager.getInstance().getDevice(DEVICE) != null);
        // The name comes from the simulated device record, which shows that the list was fetched
        // after login.
        assertEquals("Living room", DeviceManager.getInstance().getDevice(DEVICE).deviceName);
    }

    @Test
    public void aPassThroughCallReachesThePlatform() {
        register(USER, PSW);
        Simulation.DEVICES.get(DEVICE).owner = USER;
        signInThroughLogin(USER, PSW);
        // platform runs the call and returns the result for the given command. The rename is
        // followed by a list fetch, and DeviceManager is then polled until it holds the new name.
        assertEquals(0, platform(PlatResult.PlatCmd.modifyDeviceAttr, () -> PlatModule.getModule().modifyDeviceAttr(DEVICE, "Kitchen")).getResponseCode());
        assertEquals(0, platform(PlatResult.PlatCmd.getDeviceList, () -> PlatModule.getModule().getDeviceList()).getResponseCode());
        waitFor(() -> DeviceManager.getInstance().getDevice(DEVICE) != null
                && "Kitchen".equals(DeviceManager.getInstance().getDevice(DEVICE).deviceName));
    }

    // ------------------------------------------------------------------ helpers

    /** Account, code and password panels of the quick sign-up / reset screen. */
    private void quickFlow(Activity quick, String account, String psw) {
        type(quick, R.id.et_account, account);
        ((CheckBox) quick.findViewById(R.id.cbox_readAgreement)).setChecked(true);
        quick.findViewById(R.id.btn_account_next_step).performClick();
        waitFor(() -> quick.findViewById(R.id.ll_verify_code).getVisibility() == View.VISIBLE);
        EditText code = (EditText) ((ViewGroup) quick.findViewById(R.id.pc_code)).getChildAt(0);
        code.setText(PlatformModel.verifyCode(account));
        quick.findViewById(R.id.btn_code_next_step).performClick();
        assertEquals(View.VISIBLE, quick.findViewById(R.id.ll_sign_up_password).getVisibility());
        type(quick, R.id.et_pwd, psw);
        type(quick, R.id.et_pwd2, psw);
        quick.findViewById(R.id.btn_confirm_sign_up).performClick();
    }

    /** Opens the account page and the screen its item leads to. */
    private Activity open(Class<? extends Activity> page, int item, Class<? extends Activity> target) {
        Activity personal = launch(page, null);
        personal.findViewById(item).performClick();
        Intent intent = shadowOf(personal).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return launch(target, intent);
    }

    /**
     * Registers through GosSession without any screen. The code is requested first so that
     * PlatformModel.verifyCode(user) has a value for regist.
     */
    private void register(String user, String psw) {
        GosSession session = GosSession.getSession();
        platform(PlatResult.PlatCmd.getVerifyCode, () -> session.getVerifyCode(1, user, 2, 1, "", ""));
        assertEquals(0, platform(PlatResult.PlatCmd.regist, () -> session.regist(2, 1, user, psw, "", "", "",
                PlatformModel.verifyCode(user), "", true)).getResponseCode());
    }

    /** The stand-in's answer to a login with these credentials, as the login screen sends them. */
    private static int loginCode(String user, String psw) {
        return platform(PlatResult.PlatCmd.login, () -> GosSession.getSession().login(user, psw, "", true)).getResponseCode();
    }

    /**
     * Reaches the login screen the way a user does, through the splash screen's login button.
     */
    private Activity loginScreen() {
        Activity splash = launch(SplashActivityCM.class, launcher());
        splash.findViewById(R.id.btn_login).performClick();
        return launch(LoginActivityCM.class, shadowOf(splash).getNextStartedActivity());
    }

    private void signInThroughLogin(String user, String psw) {
        Activity login = loginScreen();
        type(login, R.id.et_userName, user);
        type(login, R.id.et_password, psw);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> MainActivityCM.class.getName().equals(next(login)));
    }

    /**
     * idle after setText lets work posted by the field's text listeners run before the next step
     * reads state.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static String toast() {
        // Idles first so that toasts posted to the main looper are shown before the latest one is
        // read.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String next(Activity activity) {
        // Peeks instead of taking, so getNextStartedActivity can still return the same intent
        // afterwards.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String nextApp() {
        // Used for starts made from the application context, which Robolectric records on the
        // application and not on an activity.
        Intent intent = shadowOf(UlifeplusApp.app).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

}
