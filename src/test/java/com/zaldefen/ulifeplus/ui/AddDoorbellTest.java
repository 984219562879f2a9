/*
 * Robolectric tests that drive the app's screens for adding a doorbell, opening a model's scanner
 * and changing a camera's stream password, against the simulated platform in Simulation. Every
 * buffer the phone writes to an AudioTrack is captured in played by a static ShadowAudioTrack
 * listener, registered in setUp and removed in tearDown. soundTheWifiToTheBell walks from the main
 * screen to the sound-wave step and checks that BellVoice.hear accepts the first captured buffer
 * for BELL. The doorbell tests then go on from the token wait screen that it returns, to a named
 * device, a failure screen or the done button.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.AddDeviceTest.click;
import static com.zaldefen.ulifeplus.ui.AddDeviceTest.enterWifi;
import static com.zaldefen.ulifeplus.ui.AddDeviceTest.nameAndFinish;
import static com.zaldefen.ulifeplus.ui.AddDeviceTest.next;
import static com.zaldefen.ulifeplus.ui.AddDeviceTest.scan;
import static com.zaldefen.ulifeplus.ui.AddDeviceTest.signInAndOpenMain;
import static com.zaldefen.ulifeplus.ui.AddDeviceTest.waitFor;
import static com.zaldefen.ulifeplus.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obravia.platform.sim.BellVoice;
import com.obravia.platform.sim.DeviceModel;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellChildActivity;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Adding a doorbell by sound wave, and the add flow's other screens. */
@RunWith(RobolectricTestRunner.class)
public class AddDoorbellTest {

    private static final String BELL = "A99762101001003";
    private static final String LIVING = "A99762101001001";

    /** what the phone's speaker played */
    private final List<byte[]> played = new CopyOnWriteArrayList<>();
    /**
     * Buffers are appended in the order they are written, so played.get(0) is the first sound; the
     * copy-on-write list can be polled by waitFor while it is being added to.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.add(data);

    @Before
    public void setUp() {
        // Runs AddDeviceTest's own setup on a throwaway instance, so both classes start from the
        // same prepared state before the listener is added.
        new AddDeviceTest().setUp();
        ShadowAudioTrack.addAudioDataListener(speaker);
    }

    @After
    public void tearDown() {
        // The listener is registered statically, so without this removal later tests would keep
        // appending to this instance's list.
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    @Test
    public void aDoorbellHearingTheWifiSoundBindsItselfAndEndsInTheList() {
        Activity token = soundTheWifiToTheBell();
        Activity open = next(token, () -> { });
        nameAndFinish(next(open, () -> { }), "Front bell");
    }

    @Test
    public void aDoorbellOfAnotherAccountFailsWithTheTokenCodeAndTheServerCode() {
        // With the bell owned by another account, binding fails: the screen shows the app's token
        // error code and the platform's bound-by-other code.
        Simulation.DEVICES.get(BELL).owner = "bob@example.org";
        Activity token = soundTheWifiToTheBell();
        Activity result = next(token, () -> { });
        assertEquals(result.getString(R.string.add_1_add_fail), texts(result.findViewById(R.id.text_title)).get(0));
        assertEquals("error code:" + AddDeviceCode.ERROR_CODE_TOKEN, texts(result.findViewById(R.id.tv_code)).get(0));
        assertEquals("server code:" + PlatformModel.BIND_TOKEN_BOUND_BY_OTHER, texts(result.findViewById(R.id.tv_server_code)).get(0));
    }

    @Test
    public void aDoorbellTheUserSaysIsOpenIsAddedOnceThoughItNeverAnswers() {
        Activity token = soundTheWifiToTheBell();
        waitFor(() -> shadowOf(token).peekNextStartedActivity() != null);
        Simulation.DEVICES.get(BELL).online = false; // asleep: no status comes back
        // The started screen is built by hand from the token screen's intent, so the test holds
        // its controller and can destroy it afterwards.
        ActivityController<? extends Activity> open = Robolectric.buildActivity(AddBellChildActivity.class,
                shadowOf(token).getNextStartedActivity()).setup();
        Activity result = next(open.get(), () -> click(open.get().findViewById(R.id.btn_done)));
        assertEquals(result.getString(R.string.add_sensor_success), texts(result.findViewById(R.id.text_title)).get(0));
        assertTrue(open.get().isFinishing());
        open.destroy();
        // After the screen is destroyed, three minutes of main-looper time pass; the next assert
        // checks that no delayed work from it starts another screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertNull(shadowOf(open.get()).getNextStartedActivity());
    }

    /** Adds the doorbell up to its sound-wave Wi-Fi set-up, which it hears; returns the token wait screen. */
    private Activity soundTheWifiToTheBell() {
        Simulation.DEVICES.get(BELL).online = false;
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        tap(models.findViewById(R.id.tv_doorbell));
        Activity notice = next(models, () -> click(models.findViewById(R.id.tv_5103_zc)));
        Activity wifi = next(notice, () -> click(notice.findViewById(R.id.btn_step_notice)));
        Activity voice = next(wifi, () -> enterWifi(wifi, "home", "secret12"));
        // The send button is enabled only after the Wi-Fi step, while the step button stays
        // disabled until the sound has been sent.
        waitFor(() -> voice.findViewById(R.id.btn_send_voice).isEnabled());
        assertFalse(voice.findViewById(R.id.btn_step_notice).isEnabled());
        tap(voice.findViewById(R.id.btn_send_voice));
        waitFor(() -> !played.isEmpty());
        // The simulated bell must decode the first buffer the speaker played as the Wi-Fi set-up
        // meant for BELL.
        assertTrue(BellVoice.hear(BELL, played.get(0)));
        return next(voice, () -> click(voice.findViewById(R.id.btn_step_notice)));
    }

