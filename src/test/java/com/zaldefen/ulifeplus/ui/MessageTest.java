/*
 * Robolectric tests that drive the app against a simulated platform. A test signs in, binds
 * cameras, sends alarms through PlatformModel, and then checks four things: stored rows in
 * DataModule, notifications posted to the shadow NotificationManager, rows in the
 * GuardingMessageFragment list, and the activities that get started. setUp clears static state
 * that outlives a single test before each run. Alarm times go to the platform in seconds, while
 * stored messages are queried in milliseconds, so every lookup multiplies by 1000. Background work
 * is awaited with waitFor on boolean conditions, and the helpers at the end wrap sign-in, pushing,
 * lookups inside the list and popups, and layout.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.launcher;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;
import com.zaldefen.ulifeplus.ui.main.GuardingMessageFragment;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** Alarm messages: pushed alarm -> store -> notification -> list, filters, delete, open, settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static final String USER = "carol@example.org";
    private static final String CAM = "A99762101001001";
    private static final String DOOR = "A99762101001003";
    /**
     * Milliseconds in one day, 86,400,000, used by cell to turn a millisecond difference into a
     * count of calendar cells.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        // These statics persist across tests in the same process, so each one is reset so that no
        // earlier test's screens, push numbers or push registration leak into the next.
        Screens.reset();
        UlifePushMsgBroadReceiver.pushMsgNo.clear();
        // Starting from 0 and null lets the vendor-token test see its own registration set them to
        // 2 and its token.
        com.zaldefen.ulifeplus.data.PlatModule.pushPlat = 0;
        com.zaldefen.ulifeplus.data.PlatModule.pushToken = null;
        // no saved login yet: this closes the message database an earlier test left open
        DataModule.getModule();
    }

    @Test
    public void aPushedAlarmIsStoredNotifiedListedAndDeleted() {
        Activity main = signInWithCamera();
        openMessages(main);
        // Seconds since the epoch; the alarm is dated two minutes earlier so it falls on today.
        long now = System.currentTimeMillis() / 1000;
        push(CAM, 1, now - 120);
        waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Living room"));
        RecyclerView list = messageList(main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Stored messages are keyed in milliseconds, so the pushed second value (now - 120) is
        // multiplied by 1000 for the lookup.
        assertEquals(1, DataModule.getModule().queryByDeviceIdAndTime(CAM, (now - 120) * 1000).size());

        // swipe menu: delete, confirm
        View row = row(list, 0);
        // Opens the row's swipe menu item and leaves a confirmation dialog, which is confirmed on
        // the next lines.
        clickDeleteMenu(row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> DataModule.getModule().queryByDeviceIdAndTime(CAM, (now - 120) * 1000).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the stored message also cancels the notification that the same push posted.
        assertTrue("its notification goes with it", notifications().isEmpty());
    }

    @Test
    public void theListFiltersByDayAndByType() {
        Activity main = signInWithCamera();
        openMessages(main);
        // Three alarms: today two minutes ago, yesterday at 12:00 and two days ago at 09:00; the
        // first and last are type 1, the middle one type 4.
        long today = System.currentTimeMillis() / 1000 - 120;
        long yesterday = at(-1, 12);
        long before = at(-2, 9);
        push(CAM, 1, today);
        push(CAM, 4, yesterday);
        push(CAM, 1, before);
        RecyclerView list = messageList(main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // type: the motion label lists both motion alarms, the last entry all again
        main.findViewById(R.id.ll_dynamic).performClick();
        android.widget.ListView types = popup().findViewById(R.id.lv_list);
        String motion = main.getString(R.string.alarm_type_video_motion);
        // The motion label is found by its string, not its position; the loop keeps the last
        // match.
        int index = -1;
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (motion.equals(types.getAdapter().getItem(i))) {
                index = i;
            }
        }
        types.performItemClick(null, index, index);
        // Only the two type-1 alarms (today and two days ago) remain under the motion filter.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        main.findViewById(R.id.ll_dynamic).performClick();
        types = popup().findViewById(R.id.lv_list);
        // The last entry of the type popup clears the filter, so all three alarms list again.
        types.performItemClick(null, types.getAdapter().getCount() - 1, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // day: yesterday lists yesterday's alarm only
        main.findViewById(R.id.ll_date).performClick();
        View calendar = popup();
        RecyclerView days = calendar.findViewById(R.id.rv_time_list);
        // Yesterday is looked for in this month's grid first; cell returns -1 when yesterday lies
        // before the grid's first Sunday, and then the previous month is shown and searched
        // instead.
        int position = cell(yesterday * 1000, 0);
        if (position < 0) {
            calendar.findViewById(R.id.iv_data_pre_select).performClick();
            position = cell(yesterday * 1000, -1);
        }
        // The popup's day grid is never laid out by Robolectric on its own, and
        // findViewHolderForAdapterPosition returns null until it is.
        layout(days);
        days.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll).performClick();
        // Waits for any change from three before checking the exact count, so a slow reload is not
        // mistaken for a wrong filter.
        waitFor(() -> list.getAdapter().getItemCount() != 3);
        assertEquals(1, list.getAdapter().getItemCount());
        // The remaining row is yesterday's alarm, which at set to exactly 12:00:00.
        assertEquals("12:00:00", ((TextView) row(list, 0).findViewById(R.id.tv_msg_time)).getText().toString());
    }

    @Test
    public void tappingTheNotificationOpensTheLatestAlarmAndADoorbellCallOpensAtOnce() throws Exception {
        signInWithCamera();
        long now = System.currentTimeMillis() / 1000;
        push(CAM, 1, now - 300);
        waitFor(() -> notifications().size() == 1);
        // A second alarm of the same camera, a type 4, 100 seconds after the first.
        push(CAM, 4, now - 200);
        // After the second message is stored, sleepAndIdle gives a possible second notification
        // time to appear before the count is checked.
        waitFor(() -> DataModule.getModule().queryByDeviceIdAndTime(CAM, (now - 200) * 1000).size() == 1 && sleepAndIdle());
        // The second alarm of this camera leaves one notification, not two.
        assertEquals(1, notifications().size());
        notifications().get(0).contentIntent.send();
        idle();
        Intent started = shadowOf(UlifeplusApp.app).getNextStartedActivity();
        assertEquals(NotificationDetailActivityCM.class.getName(), started.getComponent().getClassName());
        // The notification opens the newer alarm: (now - 200) seconds becomes (now - 200) * 1000
        // in tsDisplay.
        assertEquals((now - 200) * 1000, ((PushMessage) started.getSerializableExtra("EXTRA_PUSH_MSG")).tsDisplay);
        Activity detail = launch(NotificationDetailActivityCM.class, started);
        // Type 4 is shown with the voice-motion label, which the detail screen draws from the
        // message in the intent.
        assertEquals(detail.getString(R.string.alarm_type_voice_motion),
                ((TextView) detail.findViewById(R.id.tv_msgType)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_msgFrom)).getText().toString().contains("Living room"));

        // Binds a second device, DOOR, with a device type argument of 6 instead of the 1 used for
        // CAM.
        assertEquals(0, platform(PlatResult.PlatCmd.bindSmartDevice, () -> GosSession.getSession().bindSmartDevice(USER, DOOR, false, "", 6, "", "", "", 0, ""))
                .getResponseCode());
        // The device list is fetched again so that DeviceManager learns of DOOR before its alarm
        // arrives.
        platform(PlatResult.PlatCmd.getDeviceList, () -> com.zaldefen.ulifeplus.data.PlatModule.getModule().getDeviceList());
        waitFor(() -> DeviceManager.getInstance().findDeviceById(DOOR) != null);
        // Cleared so that the peek below only sees a start caused by the door alarm.
        shadowOf(UlifeplusApp.app).clearNextStartedActivities();
        // Type 22 from DOOR starts the detail screen with no tap, with a show type of 11 and the
        // door's message attached.
        push(DOOR, 22, now - 5);
        waitFor(() -> shadowOf(UlifeplusApp.app).peekNextStartedActivity() != null);
        started = shadowOf(UlifeplusApp.app).getNextStartedActivity();
        assertEquals(NotificationDetailActivityCM.class.getName(), started.getComponent().getClassName());
        assertEquals(11, started.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 0));
        assertEquals(DOOR, ((PushMessage) started.getSerializableExtra("EXTRA_PUSH_MSG")).uid);
    }

    @Test
    public void openingAMessageRoutesItsCameraByAgeAndSubscription() throws Exception {
        // The simulated camera reports no cloud and no card capacity; set before sign-in so the
        // device list carries these values.
        Simulation.DEVICES.get(CAM).info.put("Cloud", false).put("SdCapacity", 0);
        Activity main = signInWithCamera();
        openMessages(main);
        long now = System.currentTimeMillis() / 1000;
        push(CAM, 1, now - 3600);
        RecyclerView list = messageList(main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // an hour-old alarm of a camera without cloud or card: live view
        shadowOf(main).clearNextStartedActivities();
        open(list, 0);
        idle();
        assertEquals(PlayActivityCM.class.getName(), nextStarted(main));
        // Opening the message also marks the stored row as read, which happens asynchronously.
        waitFor(() -> DataModule.getModule().queryByDeviceIdAndTime(CAM, (now - 3600) * 1000).get(0).isRead);

        // a camera with cloud and card: the subscription is asked for; unpaid plays the card
        com.zaldefen.ulifeplus.entity.Device camera = DeviceManager.getInstance().findDeviceById(CAM);
        // The cached Device is changed in place, so the next tap routes as if the camera supports
        // cloud and a card.
        camera.isSuportCloud = true;
        camera.isSupportTF = true;
        // After the first tap opened another screen, the fragment only takes taps again once it
        // resumes.
        resumeMessages(main);
        open(list, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CloudPlayActivityCM.class.getName(), nextStarted(main));
        // The subscription query leaves cloudStatus at 0, and the tap still opens
        // CloudPlayActivityCM.
        assertEquals(0, camera.cloudStatus);
    }

    @Test
    public void theSettingsSwitchStopsAlarmsOfThatCamera() {
        Activity main = signInWithCamera();
        openMessages(main);
        // The title bar's right image opens the message settings, with one row per bound device.
        main.findViewById(R.id.right_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageSettingsActivityCM.class.getName(), intent.getComponent().getClassName());
        Activity settings = launch(MessageSettingsActivityCM.class, intent);
        RecyclerView devices = settings.findViewById(R.id.recycler_view);
        waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 1);
        com.suke.widget.SwitchButton toggle = row(devices, 0).findViewById(R.id.sb_switch);
        assertTrue(toggle.isChecked());
        // Switching off the only device row and pressing the right text saves the change and
        // finishes the settings screen.
        toggle.toggle(false);
        settings.findViewById(R.id.right_text).performClick();
        waitFor(settings::isFinishing);
        assertFalse(DeviceManager.isPushEnable(CAM));
        // With push disabled for CAM, the simulated platform refuses the alarm and pushAlarm
        // returns false.
        assertFalse("the platform sends no alarm of that camera", PlatformModel.pushAlarm(CAM, 1, System.currentTimeMillis() / 1000));
    }

    @Test
    public void aSensorAlarmOpensTheIotPopup() {
        Activity main = signInWithCamera();
        // Adds sensor S1, named Back door, under CAM; the later popup shows this name as the
        // alarm's position.
        assertEquals(0, platform(PlatResult.PlatCmd.addDeviceSensor, () -> GosSession.getSession().addDeviceSensor(CAM, "S1", 2, 1, "Back door", USER))
                .getResponseCode());
        openMessages(main);
        // Retried until the platform accepts it; cause 52 is shown as door open in the popup.
        waitFor(() -> PlatformModel.pushSensorAlarm(CAM, "S1", 52, System.currentTimeMillis() / 1000 - 600));
        RecyclerView list = messageList(main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        shadowOf(main).clearNextStartedActivities();
        open(list, 0);
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(IotPushActivity.class.getName(), intent.getComponent().getClassName());
        Activity popup = launch(IotPushActivity.class, intent);
        assertEquals(popup.getString(R.string.iot_alarm_door_open), ((TextView) popup.findViewById(R.id.tv_cause)).getText().toString());
        assertTrue(((TextView) popup.findViewById(R.id.tv_position)).getText().toString().contains("Back door"));
        // The siren button appears only after later asynchronous work, so it is waited for rather
        // than asserted at once.
        waitFor(() -> popup.findViewById(R.id.iv_sound_speaker).getVisibility() == View.VISIBLE);
    }

    /** A second sensor alarm opened while the popup is up shows its own cause and origin; siren and camera buttons act on its camera. */
    @Test
    public void aSecondSensorAlarmReplacesTheOpenIotPopup() {
        Activity main = signInWithCamera();
        // A second camera bound for USER, which owns sensor S2.
        String baby = "A99762101001002";
        assertEquals(0, platform(PlatResult.PlatCmd.bindSmartDevice, () -> GosSession.getSession().bindSmartDevice(USER, baby, false, "", 1, "", "", "", 0, ""))
                .getResponseCode());
        platform(PlatResult.PlatCmd.getDeviceList, () -> com.zaldefen.ulifeplus.data.PlatModule.getModule().getDeviceList());
        waitFor(() -> DeviceManager.getInstance().findDeviceById(baby) != null);
        platform(PlatResult.PlatCmd.addDeviceSensor, () -> GosSession.getSession().addDeviceSensor(CAM, "S1", 2, 1, "Back door", USER));
        platform(PlatResult.PlatCmd.addDeviceSensor, () -> GosSession.getSession().addDeviceSensor(baby, "S2", 2, 1, "Nursery window", USER));
        openMessages(main);
        long now = System.currentTimeMillis() / 1000;
        // The first sensor alarm, cause 52 from S1 on CAM, ten minutes ago.
        waitFor(() -> PlatformModel.pushSensorAlarm(CAM, "S1", 52, now - 600));
        RecyclerView list = messageList(main);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        open(list, 0);
        idle();
        Activity popup = launch(IotPushActivity.class, shadowOf(main).getNextStartedActivity());

        // The second sensor alarm, cause 53 from S2 on the second camera, one minute ago.
        waitFor(() -> PlatformModel.pushSensorAlarm(baby, "S2", 53, now - 60));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        resumeMessages(main);
        // Position 0 now holds the newer S2 alarm, which the Nursery window checks below confirm.
        open(list, 0);
        idle();
        // The new intent goes to the popup already open instead of launching a second one, so that
        // popup has to replace its own content.
        Screens.controller(popup).newIntent(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(popup.getString(R.string.iot_alarm_door_close), ((TextView) popup.findViewById(R.id.tv_cause)).getText().toString());
        assertTrue(((TextView) popup.findViewById(R.id.tv_position)).getText().toString().contains("Nursery window"));
        popup.findViewById(R.id.iv_sound_speaker).performClick();
        // The siren request for the second camera reports success in a toast.
        waitFor(() -> popup.getString(R.string.set_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        popup.findViewById(R.id.iv_camera).performClick();
        // The camera button starts a screen for the second camera, not the one of the first alarm.
        assertEquals(baby, shadowOf(popup).getNextStartedActivity().getStringExtra("EXTRA_DEVICE_ID"));
    }

    @Test
    public void aVendorTokenIsRegisteredAndAGooglePushWithoutGoogleIsDropped() {
        signInWithCamera();
        // Hands a vendor token to the app with the HUAWER push constant and a value of 10; the app
        // is expected to register it with the platform.
        com.zaldefen.ulifeplus.APushReceiver.send("hw-token-1", 10, com.zaldefen.ulifeplus.ZaldefenPush.HUAWER);
        waitFor(() -> "hw-token-1".equals(com.zaldefen.ulifeplus.data.PlatModule.pushToken) && sleepAndIdle());
        // Registration records push platform 2 next to the token.
        assertEquals(2, com.zaldefen.ulifeplus.data.PlatModule.pushPlat);

        android.os.Bundle data = new android.os.Bundle();
        // A Firebase-style payload for an alarm of CAM at 1700000000 seconds.
        data.putString("Body", "{\"DeviceId\":\"" + CAM + "\",\"AlarmType\":1,\"AlarmTime\":1700000000}");
        com.zaldefen.ulifeplus.service.ZaldefenFirebaseMessagingService service =
                Robolectric.setupService(com.zaldefen.ulifeplus.service.ZaldefenFirebaseMessagingService.class);
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        idle();
        sleepAndIdle();
        // The message is neither stored nor notified: the Firebase path drops it here.
        assertTrue(DataModule.getModule().queryByDeviceIdAndTime(CAM, 1700000000000L).isEmpty());
        assertTrue(notifications().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers USER, signs in through the login screen, binds CAM and opens the main screen. */
    private Activity signInWithCamera() {
        // Turned off before the main screen launches so the preference-driven guide does not open.
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
        register(USER, "pass1234");
        // The returned intent is launched only after CAM is bound, so the main screen's first
        // device list already includes it.
        Intent next = signInThroughLogin(USER, "pass1234");
        assertEquals(0, platform(PlatResult.PlatCmd.bindSmartDevice, () -> GosSession.getSession().bindSmartDevice(USER, CAM, false, "", 1, "", "", "", 0, ""))
                .getResponseCode());
        Activity main = launch(MainActivityCM.class, next);
        waitFor(() -> DeviceManager.getInstance().findDeviceById(CAM) != null);
        return main;
    }

    /** The platform sends an alarm of CAM over the long connection once the app registered for push. */
    private static void push(String deviceId, int alarmType, long time) {
        // pushAlarm returns false until the platform accepts the alarm, so the send is retried
        // until it succeeds.
        waitFor(() -> PlatformModel.pushAlarm(deviceId, alarmType, time));
    }

    /** Seconds of hour:00 on the day that many days from today. */
    private static long at(int days, int hour) {
        // Example: at(-1, 12) moves back one day, sets 12:00:00.000 local time and returns that
        // instant in seconds.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    /** Position of a day in the month calendar (Sunday-first weeks) of this month plus months, -1 before it. */
    private static int cell(long millis, int months) {
        // Noon on the first cell keeps a one-hour daylight-saving shift from changing the rounded
        // day count.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, months);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 12);
        // Goes back to the Sunday on or before the 1st. If the 1st is a Wednesday (DAY_OF_WEEK 4),
        // it moves back 3 days, and the 10th at noon then lies 12 days later, so its position is
        // 12.
        start.add(Calendar.DAY_OF_MONTH, -(start.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        long diff = millis - start.getTimeInMillis();
        // Anything more than half a day before the grid's first cell returns -1, the signal to try
        // the previous month.
        return diff < -12 * 3600 * 1000L ? -1 : (int) Math.round(diff / (double) DAY);
    }

    private static View popup() {
        idle();
        // The date and type pickers are PopupWindows, found as the latest one the application
        // shadow recorded.
        android.widget.PopupWindow window = shadowOf(UlifeplusApp.app).getLatestPopupWindow();
        assertNotNull(window);
        return window.getContentView();
    }

    private static void layout(View view) {
        // A fixed 1080 by 1920 exact size so the view lays out without a real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) UlifeplusApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted through the shadow manager, including ones not yet shown.
        return shadowOf(manager).getAllNotifications();
    }

    /** Opens the message tab and waits for its first, empty list, which alarms then follow. */
    private static void openMessages(Activity main) {
        main.findViewById(R.id.id_message).performClick();
        idle();
        // The test watches the list's parent; when it turns GONE, the tab has finished its first,
        // empty load.
        View area = ((View) messageList(main).getParent());
        waitFor(() -> area.getVisibility() == View.GONE);
    }

    private static RecyclerView messageList(Activity main) {
        // The fragment is registered under its simple class name, which is the tag used here.
        GuardingMessageFragment fragment = (GuardingMessageFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(GuardingMessageFragment.class.getSimpleName());
        assertNotNull(fragment);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out first, since a view holder exists for a position only after layout.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Taps a message row (the row's own view inside the swipe layout). */
    private static void open(RecyclerView list, int position) {
        // The swipe library wraps each row; child 0 of its content container is the row's own
        // view, whose click opens the message.
        ViewGroup content = row(list, position).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content);
        content.getChildAt(0).performClick();
    }

    private static void clickDeleteMenu(View row) {
        // The first child of the right-hand swipe menu is taken as the delete item.
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        assertNotNull(menu);
        menu.getChildAt(0).performClick();
        idle();
    }

    /** Idles a while; true, for use inside waitFor. */
    private static boolean sleepAndIdle() {
        // Ten rounds of idling the looper and sleeping 20 ms, about 200 ms, let background threads
        // post their results.
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Returns true so it can follow a condition with && inside waitFor, where it runs only
        // once that condition holds.
        return true;
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so assertEquals fails with a message instead of a
        // NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Back on the message tab after the opened screen: the fragment takes item taps again. */
    private static void resumeMessages(Activity main) {
        GuardingMessageFragment fragment = (GuardingMessageFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(GuardingMessageFragment.class.getSimpleName());
        // Called directly because the opened screens are never launched on top of main, so main
        // never passes through a real resume.
        fragment.onResume();
    }

}
