/*
 * Covers app start under Robolectric: the splash choosing between the guide, the login choice and
 * the main screen; the guide's consent gate; auto-login from saved credentials; the restart path
 * from restored screens; and logging out. Tests read the next screen from the intent started on an
 * activity's, or the app's, shadow and launch that screen themselves. signIn registers and logs in
 * through the login screen, so the splash has saved credentials to use. A password change made on
 * the platform side turns the saved password wrong, and the splash must then show the login
 * choice.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.launcher;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.sleep;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.feedback.FeedResultActivityCM;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;
import com.zaldefen.ulifeplus.ui.psw.modify.MineSettingActivity;
import com.zaldefen.ulifeplus.ui.psw.modify.ModifyPswActivity;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.zaldefen.ulifeplus.ui.splash.GuideActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: Application, splash, guide and consent, auto-login, the restart path, log out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The account registered and signed in by signIn.
     */
    private static final String USER = "bob@example.org";

    @Before
    public void setUp() {
        // Every test starts from Screens.reset(), so one test's sign-in or logout does not carry
        // into the next.
        Screens.reset();
    }

    @Test
    public void aFirstRunGoesThroughTheGuideAndItsConsentToTheLoginChoice() {
        // Robolectric has created the Application before the test body runs.
        assertTrue(UlifeplusApp.app != null);
        Activity splash = launch(SplashActivityCM.class, launcher());
        // Taken without waiting, so the splash must choose the guide while it is being created.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivityCM.class.getName(), next.getComponent().getClassName());

        Activity guide = launch(GuideActivityCM.class, next);
        // The consent dialog is shown as soon as the guide opens.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(3, false);
        idle();
        guide.findViewById(R.id.btn_start).performClick();
        // Before consent is given, tapping start must not start any screen.
        assertTrue("no start without consent", shadowOf(guide).getNextStartedActivity() == null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        guide.findViewById(R.id.btn_start).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        // After consent the guide goes back to the splash instead of straight to login.
        assertEquals(SplashActivityCM.class.getName(), next.getComponent().getClassName());

        Activity again = launch(SplashActivityCM.class, next);
        waitFor(again.findViewById(R.id.btn_login)::isShown); // once the platform's address is known
        // The register button is checked alongside login once the choice is shown.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_register).getVisibility());
    }

    @Test
    public void savedCredentialsLogInAndAWrongPasswordStaysOnTheChoice() {
        signIn("pass1234");
        Activity splash = launch(SplashActivityCM.class, launcher());
        // nextStarted only peeks, so the same intent is still there for getNextStartedActivity
        // below.
        assertEquals(MainActivityCM.class.getName(), nextStarted(splash));
        // the main screen's first tab is a BaseFragment: inflated, bound and shown
        Activity main = launch(MainActivityCM.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.id_lr).isShown());

        // The password is changed on the platform side through Screens.platform, so the
        // credentials the app saved no longer work.
        assertEquals(0, platform(PlatResult.PlatCmd.modifyUserPassword, () -> GosSession.getSession().modifyUserPassword(USER, "pass1234", "changed99", true))
                .getResponseCode());
        splash = launch(SplashActivityCM.class, launcher());
        // With the saved password now wrong, auto-login fails and the splash shows the login
        // choice.
        waitFor(splash.findViewById(R.id.btn_login)::isShown);
    }

    @Test
    @SuppressWarnings("removal")
    public void aRestoredScreenRestartsAtTheSplash() {
        // With the status at -1, each screen in the loop below is expected to finish in onCreate
        // and start the splash.
        AppManager.getAppManager().setAppStatus(-1);
        // the restart path ends the old process with System.exit once the logout is done
        SecurityManager before = System.getSecurityManager();
        // A one-element array so the anonymous SecurityManager can record the exit.
        final boolean[] exited = new boolean[1];
        // checkExit throws, so System.exit is refused and the test JVM keeps running.
        // checkPermission allows everything else, including the later restore of the previous
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // a screen that finishes in onCreate goes no further in its lifecycle
            for (Class<? extends Activity> screen : java.util.Arrays.asList(LoginActivityCM.class, MineSettingActivity.class,
                    ModifyPswActivity.class, FeedResultActivityCM.class, SettingLightActivityCM.class, TimeSettingActivityCM.class)) {
                // Only create is run, since these screens finish there.
                Activity restored = Robolectric.buildActivity(screen).create().get();
                assertTrue(restored.isFinishing());
                assertEquals(SplashActivityCM.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
            }
            // Waits up to 10 seconds for the logout to finish and reach the exit.
            long end = System.currentTimeMillis() + 10000;
            while (!exited[0] && System.currentTimeMillis() < end) {
                try {
                    // The exit may run inside idle, and its refused SecurityException surfaces
                    // here.
                    idle();
                } catch (SecurityException expected) {
                    // the exit, refused
                }
                sleep();
            }
            assertTrue(exited[0]);
        } finally {
            // The previous manager is put back even on failure, so later tests can exit normally.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void logOutReturnsToLoginAndStopsAutoLogin() {
        signIn("pass1234");
        // Launched with a null intent, since the screen needs no extras from the caller.
        Activity personal = launch(PersonalInformationActivity.class, null);
        personal.findViewById(R.id.personal_btn_logout).performClick();
        // The logout flag is waited for, because the logout finishes asynchronously.
        waitFor(() -> SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, false));
        // Login is started from the application context, so the intent is read from the app's
        // shadow.
        waitFor(() -> LoginActivityCM.class.getName().equals(nextStartedApp()));
        Activity splash = launch(SplashActivityCM.class, launcher());
        // With the logout flag set, the splash shows the choice instead of logging in again.
        waitFor(splash.findViewById(R.id.btn_login)::isShown);
    }

    /** Registers USER at the stand-in and signs in through the login screen, which saves the credentials. */
    private void signIn(String password) {
        register(USER, password);
        signInThroughLogin(USER, password);
        // The login must have saved a password for the splash's auto-login to use.
        assertFalse(SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "").isEmpty());
    }

    private static String nextStarted(Activity activity) {
        // Polls for up to 10 seconds, idling before each check so that posted starts are handled.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Only peeks, leaving the intent for the caller to consume.
            Intent intent = shadowOf(activity).peekNextStartedActivity();
            if (intent != null) {
                return intent.getComponent().getClassName();
            }
            sleep();
        }
        // On timeout it returns null, which then fails the caller's assertEquals.
        return null;
    }

    private static String nextStartedApp() {
        Intent intent = shadowOf(UlifeplusApp.app).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

}
