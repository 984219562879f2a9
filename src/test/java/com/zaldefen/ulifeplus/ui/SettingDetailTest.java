/*
 * Robolectric tests that drive a camera's settings screens against the platform simulation. Each
 * test builds a settings hub through hub(), which signs in, binds the camera with the capabilities
 * given and launches the hub. It then taps rows, and next() launches each started screen by hand.
 * After the test changes the controls and saves, it waits until the simulated camera's params hold
 * the JSON the screen sent, and it usually reopens the screen to check that the stored values are
 * read back. STARTED keeps the intent each screen started, so result() can hand a finished child's
 * result to its parent. settled() is called between screens so that one screen's pending reply is
 * not heard by the next screen that listens.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.openMain;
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
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.MotionLevelView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.ui.setting.intelligent.IntelligentActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Device settings part 2: detection, night, light, alarms, music, push, time, share, sensors, scenes, assistants. */
@RunWith(RobolectricTestRunner.class)
public class SettingDetailTest {

    /**
     * The account each test registers and signs in with through signIn(); bind() attaches CAMERA
     * to it.
     */
    private static final String USER = "set@example.org";
    /**
     * A key of Simulation.DEVICES: hub() writes the capabilities into that device's info, and
     * stored() reads that device's params.
     */
    private static final String CAMERA = "A99762101001001";
    /**
     * Registered only by the sharing test, so that the share screen has an existing account to
     * add.
     */
    private static final String FRIEND = "friend@example.org";

    @Before
    public void setUp() {
        // Restarts and resets the simulation and clears the session, the left screens and the
        // recorded controllers, so that each test starts signed out with no screens open.
        Screens.reset();
    }

    /** Sensitivity, switch and a schedule period reach the camera; reopening shows what it stored. */
    @Test
    public void motionDetectionWithASchedulePeriodIsStoredByTheCamera() {
        // hub() wraps this text in braces, so the camera's CapabilityType becomes
        // {"hasMotionDetection":1,"motionType":3}.
        Activity hub = hub("\"hasMotionDetection\":1,\"motionType\":3");
        Activity motion = open(hub, R.id.item_motion);
        MotionLevelView level = motion.findViewById(R.id.mlv_move);
        // Waits for the screen's loading dialog to close, so the values it read from the camera
        // have arrived and cannot overwrite the changes made below.
        settled();
        toggle(motion.findViewById(R.id.siv_move_switch));
        level.mSeekBar.setProgress(90);
        // After setting the progress, the test calls the stop-tracking callback by hand, as the
        // end of a drag would.
        level.onStopTrackingTouch(level.mSeekBar);

        // The schedule row starts the period list; next() launches what it started, and the add
        // row then starts the period editor.
        click(motion.findViewById(R.id.siv_alarm_time));
        Activity alarmTime = next(motion);
        click(alarmTime.findViewById(R.id.ifs_add));
        Activity period = next(alarmTime);
        ((TimePicker) period.findViewById(R.id.tp_datetimepicker_time_s)).setCurrentHour(8);
        ((TimePicker) period.findViewById(R.id.tp_datetimepicker_time_e)).setCurrentHour(18);
        // Monday and Wednesday are ticked, so the period is expected to be sent as Mon&Wed with
        // 08:00&18:00.
        click(period.findViewById(R.id.tv_Monday));
        click(period.findViewById(R.id.tv_Wednesday));
        click(period.findViewById(R.id.btn_save));
        // The period editor has finished, and its result is delivered to the list, which then
        // shows the period in row item_0.
        result(alarmTime, period);
        assertEquals("08:00-18:00", left(alarmTime, R.id.item_0));
        click(alarmTime.findViewById(R.id.right_text));
        result(motion, alarmTime); // a period picked is saved at once
        // The save travels through the simulated platform asynchronously; waitFor idles the main
        // looper and sleeps 20 ms between checks, for up to 10 s.
        waitFor(() -> stored(CAMERA, "motiondetect") != null);
        JSONObject sent = stored(CAMERA, "motiondetect");
        assertEquals(1, sent.optInt("DetectSwitch"));
        // A progress of 90 is expected to be sent as Level 30, and on reopening the same setting
        // reads back as level 100.
        assertEquals(30, sent.optInt("Level")); // the highest sensitivity
        assertEquals("Mon&Wed_08:00&18:00", sent.optJSONArray("TimePeriod").optString(0));
        settled(); // the save's reply has come, before another screen listens

        // A fresh motion screen opened from the same hub must read the stored values back from the
        // camera.
        Activity again = open(hub, R.id.item_motion);
        settled();
        assertEquals(100, ((MotionLevelView) again.findViewById(R.id.mlv_move)).getLevel());
        assertTrue(((ItemViewForSetting) again.findViewById(R.id.siv_move_switch)).isSwitchChecked());
        click(again.findViewById(R.id.siv_alarm_time));
        Activity times = next(again);
        assertEquals("08:00-18:00", left(times, R.id.item_0));
        // Only one period was stored, so the second row stays hidden.
        assertFalse(times.findViewById(R.id.item_1).isShown());
    }

