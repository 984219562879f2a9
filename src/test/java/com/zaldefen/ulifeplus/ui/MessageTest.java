package com.zaldefen.ulifeplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.GuardingMessageFragment;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Alarm messages: pushed alarm -> store -> notification -> list, filters, delete, open, settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static final String USER = "carol@example.org";
    private static final String CAM = "A99762101001001";
    private static final long DAY = 24L * 3600 * 1000;

    private Activity main;

    @Before
    public void setUp() {
        Simulation.start();
        Simulation.reset();
        GosSession.getSession().clear();
        UlifePushMsgBroadReceiver.pushMsgNo.clear();
    }

    @Test
    public void aPushedAlarmIsStoredNotifiedListedAndDeleted() {
        Activity main = signInWithCamera();
        main.findViewById(R.id.id_message).performClick();
        idle();
        long now = System.currentTimeMillis() / 1000;
        push(CAM, 1, now - 120);
        waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Living room"));
        RecyclerView list = messageList(main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, DataModule.getModule().queryByDeviceIdAndTime(CAM, (now - 120) * 1000).size());

        // swipe menu: delete, confirm
        View row = row(list, 0);
        clickDeleteMenu(row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> DataModule.getModule().queryByDeviceIdAndTime(CAM, (now - 120) * 1000).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers USER, signs in through the login screen, binds CAM and opens the main screen. */
    private Activity signInWithCamera() {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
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
        assertEquals(0, platform(() -> session.bindSmartDevice(USER, CAM, false, "", 1, "", "", "", 0, ""))
                .getResponseCode());
        Activity main = launch(MainActivityCM.class, shadowOf(login).getNextStartedActivity());
        waitFor(() -> DeviceManager.getInstance().findDeviceById(CAM) != null);
        this.main = main;
        return main;
    }

    /** The platform sends an alarm of CAM over the long connection once the app registered for push. */
    private static void push(String deviceId, int alarmType, long time) {
        waitFor(() -> PlatformModel.pushAlarm(deviceId, alarmType, time));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) UlifeplusApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static RecyclerView messageList(Activity main) {
        GuardingMessageFragment fragment = (GuardingMessageFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(GuardingMessageFragment.class.getSimpleName());
        assertNotNull(fragment);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static void clickDeleteMenu(View row) {
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        assertNotNull(menu);
        menu.getChildAt(0).performClick();
        idle();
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

    private static Activity launch(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) {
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
