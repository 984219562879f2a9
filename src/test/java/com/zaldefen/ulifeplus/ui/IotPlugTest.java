/*
 * Drives the smart-plug screens end to end under the Robolectric runner: each test launches a
 * screen, clicks its views and follows the Intent that screen starts into the next one. setUp
 * resets shared state and signs in, and three of the four tests bind the plug through GosSession
 * before opening a plug screen; the fourth adds it through the type lists. Results are checked
 * both on the views and on the device record in Simulation.DEVICES or DeviceManager. Replies
 * arrive asynchronously, so changed state is polled with waitFor, and loadDevices has to run after
 * a server-side change before DeviceManager shows it.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.close;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.Simulation;
import com.wx.wheelview.widget.WheelView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.adddev.AddWifiPlugActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.addtiming.AddTimingActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.countdown.CountDownActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist.DevListActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff.OnOffActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.SettingActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.info.DevInfoActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename.DevRenameActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.timing.TimingActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.type.dev.DevTypeActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.type.iot.IotTypeActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The smart-plug screens (ui/devadd/iotadd). Nothing else in the program opens them, so
 * each test starts at the screen a host would start, with the Intent the screens themselves build.
 */
@RunWith(RobolectricTestRunner.class)
public class IotPlugTest {

    /**
     * The account registered in setUp, which the add test also expects as the owner on the plug's
     * record.
     */
    private static final String USER = "ann@example.org";
    /**
     * Device id typed into the add screen and sent under EXTRA_DEVICE_ID by plugIntent to every
     * plug screen.
     */
    private static final String PLUG = "A99762101001006";

    @Before
    public void setUp() {
        // Reset comes first so that the registration and login in signIn act on the state it
        // leaves.
        Screens.reset();
        signIn();
    }