    /** Sound detection switch and sensitivity. */
    @Test
    public void soundDetectionIsStoredByTheCamera() {
        // Only voice detection is advertised, which makes the hub show item_voice_detection.
        Activity hub = hub("\"hasVoiceDetection\":1");
        Activity sound = open(hub, R.id.item_voice_detection);
        settled();
        toggle(sound.findViewById(R.id.siv_sound_switch));
        MotionLevelView level = sound.findViewById(R.id.mlv_sound);
        // A progress of 40 is expected to be sent as AudioLevel 2 and to read back as level 50 on
        // reopening.
        level.mSeekBar.setProgress(40);
        level.onStopTrackingTouch(level.mSeekBar);
        click(sound.findViewById(R.id.right_text));
        // Nothing is sent until right_text is tapped, so the wait starts after the save.
        waitFor(() -> stored(CAMERA, "audiodetect") != null);
        assertEquals(1, stored(CAMERA, "audiodetect").optInt("AudioSwitch"));
        assertEquals(2, stored(CAMERA, "audiodetect").optInt("AudioLevel")); // the middle one
        settled(); // the save's reply has come, before another screen listens

        Activity again = open(hub, R.id.item_voice_detection);
        settled();
        assertEquals(50, ((MotionLevelView) again.findViewById(R.id.mlv_sound)).getLevel());
        assertTrue(((com.zaldefen.ulifeplus.views.SettingItemView) again.findViewById(R.id.siv_sound_switch)).isSwitchChecked());
    }

    /** A night-vision mode is sent at once and the hub's row follows it. */
    @Test
    public void nightVisionModeIsStoredAndTheHubRowFollows() {
        Activity hub = hub("\"hasNightVison\":1");
        Activity night = open(hub, R.id.item_night);
        // The off row shows as selected only once the camera's current mode has reached the
        // screen; clicking earlier could be overwritten by that answer.
        waitFor(() -> ((ItemViewForSetting) night.findViewById(R.id.item_night_off)).isRightPicSelected()); // its value has come
        settled();
        click(night.findViewById(R.id.item_night_switch));
        // Picking the switch row sends the mode at once with no save, expected as NightSwitch 1
        // and Auto 0.
        waitFor(() -> stored(CAMERA, "devnightswitch") != null);
        assertEquals(1, stored(CAMERA, "devnightswitch").optInt("NightSwitch"));
        assertEquals(0, stored(CAMERA, "devnightswitch").optInt("Auto"));
        settled();
        click(night.findViewById(R.id.back_img));
        result(hub, night);
        // The hub's row text after manual on is kept, so that it can be compared with the text
        // shown after auto is picked.
        String on = right(hub, R.id.item_night);

        Activity again = open(hub, R.id.item_night);
        settled();
        assertTrue(((ItemViewForSetting) again.findViewById(R.id.item_night_switch)).isRightPicSelected());
        click(again.findViewById(R.id.item_night_auto));
        // The key is already stored from the first pick, so the wait is on Auto changing to 1, not
        // on the key being present.
        waitFor(() -> stored(CAMERA, "devnightswitch").optInt("Auto") == 1);
        settled();
        click(again.findViewById(R.id.back_img));
        result(hub, again);
        // The back button finishes the night screen with a result, and the hub's row text must
        // change once that result has been handed back.
        assertFalse(on.equals(right(hub, R.id.item_night)));
    }

    /** The clock sync sends the phone's time to the camera and shows the outcome. */
    @Test
    public void clockSyncSendsThePhonesTime() {
        Activity hub = hub("\"isSupportTimeZone\":1");
        Activity clock = open(hub, R.id.item_clock);
        // Taken in seconds before the tap, so that the sent time cannot be earlier than this by
        // more than the allowed margin.
        long before = System.currentTimeMillis() / 1000;
        click(clock.findViewById(R.id.btn_time_resetting));
        waitFor(() -> clock.findViewById(R.id.tv_result).isShown());
        assertEquals(clock.getString(R.string.setting_clock_recheck), ((TextView) clock.findViewById(R.id.btn_time_resetting)).getText().toString());
        long sent = stored(CAMERA, "timeinfo").optLong("TimeStamp");
        // Accepts a time sent either in seconds or in milliseconds. For example, a sent value of
        // 1,700,000,000,500 divided by 1000 gives seconds again; either reading must be within 60
        // s of before.
        assertTrue(sent + " " + before, Math.abs(sent - before) < 60 || Math.abs(sent / 1000 - before) < 60);
    }

    /** The talk mode chosen is kept for the device. */
    @Test
    public void talkModeIsKeptForTheDevice() {
        // Written into the device list's info before hub() signs in, so the device the app loads
        // carries this talk type.
        put(Simulation.DEVICES.get(CAMERA).info, "TalkType", 2); // the device list says: both talk modes
        Activity hub = hub("");
        Activity mode = open(hub, R.id.item_talk_mode);
        // The talk-back mode is checked when the screen opens.
        assertTrue(((android.widget.RadioButton) mode.findViewById(R.id.radioBtn_talk_back_mode)).isChecked());
        click(mode.findViewById(R.id.radioBtn_telephone_mode));
        // The radio button changes the device's full-duplex flag at once in DeviceManager; no save
        // or camera call is involved.
        assertTrue(DeviceManager.getInstance().findDeviceById(CAMERA).isOpenFullDuplex());
        click(mode.findViewById(R.id.radioBtn_talk_back_mode));
        assertFalse(DeviceManager.getInstance().findDeviceById(CAMERA).isOpenFullDuplex());
    }

