package com.zaldefen.ulifeplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Live view, PTZ, talk, snapshot and record, siren and lullaby, VR, the experience hub, the cloud player. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private static final String USER = "play@example.org";
    private static final String CAMERA = "A99762101001001";

    @Before
    public void setUp() {
        Simulation.start();
        Simulation.reset();
        GosSession.getSession().clear();
    }

    @Test
    public void openingACameraFromTheListPlaysItsStream() {
        Activity play = openLiveView(CAMERA);
        SingleVideoPlayView video = play.findViewById(R.id.single_video_play_view);
        waitFor(() -> video.getVideoStatus() == VideoPlayView.VIDEO_PLAY_ING);
    }

    /** Signs in, binds the camera, and opens it from the device list's play button. */
    private Activity openLiveView(String deviceId) {
        signIn("pass1234", deviceId);
        // the list's own load belongs to issue 6; the app's platform module takes any device-list answer
        platform(() -> GosSession.getSession().getDeviceList(USER));
        Activity main = launch(MainActivityCM.class, null);
        LRecyclerView list = main.findViewById(R.id.id_lr);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View button = waitForView(list, R.id.ibtn_play);
        button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivityCM.class.getName(), next.getComponent().getClassName());
        return launch(PlayActivityCM.class, next);
    }

    private static View waitForView(View root, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            return (found[0] = find(root, id)) != null;
        });
        return found[0];
    }

    private static View find(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Registers USER at the stand-in, binds the camera there, and signs in through the login screen. */
    private void signIn(String password, String deviceId) {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        GosSession session = GosSession.getSession();
        platform(() -> session.getVerifyCode(1, USER, 1, 1, "", ""));
        assertEquals(0, platform(() -> session.regist(1, 1, USER, password, "", "", "",
                PlatformModel.verifyCode(USER), "", true)).getResponseCode());
        assertEquals(0, platform(() -> session.login(USER, password, "", true)).getResponseCode());
        assertEquals(0, platform(() -> session.bindSmartDevice(USER, deviceId, false, "cam", 1, "", "", "", 1, ""))
                .getResponseCode());
        Activity splash = launch(SplashActivityCM.class, launcher());
        splash.findViewById(R.id.btn_login).performClick();
        Activity login = launch(LoginActivityCM.class, shadowOf(splash).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_userName)).setText(USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivityCM.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static PlatResult platform(Runnable call) {
        java.util.List<PlatResult> results = new java.util.concurrent.CopyOnWriteArrayList<>();
        OnPlatformEventCallback callback = results::add;
        GosSession.getSession().addOnPlatformEventCallback(callback);
        call.run();
        waitFor(() -> !results.isEmpty());
        GosSession.getSession().removeOnPlatformEventCallback(callback);
        return results.get(0);
    }

    private static Intent launcher() {
        UlifeplusApp app = UlifeplusApp.app;
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static Activity launch(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            sleep();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