    @Test
    public void aModelAddedByItsOwnCodeOpensTheScannerAndItsCodeTheAddNotice() {
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity confirm = next(models, () -> click(models.findViewById(R.id.tv_5810)));
        Activity scanner = next(confirm, () -> click(confirm.findViewById(R.id.btn_scan)));
        assertTrue(confirm.isFinishing());
        // The scanned text is the device id with an "&way=W" suffix; with it, the flow goes to the
        // add notice rather than another screen.
        Activity notice = next(scanner, () -> scan(scanner, BELL + "&way=W"));
        assertEquals(AddNoticeActivity.class, notice.getClass());
    }

    @Test
    public void theStreamPasswordChangesOnlyWithTheOldOneAndAMatchingRepeat() {
        Activity info = new SettingHubTest().openInfo(LIVING, "Living room");
        // The update-password row is a group, and its first child is the view that takes the
        // click.
        Activity psw = next(info, () -> click(((ViewGroup) info.findViewById(R.id.devinfo_update_password)).getChildAt(0)));
        assertFalse(psw.findViewById(R.id.btn_save).isEnabled());
        // A wrong old password is rejected only after a round trip, so the toast is awaited rather
        // than read at once.
        savePassword(psw, "wrong", "newpass1", "newpass1");
        waitFor(() -> psw.getString(R.string.old_psw_error).equals(ShadowToast.getTextOfLatestToast()));
        // A mismatched repeat is checked on the screen itself: the toast is already there without
        // waiting.
        savePassword(psw, "goscam123", "newpass1", "newpass2");
        assertEquals(psw.getString(R.string.psw_bu_yi_zhi), ShadowToast.getTextOfLatestToast());
        savePassword(psw, "goscam123", "newpass1", "newpass1");
        waitFor(psw::isFinishing);
        assertEquals(psw.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The simulated device and the app's cached device both hold the new password after a
        // successful save.
        assertEquals("newpass1", DeviceModel.streamPassword(Simulation.DEVICES.get(LIVING)));
        assertEquals("newpass1", DeviceManager.getInstance().findDeviceById(LIVING).getStreamPsw());
    }

    private static void savePassword(Activity screen, String old, String psw, String repeat) {
        ((EditText) screen.findViewById(R.id.et_psw_1)).setText(old);
        ((EditText) screen.findViewById(R.id.et_psw_2)).setText(psw);
        ((EditText) screen.findViewById(R.id.et_psw_3)).setText(repeat);
        tap(screen.findViewById(R.id.btn_save));
    }

    /** A tap the screen is done with (it takes the next tap only after that). */
    private static void tap(View view) {
        click(view);
        // Runs everything the click posted to the main looper, so the screen is ready for the next
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