    @Test
    public void aWifiPlugIsAddedFromTheTypeListsAndNamedInItsList() {
        Activity types = launch(DevTypeActivity.class, new Intent());
        ListView lvDev = types.findViewById(R.id.lv_dev);
        // Clicking row 0 of the type list must start IotTypeActivity; next fails the test if
        // another screen starts, then hands over the Intent to launch.
        lvDev.performItemClick(lvDev.getChildAt(0), 0, 0);
        Activity iotTypes = launch(IotTypeActivity.class, next(types, IotTypeActivity.class));
        tap(iotTypes.findViewById(R.id.wifi_plug));
        Activity add = launch(AddWifiPlugActivity.class, next(iotTypes, AddWifiPlugActivity.class));
        ((EditText) add.findViewById(R.id.et_dev_id)).setText(PLUG);
        // Pressing add binds the typed id and moves on to DevListActivity; the owner on the record
        // shows that the bind reached the platform.
        add.findViewById(R.id.btn_add).performClick();
        Intent named = next(add, DevListActivity.class);
        assertEquals(USER, Simulation.DEVICES.get(PLUG).owner);

        // Loaded before the list screen opens, so DeviceManager already holds the new plug when
        // the screen looks for it.
        loadDevices();
        Activity list = launch(DevListActivity.class, named);
        // Opened with the Intent from the add screen, the list shows a naming prompt straight
        // away, which is taken as the latest dialog.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.et_name)).setText("Desk lamp");
        prompt.findViewById(R.id.tv_ok).performClick();
        // Confirming the name moves on to MainActivityCM; the list is reloaded so that
        // DeviceManager's record can carry the new name, which waitFor polls for.
        next(list, MainActivityCM.class);
        loadDevices();
        waitFor(() -> "Desk lamp".equals(DeviceManager.getInstance().getDevice(PLUG).deviceName));

        // a row opens the switch screen of its own device
        ListView rows = list.findViewById(R.id.lv_dev);
        // The newly added plug is expected in the last row, so clicking that position must open
        // OnOffActivity with PLUG as its device id.
        int row = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getChildAt(row), row, 0);
        assertEquals(PLUG, next(list, OnOffActivity.class).getStringExtra("EXTRA_DEVICE_ID"));
    }

    @Test
    public void thePlugSwitchesOnAndOffAndShowsTheCountdownSet() {
        bindPlug();
        Activity onOff = launch(OnOffActivity.class, plugIntent(OnOffActivity.class));
        TextView state = onOff.findViewById(R.id.tv_switch_state);
        // the countdown (none yet) is shown once the screen's first queries are answered
        TextView countdownTime = onOff.findViewById(R.id.tv_countdown_time);
        // The label is the countdown length followed by the countdown_open string; with no
        // countdown set it reads 0M plus that string.
        waitFor(() -> ("0M" + text(R.string.countdown_open)).equals(countdownTime.getText().toString()));
        // The first tap switches the plug on: the label turns to on_off_on once the reply arrives,
        // and the device's iotstate Valve value becomes 1.
        onOff.findViewById(R.id.iv_on_off).performClick();
        waitFor(() -> text(R.string.on_off_on).equals(state.getText().toString()));
        assertEquals(1, Simulation.DEVICES.get(PLUG).params.get("iotstate").optInt("Valve"));
        // Lets the pending work from the first switch finish before the second tap turns the plug
        // off.
        idle();
        onOff.findViewById(R.id.iv_on_off).performClick();
        waitFor(() -> text(R.string.on_off_off).equals(state.getText().toString()));

        onOff.findViewById(R.id.iv_countdown).performClick();
        Activity countdown = launch(CountDownActivity.class, next(onOff, CountDownActivity.class));
        ((WheelView<?>) countdown.findViewById(R.id.wv_hour)).setSelection(1);
        ((WheelView<?>) countdown.findViewById(R.id.wv_minute)).setSelection(30);
        // Wheel positions 1 and 30 give 1 hour 30 minutes; right_text saves them and finishes the
        // screen, which closed then destroys.
        countdown.findViewById(R.id.right_text).performClick();
        closed(countdown);
        // A new switch screen reads the countdown back from the device, so its label becomes 1H
        // 30M followed by countdown_open.
        Activity again = launch(OnOffActivity.class, plugIntent(OnOffActivity.class));
        TextView time = again.findViewById(R.id.tv_countdown_time);
        waitFor(() -> ("1H 30M" + text(R.string.countdown_open)).equals(time.getText().toString()));
    }

    @Test
    public void aTimingIsAddedListedReopenedWithItsDaysAndDeleted() {
        bindPlug();
        Activity onOff = launch(OnOffActivity.class, plugIntent(OnOffActivity.class));
        onOff.findViewById(R.id.iv_timing).performClick();
        // The Intent is kept so that the timing list can be reopened as a fresh screen after the
        // add and after the delete.
        Intent timingIntent = next(onOff, TimingActivity.class);
        Activity timings = launch(TimingActivity.class, timingIntent);
        ListView lvTiming = timings.findViewById(R.id.lv_timing);
        // With no timings stored, the empty placeholder is visible.
        assertTrue(timings.findViewById(R.id.ll_list_empty).isShown());

        timings.findViewById(R.id.btn_add_timing).performClick();
        Activity add = launch(AddTimingActivity.class, next(timings, AddTimingActivity.class));
        ((WheelView<?>) add.findViewById(R.id.wv_hour)).setSelection(7);
        ((WheelView<?>) add.findViewById(R.id.wv_minute)).setSelection(30);
        RecyclerView days = add.findViewById(R.id.recyclerView);
        // Without a measure and layout the RecyclerView creates no rows, and getChildAt would
        // return null.
        layout(days);
        // Day rows 0 and 2 are chosen; when the timing is reopened, exactly these two must show as
        // selected and row 1 must not.
        days.getChildAt(0).performClick();
        days.getChildAt(2).performClick();
        // Saves a 07:30 timing, from wheel positions 7 and 30, and finishes the screen.
        add.findViewById(R.id.right_text).performClick();
        closed(add);

        Activity listed = launch(TimingActivity.class, timingIntent);
        ListView rows = listed.findViewById(R.id.lv_timing);
        // The adapter appears only once the timing query is answered, so the wait covers both a
        // missing adapter and an old count.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The ListView builds its row views only after layout; the first row's text starts with
        // the saved time.
        layoutList(rows);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("07:30"));

        // Tapping the row reopens AddTimingActivity for that timing, which selects the stored days
        // and shows the delete button.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity edit = launch(AddTimingActivity.class, next(listed, AddTimingActivity.class));
        RecyclerView editDays = edit.findViewById(R.id.recyclerView);
        layout(editDays);
        assertTrue(editDays.getChildAt(0).isSelected());
        assertFalse(editDays.getChildAt(1).isSelected());
        assertTrue(editDays.getChildAt(2).isSelected());
        assertTrue(edit.findViewById(R.id.btn_delete_timing).isShown());
        edit.findViewById(R.id.btn_delete_timing).performClick();
        // The delete asks for confirmation; tv_confirm on the latest dialog confirms it and the
        // screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        closed(edit);
        Activity empty = launch(TimingActivity.class, timingIntent);
        ListView none = empty.findViewById(R.id.lv_timing);
        waitFor(() -> none.getAdapter() != null && none.getAdapter().getCount() == 0);
    }

    @Test
    public void thePlugSettingsRenameShowItsInfoAndDeleteIt() {
        bindPlug();
        Activity settings = launch(SettingActivity.class, plugIntent(SettingActivity.class));
        SettingItemView rename = settings.findViewById(R.id.siv_rename);
        // The rename row shows the device's current name as its right text.
        assertEquals("Desk plug", rename.getRightText());

        // SettingItemView rows take clicks on their inner child, so they are clicked through tap.
        tap(rename);
        Activity renamer = launch(DevRenameActivity.class, next(settings, DevRenameActivity.class));
        EditText name = renamer.findViewById(R.id.et_dev_name);
        assertEquals("Desk plug", name.getText().toString());
        name.setText("Kettle");
        // right_text saves the new name and finishes; the reload is needed before DeviceManager
        // reports "Kettle".
        renamer.findViewById(R.id.right_text).performClick();
        closed(renamer);
        loadDevices();
        waitFor(() -> "Kettle".equals(DeviceManager.getInstance().getDevice(PLUG).deviceName));

        // Runs pending main-looper work left by the rename before the next settings row is tapped.
        idle();
        tap(settings.findViewById(R.id.siv_dev_info));
        Activity info = launch(DevInfoActivity.class, next(settings, DevInfoActivity.class));
        // The info screen shows the hardware version and the id from the plug's record.
        assertEquals("HW-P1001-V1", ((SettingItemView) info.findViewById(R.id.siv_hardware_version)).getRightText());
        assertEquals(PLUG, ((SettingItemView) info.findViewById(R.id.devinfo_device_id)).getRightText());

        idle();
        tap(settings.findViewById(R.id.siv_del_dev));
        // Deleting returns to MainActivityCM with EXTRA_NEW_INTENT_TYPE 1002, and the record's
        // owner is cleared, so the plug is unbound.
        Intent main = next(settings, MainActivityCM.class);
        assertEquals(1002, main.getIntExtra("EXTRA_NEW_INTENT_TYPE", 0));
        assertNull(Simulation.DEVICES.get(PLUG).owner);
    }

    // ---------------------------------------------------------------- helpers

    private static String text(int resId) {
        // Expected labels come from the same string resources the screens use, instead of fixed
        // text.
        return UlifeplusApp.app.getString(resId);
    }

    /** A row of the settings lists takes taps on its inner view. */
    private static void tap(View row) {
        ((android.view.ViewGroup) row).getChildAt(0).performClick();
    }

    /**
     * Builds the Intent each plug screen expects, carrying the device id under EXTRA_DEVICE_ID.
     */
    private static Intent plugIntent(Class<? extends Activity> cls) {
        return new Intent(UlifeplusApp.app, cls).putExtra("EXTRA_DEVICE_ID", PLUG);
    }

    /**
     * Binds PLUG to USER synchronously with an empty name and requires response code 0, then loads
     * the list so DeviceManager knows the plug before any screen asks for it.
     */
    private static void bindPlug() {
        assertEquals(0, GosSession.getSession().bindSmartDeviceSyn(USER, PLUG, false, "", 1, "", "", "", 1, "")
                .getResponseCode());
        loadDevices();
    }

    /** The account's device list as the program loads it into DeviceManager. */
    private static void loadDevices() {
        // Requests the device list from PlatModule through platform with the getDeviceList
        // command; idle then lets the reply be handled on the main looper.
        platform(PlatResult.PlatCmd.getDeviceList, () -> PlatModule.getModule().getDeviceList());
        idle();
    }

    private static void signIn() {
        // Registers the account and then logs in through the login screen with the same password.
        register(USER, "pass1234");
        signInThroughLogin(USER, "pass1234");
    }

    /** A screen that finished is destroyed, as the system does. */
    private static void closed(Activity activity) {
        // Waits until the screen has called finish, destroys it with close as the system would,
        // and idles so the callbacks this triggers run.
        waitFor(activity::isFinishing);
        close(activity);
        idle();
    }

    /** The screen this one started next, which must be cls. */
    private static Intent next(Activity activity, Class<? extends Activity> cls) {
        // Waits for a started Intent and removes it from the queue, so each Intent is returned
        // once and the next call sees the next start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void layout(RecyclerView list) {
        // Measures and lays out the day list at exactly 1080 by 200 pixels so its rows exist and
        // can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
    }

    private static void layoutList(ListView list) {
        // The timing list gets a 1080 by 1920 area, enough room for its rows to be created and
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

}
