package com.zaldefen.ulifeplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The device settings hub and its first screens: info, firmware, rename, Wi-Fi, unbind (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class SettingHubTest {

    private static final String USER = "ann@example.org";
    private static final String LIVING = "A99762101001001";

    @Before
    public void setUp() {
        Simulation.start();
        Simulation.reset();
        GosSession.getSession().clear();
    }

    @Test
    public void theHubShowsTheCameraAndSwitchingTheMicrophoneOffReachesTheCamera() {
        capabilities(LIVING, "\"isSupportMicSw\":1");
        Activity hub = openHub(LIVING, "Living room");
        assertEquals("Living room", text(hub, R.id.tv_dev_name));
        ItemViewForSetting mic = hub.findViewById(R.id.item_cam_mic);
        waitFor(() -> mic.isShown() && mic.isChecked());
        toggle(mic);
        waitFor(() -> stored(LIVING, "MicSwitch") == 0);
        assertFalse(mic.isChecked());
    }

    // ---- helpers

    /** Adds capabilities to what the simulated camera reports. */
    private static void capabilities(String devId, String more) {
        JSONObject info = Simulation.DEVICES.get(devId).info;
        String caps = info.optString("CapabilityType", "{}");
        try {
            info.put("CapabilityType", caps.substring(0, caps.length() - 1) + (caps.length() > 2 ? "," : "") + more + "}");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static int stored(String devId, String field) {
        for (JSONObject group : Simulation.DEVICES.get(devId).params.values()) {
            if (group.has(field)) return group.optInt(field);
        }
        return Simulation.DEVICES.get(devId).info.optInt(field, -1);
    }

    private static void toggle(ItemViewForSetting item) {
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof Switch) {
                assertTrue(item.getChildAt(i).isShown());
                item.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no switch");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity openHub(String devId, String name) {
        signIn();
        bind(devId, name);
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains(name));
        View row = row(main, name);
        row.findViewById(R.id.ll_setting).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DevSettingActivityCM.class.getName(), next.getComponent().getClassName());
        return launch(DevSettingActivityCM.class, next);
    }

    private static View row(Activity main, String name) {
        RecyclerView list = main.findViewById(R.id.id_lr);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private Activity openMain() {
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
        SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT", true);
        Activity splash = launch(SplashActivityCM.class, launcher());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        return launch(MainActivityCM.class, next);
    }

    private static List<String> rowTexts(Activity main) {
        RecyclerView list = main.findViewById(R.id.id_lr);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void bind(String devId, String name) {
        assertEquals(0, GosSession.getSession().bindSmartDeviceSyn(USER, devId, false, name, 1, "", "", "", 1, "")
                .getResponseCode());
    }

    private void signIn() {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        GosSession session = GosSession.getSession();
        platform(() -> session.getVerifyCode(1, USER, 1, 1, "", ""));
        assertEquals(0, platform(() -> session.regist(1, 1, USER, "pass1234", "", "", "",
                PlatformModel.verifyCode(USER), "", true)).getResponseCode());
        Activity splash = launch(SplashActivityCM.class, launcher());
        splash.findViewById(R.id.btn_login).performClick();
        Activity login = launch(LoginActivityCM.class, shadowOf(splash).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_userName)).setText(USER);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1234");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivityCM.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static PlatResult platform(Runnable call) {
        List<PlatResult> results = new java.util.concurrent.CopyOnWriteArrayList<>();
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

    private static ActivityController<? extends Activity> controller;

    private static Activity launch(Class<? extends Activity> cls, Intent intent) {
        controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