    /** A lullaby tapped in the list is saved as the camera's ring and marked on reopening. */
    @Test
    public void theLullabyChosenBecomesTheCamerasRing() {
        Activity hub = hub("\"isSupportLullaby\":1,\"lullabyType\":1");
        Activity music = open(hub, R.id.item_play_music);
        settled();
        RecyclerView list = music.findViewById(R.id.recyclerView);
        // texts() lays the RecyclerView out on a tall screen first, so that every row is bound and
        // its title can be found.
        assertTrue(texts(list).contains("Rock-a-bye Baby"));
        click(row(list, "Rock-a-bye Baby"));
        click(music.findViewById(R.id.right_text));
        waitFor(() -> stored(CAMERA, "devring") != null);
        // The test expects the tapped lullaby to be sent as RingSource 3 once the screen is saved.
        assertEquals(3, stored(CAMERA, "devring").optInt("RingSource"));
        settled(); // the save's reply has come, before another screen listens

        Activity again = open(hub, R.id.item_play_music);
        settled();
        RecyclerView reopened = again.findViewById(R.id.recyclerView);
        // The selected mark is shown only on the stored lullaby's row, not on any other row.
        assertTrue(row(reopened, "Rock-a-bye Baby").findViewById(R.id.iv_music_selected).isShown());
        assertFalse(row(reopened, "Hush, Little Baby").findViewById(R.id.iv_music_selected).isShown());
    }

