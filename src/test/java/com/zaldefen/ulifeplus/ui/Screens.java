package com.zaldefen.ulifeplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.LeftScreens;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: the stand-ins and the session as new, screens started as the system
 * starts them, the main looper run until a condition holds, and platform calls waited for.
 */
final class Screens {

    /** The screens launched since the last reset, in order, with their controllers. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new LinkedHashMap<>();

    private Screens() {
    }

    /** The stand-ins, the session and the screens earlier tests left open, forgotten. */
    static void reset() {
        Simulation.start();
        Simulation.reset();
        GosSession.getSession().clear();
        LeftScreens.forget();
        CONTROLLERS.clear();
    }

    /** The storage permissions the playback and file screens ask for, granted. */
    static void grantStorage() {
        shadowOf(UlifeplusApp.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Intent launcher() {
        UlifeplusApp app = UlifeplusApp.app;
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static Activity launch(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** Forgets the screens started so far, as screens left alive start them (a login answered twice). */
    static void forgetStarted() {
        while (shadowOf(UlifeplusApp.app).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** Pauses, stops and destroys a launched screen. */
    static void close(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
        idle();
    }

    /** Closes every screen still launched, the last first. */
    static void closeAll() {
        List<Activity> open = new ArrayList<>(CONTROLLERS.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            close(open.get(i));
        }
    }

    /** The texts a view shows, laid out first as on a tall screen, so that a list shows all its rows. */
    static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Registers the user at the platform stand-in with the code it sends. */
    static void register(String user, String password) {
        GosSession session = GosSession.getSession();
        platform(PlatResult.PlatCmd.getVerifyCode, () -> session.getVerifyCode(1, user, 1, 1, "", ""));
        assertEquals(0, platform(PlatResult.PlatCmd.regist, () -> session.regist(1, 1, user, password, "", "", "",
                PlatformModel.verifyCode(user), "", true)).getResponseCode());
    }

    /**
     * Signs in through the splash screen's Login button and the login screen; returns what the
     * login starts next, the main screen. Both screens are then closed, as they would answer later
     * logins too, and what they started is forgotten.
     */
    static Intent signInThroughLogin(String user, String password) {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        Activity splash = launch(SplashActivityCM.class, launcher());
        splash.findViewById(R.id.btn_login).performClick();
        Activity login = launch(LoginActivityCM.class, shadowOf(splash).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_userName)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivityCM.class.getName(), main.getComponent().getClassName());
        close(login);
        close(splash);
        forgetStarted();
        return main;
    }

    /**
     * Starts the app again as the user who signed in: the splash logs in with the saved account and
     * starts the main screen, which is launched; the splash is closed and what it started forgotten.
     */
    static Activity openMain() {
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
        SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT", true);
        Activity splash = launch(SplashActivityCM.class, launcher());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        close(splash);
        forgetStarted();
        return launch(MainActivityCM.class, next);
    }

    /**
     * Runs a platform call and returns the first result of its command that any listener hears
     * after it (other replies, such as an earlier screen's, may come first).
     */
    static PlatResult platform(PlatResult.PlatCmd command, Runnable call) {
        List<PlatResult> results = new CopyOnWriteArrayList<>();
        OnPlatformEventCallback callback = result -> {
            if (result.getPlatCmd() == command) {
                results.add(result);
            }
        };
        GosSession.getSession().addOnPlatformEventCallback(callback);
        call.run();
        waitFor(() -> !results.isEmpty());
        GosSession.getSession().removeOnPlatformEventCallback(callback);
        return results.get(0);
    }

    static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            sleep();
        }
    }

    /** The app's loading dialog (the latest dialog) is up. */
    static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
