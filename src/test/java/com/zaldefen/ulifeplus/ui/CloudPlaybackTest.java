package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.forgetStarted;
import static com.zaldefen.ulifeplus.ui.Screens.grantStorage;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.sim.CloudServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineDisposableActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudStoragePlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** Cloud playback: the cloud timeline, its players and the download of cloud files. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackTest {

    private static final String USER = "cloudplay@example.org";
    private static final String CAMERA = "A99762101001001";
    private static final String DOOR = "A99762101001003";

    @Before
    public void setUp() {
        Screens.reset();
        grantStorage();
    }

    /** Without a service the row's cloud button opens the timeline, which offers to buy one. */
    @Test
    public void withoutServiceTheCloudTimelineOffersToBuyOne() {
        Activity main = signIn();
        Activity timeline = openTimeline(main);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(timeline.getString(R.string.cloud_play_not_purchase_cloud_service_tip),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(EnableCloudActivityCM.class.getName(), shadowOf(timeline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(timeline.isFinishing());
    }

    /**
     * With a service the timeline shows the day's cloud clips at their times; a
     * clip chosen (here by the message screens' starter, with its time) is downloaded from the
     * store and played.
     */
    @Test
    public void withServiceTheTimelineShowsTheClipsAndPlaysOne() throws Exception {
        Activity main = signIn();
        long day = paidWithTodaysClips();
        assertShowsTheClips(openTimeline(main), day);

        CloudPlayTimeLineActivity.startActivity(main, CAMERA, day + 65);
        assertPlays(launch(CloudPlayTimeLineActivity.class, shadowOf(main).getNextStartedActivity()), day + 60);
    }

    /**
     * Where the cloud keeps a file per event (the app's setting for some user types), the
     * row's cloud button opens the per-event timeline: it shows the day's events at their times,
     * and the one chosen is downloaded from the store and played.
     */
    @Test
    public void perEventTimelineShowsTheDaysEventsAndPlaysOne() throws Exception {
        Activity main = signIn();
        long day = paidWithTodaysClips();
        UlifeplusApp.isCloudFilePages = false;
        try {
            assertShowsTheClips(openTimeline(main, CloudPlayTimeLineDisposableActivity.class), day);

            CloudPlayTimeLineActivity.startActivity(main, CAMERA, day + 305);
            assertPlays(launch(CloudPlayTimeLineDisposableActivity.class, shadowOf(main).getNextStartedActivity()), day + 300);
        } finally {
            UlifeplusApp.isCloudFilePages = true;
        }
    }

    /**
     * The cut button of the timeline playing a clip opens the save screen, which downloads
     * the clip's cloud files and writes the seconds chosen (20 from the clip's start) to an mp4.
     */
    @Test
    public void savingAPlayingCloudClipDownloadsItsFilesToAnMp4() throws Exception {
        Activity main = signIn();
        long day = paidWithTodaysClips();
        CloudPlayTimeLineActivity.startActivity(main, CAMERA, day + 65);
        Activity player = launch(CloudPlayTimeLineActivity.class, shadowOf(main).getNextStartedActivity());
        assertPlays(player, day + 60);
        assertTrue(cached(day + 60).delete()); // without the play cache the save downloads the files itself
        player.findViewById(R.id.iv_play_cut).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(SaveVideoActivityCM.class.getName(), next.getComponent().getClassName());
        Activity save = launch(SaveVideoActivityCM.class, next);
        ((EditText) save.findViewById(R.id.et_save_name)).setText("porch");
        save.findViewById(R.id.right_text).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File mp4 = new File(FileUtils.getRecordDir(USER, CAMERA), "porch.mp4");
        assertEquals(save.getString(R.string.save_video_path) + mp4.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(java.util.Arrays.copyOf(CloudServer.clipBytes(CAMERA + "/" + (day + 60) + ".h264"), 20 * 35),
                Files.readAllBytes(mp4.toPath()));
    }

    /**
     * The cloud grid player offers to buy a service while there is none; with one it
     * lists the day's clips, newest first, and plays the one tapped.
     */
    @Test
    public void theCloudGridPlayerListsTheDaysClipsAndPlaysOneTapped() {
        Activity main = signIn();
        long day = startOfToday();
        CloudServer.addClip(CAMERA, day + 60, day + 90, 1);
        CloudServer.addClip(CAMERA, day + 300, day + 320, 0);
        Activity unpaid = grid(main);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(unpaid.getString(R.string.cloud_play_not_purchase_cloud_service_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        CloudServer.markPaid(CAMERA, "P30-30");
        Activity player = grid(main);
        RecyclerView clips = player.findViewById(R.id.rv_data_list);
        waitFor(() -> clips.getAdapter().getItemCount() == 2 && clips.getChildCount() == 2);
        assertEquals(clock(day + 300), ((TextView) clips.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        clips.getChildAt(1).findViewById(R.id.img_dev_view_capture).performClick();
        waitFor(() -> player.findViewById(R.id.pb_cloud_play).getVisibility() != View.VISIBLE
                && clips.getChildAt(1).findViewById(R.id.tv_play_status).getVisibility() == View.VISIBLE);
    }

    /**
     * The live view opened for cloud playback alone says that no service was bought and
     * shows the owner its offer, which opens the orders.
     */
    @Test
    public void theLiveViewsCloudPlaybackOffersAServiceWhileThereIsNone() {
        Activity main = signIn();
        Activity unpaid = cloudLiveView(main);
        waitFor(() -> unpaid.findViewById(R.id.iv_cloud_ad).getVisibility() == View.VISIBLE);
        assertEquals(unpaid.getString(R.string.cloud_play_not_purchase_cloud_service_tip), ShadowToast.getTextOfLatestToast());
        unpaid.findViewById(R.id.iv_cloud_ad).performClick();
        assertEquals(PackageOrderActivityCM.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
    }

    /** With a plan the live view's cloud playback lists the days the plan keeps, today chosen, and shows today's clips. */
    @Test
    public void withAPlanTheLiveViewsCloudPlaybackListsItsDaysAndShowsTheClips() {
        Activity main = signIn();
        long day = paidWithTodaysClips();
        Activity player = cloudLiveView(main);
        RecyclerView days = player.findViewById(R.id.rl_time_select);
        waitFor(() -> days.getAdapter().getItemCount() == 1);
        assertShowsTheClips(player, day);
        Screens.close(player);
    }

    /** With a plan the doorbell row's cloud button opens its recordings: the day's clips, newest first; one tapped plays. */
    @Test
    public void withAPlanTheDoorbellsRecordingsListTheClipsAndPlayOneTapped() {
        long day = startOfToday();
        Activity bell = doorbellRecordings(day);
        RecyclerView clips = bell.findViewById(R.id.lr_record);
        assertEquals(clock(day + 300), ((TextView) clipRows(clips).get(0).findViewById(R.id.tv_time)).getText().toString());
        clipRows(clips).get(1).findViewById(R.id.ll_contain).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent play = shadowOf(bell).getNextStartedActivity();
        assertEquals(BellPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(day + 60, play.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0));
        assertEquals(day + 90, play.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 0));
    }

    /** A clip chosen in the recordings' manage mode and deleted leaves the list and the cloud. */
    @Test
    public void aClipDeletedInTheDoorbellsRecordingsLeavesTheCloud() {
        long day = startOfToday();
        Activity bell = doorbellRecordings(day);
        RecyclerView clips = bell.findViewById(R.id.lr_record);
        bell.findViewById(R.id.right_text).performClick();
        idle();
        clipRows(clips).get(1).findViewById(R.id.ll_contain).performClick();
        bell.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> clipRows(clips).size() == 1);
        assertEquals(clock(day + 300), ((TextView) clipRows(clips).get(0).findViewById(R.id.tv_time)).getText().toString());
        assertNull(CloudServer.clipBytes(DOOR + "/" + (day + 60) + ".h264"));
    }

    /** The row's card button opens the card player; its scale dragged onto a recording replays it, its time moving. */
    @Test
    public void theCardPlayerReplaysTheRecordingItsScaleIsDraggedOnto() {
        Activity main = signIn();
        waitFor(() -> row(main, "cam") != null);
        Intent next = started(main, row(main, "cam").findViewById(R.id.ll_tf));
        assertEquals(CloudPlayActivityCM.class.getName(), next.getComponent().getClassName());
        Activity player = launch(CloudPlayActivityCM.class, next);
        TimeScaleRecyclerView scale = player.findViewById(R.id.recyclerTimeScaleView);
        RecyclerView days = player.findViewById(R.id.rl_time_select);
        waitFor(() -> days.getAdapter().getItemCount() >= 2);
        layOut(days);
        days.getChildAt(days.getChildCount() - 2).performClick(); // yesterday, which has recordings at any hour
        waitFor(() -> scale.getCenterLineIndicateTime() < startOfToday()
                && scale.getCameraEventByTime(EventType.Normal, scale.getCenterLineIndicateTime() + 1) != null); // at its first
        int x = scale.getWidth() / 2;
        int y = scale.getHeight() / 2;
        scale.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        scale.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_MOVE, x - 30, y, 0));
        scale.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, x - 30, y, 0));
        idle();
        long start = scale.getCenterLineIndicateTime();
        com.zaldefen.media.player.SingleVideoPlayView video = player.findViewById(R.id.single_video_play_view);
        waitFor(() -> video.getTFRecStreamTimeStamp() >= start + 2);
        File pictures = FileUtils.getPicDir(USER, CAMERA);
        player.findViewById(R.id.iv_play_take_photo).performClick(); // a snapshot of the replayed picture
        waitFor(() -> pictures.listFiles() != null && pictures.listFiles().length == 1 && pictures.listFiles()[0].length() > 0);
    }

    /** Signs in with the doorbell bound and paid for, with two clips of today; opens its recordings from its row. */
    private static Activity doorbellRecordings(long day) {
        Activity main = signIn(DOOR);
        CloudServer.markPaid(DOOR, "P30-30");
        CloudServer.addClip(DOOR, day + 60, day + 90, 1);
        CloudServer.addClip(DOOR, day + 300, day + 320, 0);
        waitFor(() -> row(main, DOOR) != null);
        Intent next = started(main, row(main, DOOR).findViewById(R.id.ll_cloud));
        assertEquals(BellMessageActivityCM.class.getName(), next.getComponent().getClassName());
        Activity bell = launch(BellMessageActivityCM.class, next);
        RecyclerView clips = bell.findViewById(R.id.lr_record);
        waitFor(() -> clipRows(clips).size() == 2);
        return bell;
    }

    /** The rows of the doorbell's clip list, laid out, in their order. */
    private static java.util.List<View> clipRows(RecyclerView list) {
        layOut(list);
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getLayoutManager().getChildCount(); i++) { // not the views animating out
            if (list.getLayoutManager().getChildAt(i).findViewById(R.id.ll_contain) != null) {
                rows.add(list.getLayoutManager().getChildAt(i));
            }
        }
        return rows;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
    }

    /** The clock time a list shows for an epoch second. */
    private static String clock(long time) {
        return new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(time * 1000));
    }

    private static Activity cloudLiveView(Activity main) {
        CloudPlayActivity.startActivity(main, CAMERA, 0, 2, 0, false, true, -1);
        return launch(CloudPlayActivityCM.class, shadowOf(main).getNextStartedActivity());
    }

    private static Activity grid(Activity main) {
        ShadowDialog.reset();
        CloudStoragePlayActivity.startActivity(main, CAMERA);
        return launch(CloudStoragePlayActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Marks the camera's service paid and gives it today's clips at 00:01 (an alarm, 30 s) and
     * 00:05 (20 s); returns today's start.
     */
    private static long paidWithTodaysClips() {
        CloudServer.markPaid(CAMERA, "P30-30");
        long day = startOfToday();
        CloudServer.addClip(CAMERA, day + 60, day + 90, 1);
        CloudServer.addClip(CAMERA, day + 300, day + 320, 0);
        return day;
    }

    /** Waits for the timeline's scale to show the clips of paidWithTodaysClips. */
    private static void assertShowsTheClips(Activity timeline, long day) {
        TimeScaleRecyclerView scale = timeline.findViewById(R.id.recyclerTimeScaleView);
        waitFor(() -> scale.getCameraEventByTime(EventType.Normal, day + 310) != null);
        CameraEvent alarm = scale.getCameraEventByTime(EventType.Normal, day + 75);
        assertEquals(day + 60, alarm.getStartTime());
        assertEquals(day + 90, alarm.getEndTime());
        assertEquals(EventType.Motion, alarm.getEventType());
        assertEquals(day + 300, scale.getCameraEventByTime(EventType.Normal, day + 310).getStartTime());
        assertNull(scale.getCameraEventByTime(EventType.Normal, day + 200));
    }

    /** Waits for the timeline to play the clip that starts at start, downloaded from the store. */
    private static void assertPlays(Activity player, long start) throws java.io.IOException {
        waitFor(() -> player.findViewById(R.id.pb_cloud_play).getVisibility() == View.INVISIBLE && cached(start).exists());
        assertArrayEquals(CloudServer.clipBytes(CAMERA + "/" + start + ".h264"), Files.readAllBytes(cached(start).toPath()));
    }

    /** The file the timeline keeps of the clip that starts at start (its download cache). */
    private static File cached(long start) {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(start * 1000));
        return new File(FileUtils.getPlayFileCacheDir(USER, CAMERA) + File.separator + day, String.valueOf(start));
    }

    private static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    /** Clicks the camera row's cloud button and opens the screen it starts. */
    private static Activity openTimeline(Activity main) {
        return openTimeline(main, CloudPlayTimeLineActivity.class);
    }

    private static Activity openTimeline(Activity main, Class<? extends Activity> timeline) {
        RecyclerView list = main.findViewById(R.id.id_lr);
        waitFor(() -> cloudButton(list) != null);
        Intent next = started(main, cloudButton(list));
        assertEquals(timeline.getName(), next.getComponent().getClassName());
        return launch(timeline, next);
    }

    /** What the screen starts when the button is clicked (the screens started before are forgotten). */
    private static Intent started(Activity screen, View button) {
        forgetStarted();
        button.performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The device list's row that shows this name, or null. */
    private static View row(Activity main, String name) {
        RecyclerView list = main.findViewById(R.id.id_lr);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_dev_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View cloudButton(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.ll_cloud);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /** Registers USER at the stand-in, binds the camera (and the others, named by their ids), signs in through the login screen, opens the main screen. */
    private static Activity signIn(String... others) {
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
        register(USER, "pass1234");
        GosSession session = GosSession.getSession();
        assertEquals(0, platform(PlatResult.PlatCmd.login, () -> session.login(USER, "pass1234", "", true)).getResponseCode());
        assertEquals(0, session.bindSmartDeviceSyn(USER, CAMERA, false, "cam", 1, "", "", "", 1, "").getResponseCode());
        for (String other : others) {
            assertEquals(0, session.bindSmartDeviceSyn(USER, other, false, other, 1, "", "", "", 1, "").getResponseCode());
        }
        Activity main = launch(MainActivityCM.class, signInThroughLogin(USER, "pass1234"));
        waitFor(() -> DeviceManager.getInstance().findDeviceById(CAMERA) != null); // the main screen's list has come
        return main;
    }

}