    /** A lullaby type the app has no list for shows none, and saving then sends nothing. */
    @Test
    public void savingWithoutALullabyListSendsNothing() {
        // A lullabyType for which the app builds no list.
        Activity hub = hub("\"isSupportLullaby\":1,\"lullabyType\":6");
        Activity music = open(hub, R.id.item_play_music);
        settled();
        assertEquals(0, ((RecyclerView) music.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(music.findViewById(R.id.right_text));
        // Nothing is expected to be sent, so there is nothing to wait for; the main looper is
        // idled once before checking that the key is still absent.
        idle();
        assertNull(stored(CAMERA, "devring"));
    }

    /** The temperature alarm with both limits in Fahrenheit. */
    @Test
    public void theTemperatureAlarmIsStoredInTheUnitChosen() {
        Activity hub = hub("\"hasTemp\":1");
        Activity temp = open(hub, R.id.item_temp);
        settled();
        // The main switch must be on for the limits to be sent; it is a SwitchButton, which flip()
        // toggles directly.
        toggle(temp.findViewById(R.id.sb_main_switch));
        click(temp.findViewById(R.id.radioBtn_temp_f));
        click(temp.findViewById(R.id.ll_upperLimit));
        // Tapping the upper limit row shows a dialog, and the latest dialog is that picker.
        android.app.Dialog limits = ShadowDialog.getLatestDialog();
        // A swipe of 100 items runs past the end of the wheel, so it stops on the last value.
        wheel(limits.findViewById(R.id.wheelPicker), 100); // to the highest
        click(limits.findViewById(R.id.tv_sure));
        click(temp.findViewById(R.id.right_text));
        waitFor(() -> stored(CAMERA, "devtemperature") != null);
        JSONObject sent = stored(CAMERA, "devtemperature");
        assertEquals(3, sent.optInt("AlarmSwitch")); // upper and lower limit
        assertEquals(1, sent.optInt("TempType"));
        // The highest value on the Fahrenheit wheel is expected to be sent as 122.
        assertEquals(122, sent.optInt("MaxTemp"));
        assertEquals(32, sent.optInt("MinTemp")); // the camera's 0 °C
        settled(); // the save's reply has come, before another screen listens

        Activity again = open(hub, R.id.item_temp);
        settled();
        // On reopening, the Fahrenheit unit and the main switch are read back from the camera's
        // stored values.
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.radioBtn_temp_f)).isChecked());
        assertTrue(((com.suke.widget.SwitchButton) again.findViewById(R.id.sb_main_switch)).isChecked());
    }

    /** Sound switch, light mode and alarm time picked on the wheels. */
    @Test
    public void theSoundAndLightAlarmIsStoredByTheCamera() {
        Activity hub = hub("\"isSupportSoundLight\":1");
        Activity alarm = open(hub, R.id.item_sound_light);
        settled();
        toggle(alarm.findViewById(R.id.siv_sound));
        // The light row opens a popup with a wheel; popupWheel() finds it in the latest popup
        // window.
        click(alarm.findViewById(R.id.siv_light));
        wheel(popupWheel(), -100); // to the first: twinkle
        // The row is tapped a second time once the wheel has moved, and the test relies on that to
        // take the pick.
        click(alarm.findViewById(R.id.siv_light));
        click(alarm.findViewById(R.id.siv_time));
        wheel(popupWheel(), 100); // to the last: 60 s
        click(alarm.findViewById(R.id.siv_time));
        click(alarm.findViewById(R.id.right_text));
        waitFor(() -> stored(CAMERA, "soundlightalarm") != null);
        JSONObject sent = stored(CAMERA, "soundlightalarm");
        assertEquals(1, sent.optInt("SoundSwitch"));
        // The first light mode, twinkle, is expected to be sent as LightSwitch 2.
        assertEquals(2, sent.optInt("LightSwitch"));
        assertEquals(60, sent.optInt("Time"));
        settled(); // the save's reply has come, before another screen listens

        Activity again = open(hub, R.id.item_sound_light);
        settled();
        assertEquals(again.getString(R.string.twinkle), right(again, R.id.siv_light));
        // The time row shows the number of seconds first, so only the prefix is checked.
        assertTrue(right(again, R.id.siv_time).startsWith("60"));
    }

    /** The doorbell's PIR sensitivity and recording time. */
    @Test
    public void thePirSensitivityAndRecordingTimeAreStored() {
        Activity hub = hub("");
        // The PIR screen is started directly with the intent the hub's row would build, because
        // the hub is opened with empty capabilities here.
        Intent intent = new Intent(hub, com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity.class)
                .putExtra("EXTRA_DEVICE_ID", CAMERA); // as the hub's row builds it
        Activity pir = launch(com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity.class, intent);
        settled();
        ((android.widget.SeekBar) pir.findViewById(R.id.mlv_move3)).setProgress(20);
        ((android.widget.SeekBar) pir.findViewById(R.id.sb_pir_set)).setProgress(15);
        // One save writes two separate keys on the camera, so the wait below needs both of them.
        click(pir.findViewById(R.id.right_text));
        waitFor(() -> stored(CAMERA, "doorbellpirrecderuration") != null && stored(CAMERA, "doorbellpirsensitivity") != null);
        // A sensitivity progress of 20 is expected to be stored as 3, and it reads back as level
        // 20 on reopening.
        assertEquals(3, stored(CAMERA, "doorbellpirsensitivity").optInt("DoorbellPirSensitivity"));
        assertEquals(15, stored(CAMERA, "doorbellpirrecderuration").optInt("DoorbellPirRecderuration"));
        settled(); // the save's reply has come, before another screen listens

        // The same intent is launched again, so the new screen has to read the stored values from
        // the camera.
        Activity again = launch(com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity.class, intent);
        settled();
        assertEquals(20, ((com.zaldefen.ulifeplus.ui.setting.pir.Door3MotionLevelView) again.findViewById(R.id.mlv_move3)).getLevel());
        assertEquals(15, ((android.widget.SeekBar) again.findViewById(R.id.sb_pir_set)).getProgress());
    }

    /** Sharing with an account lists that account, also when the screen is opened again. */
    @Test
    public void sharingWithAnAccountListsThatAccount() {
        // The friend must exist on the simulated platform before sharing, or the add cannot find
        // the account.
        register(FRIEND, "pass1234");
        Activity hub = hub("");
        Activity share = open(hub, R.id.item_share);
        settled();
        // With no one shared yet, this button leads to the page where an account is entered.
        click(share.findViewById(R.id.no_one_page_btn));
        ((EditText) share.findViewById(R.id.et_sharefriend_user)).setText(FRIEND);
        click(share.findViewById(R.id.add_page_btn));
        settled();
        // Any dialog that is still showing counts if its texts include the success message; the
        // dialog's decor view is searched with texts().
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(share.getString(R.string.sharefriend_success))));

        // Reopening the screen fetches the share list again, which now lists the friend.
        Activity again = open(hub, R.id.item_share);
        settled();
        assertTrue(again.findViewById(R.id.share_list).isShown());
        assertTrue(texts(again.findViewById(R.id.recycler_view)).contains(FRIEND));
    }

    /** The assistant sections follow the capabilities; their buttons open the links (nothing is fetched). */
    @Test
    public void theVoiceAssistantButtonsOpenTheirLinks() {
        // Only the Alexa capability is advertised, so the Google section must stay hidden.
        Activity hub = hub("\"isSupportAlexaSkills\":1");
        Activity access = open(hub, R.id.item_access);
        assertFalse(access.findViewById(R.id.ll_google).isShown());
        click(access.findViewById(R.id.btn_act_alex));
        // The Alexa button starts an ACTION_VIEW intent with the link string; the test only reads
        // the started intent, and nothing is loaded.
        Intent link = shadowOf(access).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(access.getString(R.string.AmazonURL), link.getData().toString());
        // The skills entry is found by its text, because withText searches the whole decor view.
        click(withText(access.getWindow().getDecorView(), access.getString(R.string.s9set_alexa)));
        Activity skills = next(access);
        // The skills screen lists at least one entry.
        assertTrue(((RecyclerView) skills.findViewById(R.id.rv_third_access)).getAdapter().getItemCount() > 0);
    }

    /** The pairing guide's steps open as their boxes are ticked; done leads to the device list. */
    @Test
    public void thePairingGuideLeadsBackToTheDeviceList() {
        Activity hub = hub("");
        Activity pair = launch(com.zaldefen.ulifeplus.ui.setting.pair.PairActivity.class,
                new Intent(hub, com.zaldefen.ulifeplus.ui.setting.pair.PairActivity.class)); // as the hub's readyGo builds it
        // The step button stays disabled until the bell box is ticked.
        assertFalse(pair.findViewById(R.id.btn_step_notice).isEnabled());
        click(pair.findViewById(R.id.cb_bell));
        click(pair.findViewById(R.id.btn_step_notice));
        // The next step's section is shown, and its done button is enabled only once the receiver
        // box is ticked.
        assertTrue(pair.findViewById(R.id.ll_1).isShown());
        assertFalse(pair.findViewById(R.id.btn_done).isEnabled());
        click(pair.findViewById(R.id.cb_receiver));
        click(pair.findViewById(R.id.btn_done));
        // Done starts the main screen and finishes the guide.
        assertEquals(MainActivityCM.class.getName(), shadowOf(pair).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pair.isFinishing());
    }

    /** A push type switched on and the interval picked reach the camera and show on reopening. */
    @Test
    public void pushTypesAndIntervalAreStoredByTheCamera() {
        Activity hub = hub("\"isSupportPushInterval\":1,\"hasMotionDetection\":1");
        Activity push = open(hub, R.id.item_msg2);
        settled();
        // A push switch is sent at once, with no save.
        toggle(push.findViewById(R.id.item_move));
        waitFor(() -> stored(CAMERA, "pushmessagesparams") != null);
        assertEquals(1, stored(CAMERA, "pushmessagesparams").optInt("MoveSwitch"));
        settled();
        // The interval screen is opened from the push screen, and its result goes back to the push
        // screen, which sends the new interval.
        Activity interval = open(push, R.id.item_interval);
        click(interval.findViewById(R.id.item_interval2));
        result(push, interval);
        // The key already exists from the switch, so the wait is on Timestamps reaching 300, the
        // value expected for item_interval2.
        waitFor(() -> stored(CAMERA, "pushmessagesparams").optInt("Timestamps") == 300);
        settled(); // the set's reply reaches the screen before another one listens

        Activity again = open(hub, R.id.item_msg2);
        settled();
        assertTrue(((ItemViewForSetting) again.findViewById(R.id.item_move)).isSwitchChecked());
        // The interval row shows a text starting with 5 for the stored interval.
        assertTrue(right(again, R.id.item_interval).startsWith("5"));
    }

    /** A door sensor added through its screen is kept by the camera and listed. */
    @Test
    public void anAddedDoorSensorIsListed() {
        Activity hub = hub("\"isSupportIotSensor\":1");
        Activity sensors = open(hub, R.id.item_add_sensor);
        settled();
        // The door sensor row starts the add screen, which finishes once the camera has the
        // sensor.
        Activity add = open(sensors, R.id.door_sensor);
        click(add.findViewById(R.id.btn_add));
        waitFor(add::isFinishing);
        result(sensors, add);
        // Exactly one sensor is stored, and the test expects the door sensor as SensorType 2.
        assertEquals(1, stored(CAMERA, "iotsensors").optJSONArray("SensorList").length());
        assertEquals(2, stored(CAMERA, "iotsensors").optJSONArray("SensorList").optJSONObject(0).optInt("SensorType"));
        settled();
        // The sensor list is filled only after its reply arrives, so the wait looks for any text
        // starting with the defence-area label.
        waitFor(() -> texts(sensors.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(sensors.getString(R.string.defence_area))));
    }

    /** With a siren on the camera the hub offers scene tasks; a scene added and renamed is listed. */
    @Test
    public void aSceneTaskAddedWithASirenAndADoorSensorIsListed() {
        Activity hub = hub("\"isSupportIotSensor\":1");
        Activity sensors = open(hub, R.id.item_add_sensor);
        settled();
        Activity door = open(sensors, R.id.door_sensor);
        click(door.findViewById(R.id.btn_add));
        waitFor(door::isFinishing);
        result(sensors, door);
        settled();
        Activity siren = open(sensors, R.id.sound_sensor);
        click(siren.findViewById(R.id.btn_add));
        Activity confirm = next(siren);
        // Waits until the camera holds both sensors before confirming on the next screen.
        waitFor(() -> stored(CAMERA, "iotsensors").optJSONArray("SensorList").length() == 2);
        click(confirm.findViewById(R.id.btn_yes));
        // Confirming starts the sensor list again; its two rows are found by the defence-area
        // label.
        Activity listed = next(confirm);
        settled();
        waitFor(() -> texts(listed.getWindow().getDecorView()).stream().filter(t -> t.startsWith(listed.getString(R.string.defence_area))).count() == 2);

        // A new hub is launched with the first hub's intent, so it reads the camera's sensors
        // again and offers the scene task row.
        Activity again = launch(DevSettingActivityCM.class, hub.getIntent());
        Activity scenes = open(again, R.id.item_scene_task);
        settled();
        assertTrue(scenes.findViewById(R.id.tv_no_scene).isShown());
        Activity add = open(scenes, R.id.right_text);
        // The name row's first child is the tap area that shows the rename dialog; its edit text
        // and OK button are then read from the latest dialog.
        click(((ViewGroup) add.findViewById(R.id.scene_name)).getChildAt(0)); // the name row opens the rename dialog
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_address_name);
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive);
        // A single space is refused with the null_string toast, and "Sixteen letters!" (16
        // characters) is refused with long_string; "Night" is then accepted.
        name.setText(" ");
        click(ok);
        assertEquals(add.getString(R.string.null_string), ShadowToast.getTextOfLatestToast());
        name.setText("Sixteen letters!");
        click(ok);
        assertEquals(add.getString(R.string.long_string), ShadowToast.getTextOfLatestToast());
        name.setText("Night");
        click(ok);
        // pick() is called once for the action row and once for the condition row, and each
        // returns the name of the sensor it ticked.
        String sirenName = pick(add, R.id.add_scene);
        String doorName = pick(add, R.id.add_condition);
        click(add.findViewById(R.id.right_text));
        waitFor(add::isFinishing);
        // Saving finishes the add screen, which starts the scene list again; next() launches that
        // list.
        Activity list = next(add);
        settled();
        assertFalse(list.findViewById(R.id.tv_no_scene).isShown());
        assertTrue(texts(list.findViewById(R.id.lv_scene_task)).contains("Night"));

        android.widget.ListView rows = list.findViewById(R.id.lv_scene_task);
        // The ListView is not laid out, so row 0's view is built from the adapter and passed to
        // performItemClick.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity shown = next(list);
        settled();
        // This file's texts() skips empty TextViews, so a list that shows only the sensor's name
        // equals a one-item list.
        assertEquals(java.util.Collections.singletonList(sirenName), texts(shown.findViewById(R.id.lv_sensor_list)));
        assertEquals(java.util.Collections.singletonList(doorName), texts(shown.findViewById(R.id.lv_condition_list)));
        // Deleting finishes the detail screen and starts the scene list, which must show its empty
        // text again.
        click(shown.findViewById(R.id.tv_scene_task_delete));
        waitFor(shown::isFinishing);
        Activity emptied = next(shown);
        settled();
        assertTrue(emptied.findViewById(R.id.tv_no_scene).isShown());
    }

    /** The light's turn-on time picked on the wheels and a weekday reach the camera and show on reopening. */
    @Test
    public void theLightScheduleIsStoredByTheCamera() {
        Activity hub = hub("\"hasLightFlag\":1");
        Activity light = open(hub, R.id.item_light);
        settled();
        click(light.findViewById(R.id.btn_turn_on));
        // A swipe of 100 items runs past the end of each wheel, which is expected to leave hour 23
        // and minute 59.
        wheel(light.findViewById(R.id.wheelView_hour), 100); // to the last: 23
        wheel(light.findViewById(R.id.wheelView_minute), 100); // 59
        click(light.findViewById(R.id.lighyt_setting__sure));
        // Only the first weekday box is ticked; on reopening the second must still be unticked.
        click(light.findViewById(R.id.cb1));
        click(light.findViewById(R.id.right_text));
        waitFor(() -> stored(CAMERA, "lighttimeinfo") != null);
        JSONObject sent = stored(CAMERA, "lighttimeinfo");
        assertEquals(23, sent.optInt("BeginHour"));
        assertEquals(59, sent.optInt("BeginMinute"));
        settled(); // the save's reply has come, before another screen listens

        Activity again = open(hub, R.id.item_light);
        settled();
        assertEquals("23:59", ((TextView) again.findViewById(R.id.tv_turn_on_right)).getText().toString());
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.cb1)).isChecked());
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.cb2)).isChecked());
    }

    /** Switching detection on, picking the human type and drawing its area reach the camera. */
    @Test
    public void intelligentDetectionTypeAndAreaAreStoredByTheCamera() {
        Activity hub = hub("\"smartMotionDetection\":2");
        Activity intelligent = open(hub, R.id.item_intelligent_detection);
        // The screen keeps both camera answers in static fields; both must be set before the
        // switch is tapped, or a late answer could reset it.
        waitFor(() -> IntelligentActivity.motionDetectInfo != null && IntelligentActivity.smdAlarmResult != null); // both its values came
        settled();
        // The intelligent switch is sent at once as motiondetect, with no save.
        toggle(intelligent.findViewById(R.id.item_intelligent_switch));
        waitFor(() -> stored(CAMERA, "motiondetect") != null);
        assertEquals(1, stored(CAMERA, "motiondetect").optInt("DetectSwitch"));
        settled();
        Activity type = open(intelligent, R.id.item_detect_type);
        click(type.findViewById(R.id.ll_type_human));
        // Picking human detection finishes the type screen; its result makes the intelligent
        // screen send smdalarm with SmdSwitch 1.
        result(intelligent, type);
        waitFor(() -> stored(CAMERA, "smdalarm") != null);
        assertEquals(1, stored(CAMERA, "smdalarm").optInt("SmdSwitch"));
        settled();
        assertEquals(intelligent.getString(R.string.human_detection), right(intelligent, R.id.item_detect_type));

        Activity area = open(intelligent, R.id.item_detect_area);
        settled();
        View cells = area.findViewById(R.id.pipv);
        // The cell view gets a 1080 by 10000 size, so the touch at (1, 1) below falls in the top
        // left cell.
        layout(cells);
        // The area is cleared first, so only the touched cell is selected when it is saved.
        click(area.findViewById(R.id.iv_clear));
        cells.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)); // the top left cell
        cells.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        click(area.findViewById(R.id.right_text));
        waitFor(() -> stored(CAMERA, "smdalarm").optJSONArray("AreaList").length() == 1);
        // The third point is the area's bottom right corner; it must lie inside the 0..10000
        // picture range.
        JSONObject corner = stored(CAMERA, "smdalarm").optJSONArray("AreaList").optJSONObject(0).optJSONArray("Points").optJSONObject(2);
        assertTrue(corner.toString(), corner.optInt("X") > 0 && corner.optInt("X") < 10000 && corner.optInt("Y") < 10000);
        settled(); // the save's reply has come, before another screen listens

        Activity again = open(hub, R.id.item_intelligent_detection);
        waitFor(() -> again.getString(R.string.human_detection).equals(right(again, R.id.item_detect_type)));
        Activity areaAgain = open(again, R.id.item_detect_area);
        settled();
        // getItemStatus holds one flag per cell: after reopening, the first cell is set and the
        // last is not.
        boolean[] shown = ((com.zaldefen.ulifeplus.views.PointInPathView) areaAgain.findViewById(R.id.pipv)).getItemStatus();
        assertTrue(shown[0]);
        assertFalse(shown[shown.length - 1]);
    }

    /** Saving the human area, or switching human detection off, keeps the sensitivity and area the camera holds. */
    @Test
    public void theHumanAreaAndSwitchKeepTheCamerasSensitivity() throws Exception {
        Activity hub = hub("\"smartMotionDetection\":2");
        // A human area with corners at 4321 and a Sensitivity of 5 is put straight into the
        // camera's params before the screen reads them.
        Simulation.DEVICES.get(CAMERA).params.put("smdalarm", new JSONObject("{\"SmdSwitch\":1,\"Sensitivity\":5,\"AreaList\":"
                + "[{\"PointCount\":4,\"Points\":[{\"X\":0,\"Y\":0},{\"X\":4321,\"Y\":0},{\"X\":4321,\"Y\":4321},{\"X\":0,\"Y\":4321}]}]}"));
        Activity intelligent = open(hub, R.id.item_intelligent_detection);
        waitFor(() -> IntelligentActivity.smdAlarmResult != null);
        settled();
        Activity area = open(intelligent, R.id.item_detect_area);
        settled();
        layout(area.findViewById(R.id.pipv));
        click(area.findViewById(R.id.right_text));
        // Saving the area unchanged still moves the corner onto the cells' edges, so the wait is
        // on X leaving 4321.
        waitFor(() -> corner().optInt("X") != 4321); // the area comes back on the cells' edges
        assertEquals(5, stored(CAMERA, "smdalarm").optInt("Sensitivity"));
        settled();
        assertEquals(intelligent.getString(R.string.human_detection), right(intelligent, R.id.item_detect_type));
        // The corner X after the save is kept, so the switch-off below can be checked to leave the
        // area as it is.
        int edge = corner().optInt("X");

        Activity again = open(hub, R.id.item_intelligent_detection);
        waitFor(() -> IntelligentActivity.smdAlarmResult != null);
        settled();
        toggle(again.findViewById(R.id.item_intelligent_switch));
        // Switching off changes only SmdSwitch to 0; the Sensitivity of 5 and the corner must stay
        // the same.
        waitFor(() -> stored(CAMERA, "smdalarm").optInt("SmdSwitch") == 0);
        assertEquals(5, stored(CAMERA, "smdalarm").optInt("Sensitivity"));
        assertEquals(edge, corner().optInt("X"));
        settled();
    }

    /** The bottom right corner of the human area the camera holds. */
    private static JSONObject corner() {
        // Point 2 is the bottom right corner for the four-point areas used here, for example
        // (4321, 4321) in the preset area.
        return stored(CAMERA, "smdalarm").optJSONArray("AreaList").optJSONObject(0).optJSONArray("Points").optJSONObject(2);
    }

    /** The human area is sent scaled to 0..10000 of the picture, with the switch and sensitivity, and read back. */
    @Test
    public void theHumanDetectionAreaIsSentScaledToThePicture() {
        Activity hub = hub("\"smartMotionDetection\":1");
        // Launched with the intent the hub's row builds, carrying only the device id.
        Intent intent = new Intent(hub, com.zaldefen.ulifeplus.ui.setting.humandetection.SettingHumanDetectionActivity.class)
                .putExtra("EXTRA_DEVICE_ID", CAMERA); // as the hub's row builds it
        Activity human = launch(com.zaldefen.ulifeplus.ui.setting.humandetection.SettingHumanDetectionActivity.class, intent);
        settled();
        View dots = human.findViewById(R.id.dot_view);
        dots.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // A 1000 by 500 size fixes how touches map onto the picture's 0..10000 range.
        dots.layout(0, 0, 1000, 500);
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 125, 0)); // the top left corner
        // Dragging the corner from (250, 125) to (100, 50) moves it to 100/1000 and 50/500 of the
        // picture, which is 1000 of 10000 on each axis, as the first point's check expects.
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 50, 0));
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 50, 0));
        toggle(human.findViewById(R.id.siv_human_switch));
        ((android.widget.SeekBar) human.findViewById(R.id.isb_level)).setProgress(5);
        click(human.findViewById(R.id.right_text));
        waitFor(() -> stored(CAMERA, "smdalarm") != null);
        JSONObject sent = stored(CAMERA, "smdalarm");
        assertEquals(1, sent.optInt("SmdSwitch"));
        assertEquals(5, sent.optInt("Sensitivity"));
        org.json.JSONArray points = sent.optJSONArray("AreaList").optJSONObject(0).optJSONArray("Points");
        assertEquals("{\"X\":1000,\"Y\":1000}", points.optJSONObject(0).toString());
        // The bottom right point was not dragged and is expected at 7500 on both axes.
        assertEquals("{\"X\":7500,\"Y\":7500}", points.optJSONObject(2).toString());
        settled(); // the save's reply has come, before another screen listens

        // A fresh screen must read the switch and the sensitivity back from the camera.
        Activity again = launch(com.zaldefen.ulifeplus.ui.setting.humandetection.SettingHumanDetectionActivity.class, intent);
        settled();
        assertTrue(((com.zaldefen.ulifeplus.views.SettingItemView) again.findViewById(R.id.siv_human_switch)).isSwitchChecked());
        assertEquals(5, ((android.widget.SeekBar) again.findViewById(R.id.isb_level)).getProgress());
    }

    /** Opens a scene's sensor picker, ticks the one sensor of its kind it lists and hands it back; its name. */
    private static String pick(Activity scene, int row) {
        // The row's first child is the tap area that starts the picker; next() launches the
        // picker.
        click(((ViewGroup) scene.findViewById(row)).getChildAt(0)); // the row's tap area
        Activity picker = next(scene);
        settled();
        android.widget.ListView sensors = picker.findViewById(R.id.lv_sensor);
        // Exactly one sensor of the row's kind is expected, so item 0 is the sensor that was
        // added.
        assertEquals(1, sensors.getAdapter().getCount());
        sensors.performItemClick(sensors.getAdapter().getView(0, null, sensors), 0, 0);
        click(picker.findViewById(R.id.right_text));
        result(scene, picker);
        // The adapter is read after the picker has finished; the name is the item's string form,
        // which the scene's lists are later compared against.
        return String.valueOf(sensors.getAdapter().getItem(0));
    }

    /** Signs in, binds the camera with these capabilities and opens its settings as the device list's row does. */
    private static Activity hub(String capabilities) {
        // The capabilities must be in the device's info before signIn(), so that the device list
        // the app loads carries them.
        put(Simulation.DEVICES.get(CAMERA).info, "CapabilityType", "{" + capabilities + "}");
        signIn();
        bind(CAMERA, "Living room");
        openMain();
        // The hub builds its rows from the device's capabilities, so it is not launched until
        // DeviceManager has the device and its capabilities.
        waitFor(() -> DeviceManager.getInstance().findDeviceById(CAMERA) != null
                && DeviceManager.getInstance().findDeviceById(CAMERA).getDevCap() != null);
        Intent intent = new Intent(UlifeplusApp.app, DevSettingActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA);
        Activity hub = launch(DevSettingActivityCM.class, intent);
        return hub;
    }

    /** Taps a row of the screen and opens the screen it starts. */
    private static Activity open(Activity from, int row) {
        // Rows may be hidden until the screen's values arrive, so the wait comes before the tap.
        waitFor(() -> from.findViewById(row).isShown());
        click(from.findViewById(row));
        return next(from);
    }

    /** The screen the activity started last, launched with the intent it built. */
    private static Activity next(Activity from) {
        idle();
        // A start for a result is preferred, so that its intent is the one kept for result();
        // otherwise the plain started intent is used.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult() != null
                ? shadowOf(from).peekNextStartedActivityForResult().intent : shadowOf(from).peekNextStartedActivity();
        assertTrue("nothing started", intent != null);
        // Kept so that result() can pass the parent's own intent, which receiveResult matches
        // against what the parent started.
        STARTED.put(from, intent);
        // Takes the start off the queue, so the next call sees only starts made later.
        shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The latest intent each screen started through next(), keyed by that screen; later starts
     * from the same screen replace it.
     */
    private static final java.util.Map<Activity, Intent> STARTED = new java.util.HashMap<>();

    /** Hands what the finished child set as its result to the screen that started it. */
    private static void result(Activity parent, Activity child) {
        // The child must already be finishing, so that its result code and data are final.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(STARTED.get(parent), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** What the camera stored under the key of its set command. */
    private static JSONObject stored(String devId, String key) {
        // Returns the JSON the simulated device holds under that key; the waits in the tests treat
        // null as nothing sent yet.
        return Simulation.DEVICES.get(devId).params.get(key);
    }

    /** Waits until the screen's loading dialog is gone: the answers it waited for have arrived. */
    private static void settled() {
        // Idling first lets a dialog posted by pending work show up before its absence is checked.
        idle();
        // Only the latest dialog is checked, and the wait fails after 10 s if it is still showing.
        waitFor(() -> !Screens.loading());
    }

    /** The left text of a settings row. */
    private static String left(Activity screen, int row) {
        // Relies on the row's layout placing its left text as child 0.
        return ((TextView) ((ViewGroup) screen.findViewById(row)).getChildAt(0)).getText().toString();
    }

    /** The right text of a settings row. */
    private static String right(Activity screen, int row) {
        // Relies on the row's layout placing its right text as child 2.
        return ((TextView) ((ViewGroup) screen.findViewById(row)).getChildAt(2)).getText().toString();
    }

    private static View popupWheel() {
        // The light and time wheels sit in a popup window, not in the activity's views.
        return shadowOf(UlifeplusApp.app).getLatestPopupWindow().getContentView().findViewById(R.id.login_wheelpicker);
    }

    /** Swipes a wheel by this many items (up is positive). */
    private static void wheel(View wheel, int items) {
        assertTrue(wheel.isShown());
        // The gesture starts at y 5000 and moves by items times 100 pixels. For example, items =
        // 100 ends at y -5000 (up), and -100 ends at 15000 (down).
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 5000 - items * 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 5000 - items * 100, 0));
        idle();
    }

    /** Taps the switch inside a settings row. */
    private static void toggle(View row) {
        assertTrue(row.isShown());
        // Fails if the row holds no visible switch.
        assertTrue("no switch", flip(row));
        idle();
    }

    /**
     * Searches depth first and stops at the first visible Switch or SwitchButton; a Switch is
     * clicked, while a SwitchButton is toggled through its own method.
     */
    private static boolean flip(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.Switch) {
            view.performClick();
            return true;
        }
        if (view instanceof com.suke.widget.SwitchButton) {
            ((com.suke.widget.SwitchButton) view).toggle();
            return true;
        }
        // A view that is not a ViewGroup skips the loop and returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (flip(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void click(View view) {
        // Fails with "timed out" if the view is still hidden after 10 s.
        waitFor(view::isShown); // a screen may show its rows once its values have come
        view.performClick();
        idle();
    }

    /**
     * Wraps the checked JSONException, so callers can put values without a throws clause.
     */
    private static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The text view under root that shows this text. */
    private static View withText(View root, String text) {
        // Returns the first view in depth-first order whose whole text equals this text, or null
        // if no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out on a tall screen first, so that all its rows exist as children to
        // search.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists everything the list shows, to help when no row matches.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static void layout(View view) {
        // 1080 by 10000 is tall enough that a list binds all its rows at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 10000);
    }

    /**
     * Only a RecyclerView is laid out first; other views are read as they currently stand.
     */
    private static List<String> texts(View view) {
        if (view instanceof RecyclerView) {
            layout(view);
        }
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view and all its children are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, unlike in Screens.texts, so only texts that show something
        // are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void bind(String devId, String name) {
        // Binds the device synchronously; a response code of 0 is required.
        assertEquals(0, GosSession.getSession().bindSmartDeviceSyn(USER, devId, false, name, 1, "", "", "", 1, "")
                .getResponseCode());
    }

    private static void signIn() {
        // Registers the user first, then signs in through the splash and login screens, which are
        // then closed.
        register(USER, "pass1234");
        signInThroughLogin(USER, "pass1234");
    }

}
