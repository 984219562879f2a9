package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.forgetStarted;
import static com.zaldefen.ulifeplus.ui.Screens.grantStorage;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.launcher;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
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
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFStoragePlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** SD-card (TF) and cloud playback: grid player, event lists, clip player, save, doorbell recordings. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private static final String USER = "playback@example.org";
    private static final String CAMERA = "A99762101001001";
    private static final String DOOR = "A99762101001003";

    @Before
    public void setUp() {
        Screens.reset();
        grantStorage();
    }

    /** The TF grid player lists the card's videos of the chosen day, in pages from the camera. */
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

    /** The day's event list shows the card's alarm clips; tapping one opens the clip player on its span. */
    @Test
    public void theTfEventListOfADayOpensItsAlarmClipInTheClipPlayer() {
        signIn(CAMERA);
        Activity list = launch(TFMessageActivityCM.class,
                TFMessageActivityCM.getIntent(UlifeplusApp.app, CAMERA, 0, false, 1));
        android.widget.ListView rows = list.findViewById(R.id.lv_record);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = list.findViewById(R.id.swipe_refresh_lay);
        waitFor(() -> !refresh.isRefreshing());
        click(list, R.id.iv_previous);
        long[] alarm = alarmOfYesterday(CAMERA);
        waitFor(() -> !refresh.isRefreshing() && rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        forgetStarted();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // it opens the clip 200 ms later
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TFPlayActivityCM.class.getName(), next.getComponent().getClassName());
        assertEquals(alarm[0], next.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0));
        assertEquals(alarm[1], next.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 0));
    }

    /** The clip player has the camera replay the clip's span of its card into an mp4 and plays it. */
    @Test
    public void theClipPlayerSavesTheCardsSpanToAFileAndPlaysIt() throws Exception {
        signIn(CAMERA);
        long[] alarm = alarmOfYesterday(CAMERA);
        Intent intent = new Intent(UlifeplusApp.app, TFPlayActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA)
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", alarm[0] + 10)
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", alarm[1]);
        Activity player = launch(TFPlayActivityCM.class, intent);
        android.widget.VideoView video = player.findViewById(R.id.video_view);
        waitFor(() -> shadowOf(video).getVideoPath() != null);
        long[] seconds = firstAndLastSecond(shadowOf(video).getVideoPath());
        assertEquals(alarm[0] + 10, seconds[0]);
        assertEquals(alarm[1] - 1, seconds[1]);
    }

    /** Cutting from the TF player saves the chosen 20 s from the card to an mp4 under the name typed. */
    @Test
    public void savingATfClipWritesTheChosenSecondsToAnMp4() throws Exception {
        signIn(CAMERA);
        long[] alarm = alarmOfYesterday(CAMERA);
        Intent intent = new Intent(UlifeplusApp.app, SaveVideoActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA)
                .putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 1).putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", alarm[0] + 5)
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", alarm[0])
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", alarm[1]);
        Activity save = launch(SaveVideoActivityCM.class, intent);
        ((EditText) save.findViewById(R.id.et_save_name)).setText("front door");
        click(save, R.id.right_text);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        String path = org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString()
                .substring(save.getString(R.string.save_video_path).length());
        assertTrue(path.endsWith("/front door.mp4"));
        long[] seconds = firstAndLastSecond(path);
        assertEquals(alarm[0] + 5, seconds[0]);
        assertEquals(alarm[0] + 5 + 19, seconds[1]);
    }

    /** A save from a time the card holds no video of is refused by the camera: the screen says the cut failed. */
    @Test
    public void savingATimeWithoutCardVideoFails() {
        signIn(CAMERA);
        long[] alarm = alarmOfYesterday(CAMERA);
        Intent intent = new Intent(UlifeplusApp.app, SaveVideoActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA)
                .putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 1).putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", alarm[1] + 60)
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", alarm[1] + 120);
        Activity save = launch(SaveVideoActivityCM.class, intent);
        click(save, R.id.right_text);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(save.getString(R.string.setting_cut_time_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The doorbell's cloud recordings without a plan: the not-purchased notice offers to order one. */
    @Test
    public void theDoorbellsCloudRecordingsWithoutAPlanOfferToOrderOne() {
        signIn(DOOR);
        Activity list = launch(BellMessageActivityCM.class, BellMessageActivityCM.getIntent(UlifeplusApp.app, DOOR, 0, false, 0));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.cloud_play_not_purchase_cloud_service_tip), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(EnableCloudActivityCM.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /** The doorbell row's card button lists the card's alarm recordings of a day; one tapped opens the clip player on it. */
    @Test
    public void theDoorbellsCardRecordingsListTheDaysAlarmsAndPlayOneTapped() throws Exception {
        Simulation.DEVICES.get(DOOR).info.put("SdCapacity", 30436); // a card in the doorbell
        secondAlarms(DOOR);
        com.zaldefen.ulifeplus.utils.SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false); // the list, not the add guide
        Activity main = signIn(DOOR);
        forgetStarted();
        RecyclerView devices = main.findViewById(R.id.id_lr);
        waitFor(() -> Screens.texts(devices).contains("cam"));
        Screens.row(devices, "cam").findViewById(R.id.ll_tf).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BellMessageActivityCM.class.getName(), next.getComponent().getClassName());
        Activity bell = launch(BellMessageActivityCM.class, next);
        TextView date = bell.findViewById(R.id.tv_date);
        RecyclerView records = bell.findViewById(R.id.lr_record);
        waitFor(() -> date.length() > 0 && (bell.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE
                || records.getAdapter() != null)); // the newest day of the card, whose alarms may lie ahead
        java.util.List<String> newestTimes = times(alarmsOn(DOOR, day(date)));
        waitFor(() -> !Screens.loading() && (newestTimes.isEmpty() || timesShown(records).equals(newestTimes))); // its list has come
        String newest = date.getText().toString();
        click(bell, R.id.iv_previous); // the day before, a whole day past (its alarms come at the same clock times)
        assertNotEquals(newest, date.getText().toString());
        java.util.List<long[]> alarms = alarmsOn(DOOR, day(date));
        java.util.List<String> times = times(alarms);
        assertTrue(times.size() > 1);
        waitFor(() -> !Screens.loading() && timesShown(records).equals(times));
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (long[] alarm : alarms) { // each row's own preview, captured in turn from the camera's picture
            File preview = new File(FileUtils.getPicCacheDir(USER, DOOR), alarm[0] + ".jpg");
            waitFor(() -> wholeJpeg(preview));
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(preview);
            assertEquals(640, picture.getWidth());
            colours.add(picture.getRGB(320, 180) & 0xf0f0f0);
        }
        int colour = colours.iterator().next();
        assertEquals(1, colours.size());
        assertTrue(colour >> 16 != (colour & 0xff)); // a colour, not a grey
        Screens.row(records, times.get(0)).findViewById(R.id.ll_contain).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // it opens the clip 200 ms later
        Intent play = shadowOf(bell).getNextStartedActivity();
        assertEquals(BellPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(alarms.get(0)[0], play.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0));
        assertEquals(alarms.get(0)[1], play.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 0));
        assertEquals(1, play.getIntExtra("EXTRA_BACK_PLAY_MODE", 0));
    }

    /** Editing the doorbell's card recordings, select all and delete removes every alarm of the day from the card. */
    @Test
    public void selectingAllTheDoorbellsCardRecordingsAndDeletingRemovesThemFromTheCard() throws Exception {
        Simulation.DEVICES.get(DOOR).info.put("SdCapacity", 30436); // a card in the doorbell
        secondAlarms(DOOR);
        signIn(DOOR);
        Activity bell = launch(BellMessageActivityCM.class, BellMessageActivityCM.getIntent(UlifeplusApp.app, DOOR, 0, false, 1));
        TextView date = bell.findViewById(R.id.tv_date);
        RecyclerView records = bell.findViewById(R.id.lr_record);
        waitFor(() -> date.length() > 0 && !Screens.loading());
        click(bell, R.id.iv_previous);
        String day = day(date);
        java.util.List<String> times = times(alarmsOn(DOOR, day));
        waitFor(() -> !Screens.loading() && timesShown(records).equals(times));
        click(bell, R.id.right_text);
        click(bell, R.id.btn_select_all);
        click(bell, R.id.btn_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !Screens.loading());
        assertEquals(0, alarmsOn(DOOR, day).size());
        Screens.close(bell);
    }

    /** The day (yyyyMMdd) a date view shows as yyyy-M-d. */
    private static String day(TextView date) throws java.text.ParseException {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date.getText().toString()));
    }

    /** The clock times of the alarms' starts. */
    private static java.util.List<String> times(java.util.List<long[]> alarms) {
        java.util.List<String> times = new java.util.ArrayList<>();
        for (long[] alarm : alarms) {
            times.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new java.util.Date(alarm[0] * 1000)));
        }
        return times;
    }

    /** The clock times the doorbell's recording rows show, in their order. */
    private static java.util.List<String> timesShown(RecyclerView records) {
        Screens.texts(records);
        java.util.List<String> times = new java.util.ArrayList<>();
        for (int i = 0; i < records.getChildCount(); i++) {
            TextView time = records.getChildAt(i).findViewById(R.id.tv_time);
            if (time != null) {
                times.add(time.getText().toString());
            }
        }
        return times;
    }

    /** A doorbell clip from the card is replayed into a file that the player plays. */
    @Test
    public void theDoorbellClipPlayerPlaysTheCardsSpan() throws Exception {
        signIn(CAMERA);
        long[] alarm = alarmOfYesterday(CAMERA);
        java.util.List<org.robolectric.shadows.util.DataSource> played = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(
                org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.EMULATE)); // as a phone's player does
        Intent intent = new Intent(UlifeplusApp.app, BellPlayActivity.class).putExtra("EXTRA_DEVICE_ID", CAMERA)
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", alarm[0])
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", alarm[1]).putExtra("EXTRA_BACK_PLAY_MODE", 1);
        launch(BellPlayActivity.class, intent);
        waitFor(() -> !played.isEmpty());
        java.io.File[] clips = com.zaldefen.ulifeplus.utils.FileUtils.getRecordDir(USER, CAMERA).listFiles();
        assertEquals(1, clips.length);
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(clips[0].getAbsolutePath()), played.get(0));
        long[] seconds = firstAndLastSecond(clips[0].getAbsolutePath());
        assertEquals(alarm[0], seconds[0]);
        assertEquals(alarm[1] - 1, seconds[1]);
    }

    /** The timestamps (s) of the first and the last frame of a file the player stand-in recorded. */
    private static long[] firstAndLastSecond(String path) throws java.io.IOException {
        java.nio.ByteBuffer bytes = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)))
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        long[] seconds = {-1, -1};
        for (int at = 0; at + 32 <= bytes.limit(); at += 32 + bytes.getInt(at + 28)) {
            seconds[seconds[0] < 0 ? 0 : 1] = bytes.getInt(at + 16);
        }
        return seconds;
    }

    /** {start, end} of the one alarm recording of yesterday on the camera stand-in's card. */
    private static long[] alarmOfYesterday(String deviceId) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        java.util.List<long[]> alarms = alarmsOn(deviceId, new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime()));
        assertTrue("no alarm yesterday", alarms.size() > 0);
        return alarms.get(0);
    }

    /** Whether the file is a JPEG written to its end. */
    private static boolean wholeJpeg(File file) {
        try {
            byte[] jpeg = java.nio.file.Files.readAllBytes(file.toPath());
            return jpeg.length > 4 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8 && (jpeg[jpeg.length - 1] & 0xff) == 0xd9;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Each alarm recording on the card gets a second one, two minutes after it. */
    private static void secondAlarms(String deviceId) throws Exception {
        com.obravia.platform.sim.DeviceModel.sdFile(Simulation.DEVICES.get(deviceId), ""); // the card is made when first read
        JSONArray files = Simulation.DEVICES.get(deviceId).params.get("sdfiles").optJSONArray("Files");
        for (int i = files.length() - 1; i >= 0; i--) {
            JSONObject file = files.optJSONObject(i);
            if (file.optInt("AlarmType") != 0) {
                long time = file.optLong("FileTime") + 120;
                files.put(new JSONObject(file.toString()).put("FileTime", time)
                        .put("FileName", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date(time * 1000)) + ".mp4"));
            }
        }
    }

    /** {start, end} of each alarm recording of the day (yyyyMMdd) on the camera stand-in's card, in the card's order. */
    private static java.util.List<long[]> alarmsOn(String deviceId, String day) {
        com.obravia.platform.sim.DeviceModel.sdFile(Simulation.DEVICES.get(deviceId), ""); // the card is made when first read
        JSONArray files = Simulation.DEVICES.get(deviceId).params.get("sdfiles").optJSONArray("Files");
        java.util.List<long[]> alarms = new java.util.ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            if (file.optInt("AlarmType") != 0 && file.optString("FileName").startsWith(day)) {
                alarms.add(new long[] {file.optLong("FileTime"), file.optLong("FileTime") + file.optLong("Duration")});
            }
        }
        return alarms;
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
        register(USER, "pass1234");
        GosSession session = GosSession.getSession();
        assertEquals(0, platform(PlatResult.PlatCmd.login, () -> session.login(USER, "pass1234", "", true)).getResponseCode());
        assertEquals(0, platform(PlatResult.PlatCmd.bindSmartDevice, () -> session.bindSmartDevice(USER, deviceId, false, "cam", 1, "", "", "", 1, ""))
                .getResponseCode());
        signInThroughLogin(USER, "pass1234");
        GosSession.getSession().getDeviceList(USER);
        waitFor(() -> com.zaldefen.ulifeplus.manager.DeviceManager.getInstance().findDeviceById(deviceId) != null);
        Activity main = launch(MainActivityCM.class, null);
        waitFor(() -> com.zaldefen.ulifeplus.manager.DeviceManager.getInstance().findDeviceById(deviceId).isPlatDevOnline());
        return main;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

}
