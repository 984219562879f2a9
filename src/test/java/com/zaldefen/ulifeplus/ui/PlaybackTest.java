package com.zaldefen.ulifeplus.ui;

import com.zaldefen.ulifeplus.data.LeftScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFStoragePlayActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** SD-card (TF) and cloud playback: grid player, event lists, clip player, save, doorbell recordings. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private static final String USER = "playback@example.org";
    private static final String CAMERA = "A99762101001001";

    @Before
    public void setUp() {
        Simulation.start();
        Simulation.reset();
        GosSession.getSession().clear();
        LeftScreens.forget();
        shadowOf(UlifeplusApp.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** CLD-12: the TF grid player lists the card's videos of the chosen day, in pages from the camera. */
    @Test
    public void theTfGridPlayerListsTheCardsVideosOfTheDay() {
        signIn(CAMERA);
        Intent intent = new Intent(UlifeplusApp.app, TFStoragePlayActivity.class).putExtra("EXTRA_DEVICE_ID", CAMERA);
        Activity tf = launch(TFStoragePlayActivity.class, intent);
        TextView day = tf.findViewById(R.id.tv_data_time);
        RecyclerView list = tf.findViewById(R.id.rv_data_list);
        waitFor(() -> day.getText().length() > 0);
        String today = day.getText().toString();
        click(tf, R.id.iv_data_pre);
        assertNotEquals(today, day.getText().toString());
        int videos = videosOn(CAMERA, day.getText().toString());
        assertTrue(videos > 1);
        waitFor(() -> list.getAdapter().getItemCount() == videos);
    }

    /** CLD-13: the day's event list shows the card's alarm clips; tapping one opens the clip player on its span. */
    @Test
    public void theTfEventListOfADayOpensItsAlarmClipInTheClipPlayer() {
        signIn(CAMERA);
        Activity list = launch(TFMessageActivityCM.class,
                TFMessageActivityCM.getIntent(UlifeplusApp.app, CAMERA, 0, false, 1));
        android.widget.ListView rows = list.findViewById(R.id.lv_record);
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_lay)).isRefreshing());
        click(list, R.id.iv_previous);
        long[] alarm = alarmOfYesterday(CAMERA);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        while (shadowOf(list).getNextStartedActivity() != null) {
            // the screens started before this one
        }
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // it opens the clip 200 ms later
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TFPlayActivityCM.class.getName(), next.getComponent().getClassName());
        assertEquals(alarm[0], next.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0));
        assertEquals(alarm[1], next.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 0));
    }

    /** {start, end} of the one alarm recording of yesterday on the camera stand-in's card. */
    private static long[] alarmOfYesterday(String deviceId) {
        JSONArray files = Simulation.DEVICES.get(deviceId).params.get("sdfiles").optJSONArray("Files");
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            if (file.optInt("AlarmType") != 0 && file.optString("FileName").startsWith(yesterday)) {
                return new long[] {file.optLong("FileTime"), file.optLong("FileTime") + file.optLong("Duration")};
            }
        }
        throw new AssertionError("no alarm yesterday");
    }

    /** The card's video files of the day (yyyy-MM-dd) as the camera stand-in keeps them. */
    private static int videosOn(String deviceId, String day) {
        JSONArray files = Simulation.DEVICES.get(deviceId).params.get("sdfiles").optJSONArray("Files");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        int count = 0;
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            if (file.optInt("FileType") == 0 && format.format(new java.util.Date(file.optLong("FileTime") * 1000)).equals(day)) {
                count++;
            }
        }
        return count;
    }

    /** Registers USER at the stand-in, binds the camera, signs in through the login screen, loads the list. */
    private Activity signIn(String deviceId) {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        GosSession session = GosSession.getSession();
        platform(() -> session.getVerifyCode(1, USER, 1, 1, "", ""));
        assertEquals(0, platform(() -> session.regist(1, 1, USER, "pass1234", "", "", "",
                PlatformModel.verifyCode(USER), "", true)).getResponseCode());
        assertEquals(0, platform(() -> session.login(USER, "pass1234", "", true)).getResponseCode());
        assertEquals(0, platform(() -> session.bindSmartDevice(USER, deviceId, false, "cam", 1, "", "", "", 1, ""))
                .getResponseCode());
        Activity splash = launch(SplashActivityCM.class, launcher());
        splash.findViewById(R.id.btn_login).performClick();
        Activity login = launch(LoginActivityCM.class, shadowOf(splash).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_userName)).setText(USER);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1234");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivityCM.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        GosSession.getSession().getDeviceList(USER);
        waitFor(() -> com.zaldefen.ulifeplus.manager.DeviceManager.getInstance().findDeviceById(deviceId) != null);
        Activity main = launch(MainActivityCM.class, null);
        waitFor(() -> com.zaldefen.ulifeplus.manager.DeviceManager.getInstance().findDeviceById(deviceId).isPlatDevOnline());
        return main;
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

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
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
