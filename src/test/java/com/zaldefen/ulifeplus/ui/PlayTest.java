package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.controller;
import static com.zaldefen.ulifeplus.ui.Screens.grantStorage;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.launcher;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.sleep;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Live view, PTZ, talk, snapshot and record, siren, the experience demo. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    static final String USER = "play@example.org";
    static final String CAMERA = "A99762101001001";
    /** a camera with temperature, lullaby and full duplex talk */
    private static final String BABY = "A99762101001002";

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void openingACameraFromTheListPlaysItsStream() {
        Activity play = playing(CAMERA);
        assertEquals(View.INVISIBLE, play.findViewById(R.id.tv_dev_status).getVisibility());
    }

    @Test
    public void aPtzArrowSendsItsDirectionToTheCamera() {
        Activity play = playing(CAMERA);
        click(play, R.id.iv_play_ptz_left);
        waitFor(() -> ptz(CAMERA) == 3);
        click(play, R.id.iv_play_ptz_up);
        waitFor(() -> ptz(CAMERA) == 1);
    }

    @Test
    public void holdingTalkRecordsAClipThatReachesTheCameraOnRelease() {
        shadowOf(UlifeplusApp.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity play = playing(CAMERA);
        SingleVideoPlayView video = play.findViewById(R.id.single_video_play_view);
        View talk = play.findViewById(R.id.iv_play_talk);
        long before = DevSession.talkBytes(CAMERA);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // talk starts once held 100 ms
        assertEquals(VideoPlayView.TALK_STARTED, video.getTalkStatus());
        sleepFor(500);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // and stops 1 s after release
        waitFor(() -> video.getTalkStatus() == VideoPlayView.TALK_DILE && DevSession.talkBytes(CAMERA) > before);
        waitFor(() -> DevSession.sendTalkData(CAMERA, 0, new byte[1], 1) != 0); // the channel is closed again
    }

    @Test
    public void aSnapshotIsWrittenIntoTheAlbumFolder() {
        grantStorage();
        Activity play = playing(CAMERA);
        java.io.File dir = FileUtils.getPicDir(USER, CAMERA);
        click(play, R.id.iv_play_take_photo);
        waitFor(() -> dir.list() != null && dir.list().length == 1 && new java.io.File(dir, dir.list()[0]).length() > 0);
    }

    /** Recording (record() checks the file in the album folder) and playing it back. */
    @Test
    public void aRecordedVideoPlaysToItsEndInTheLocalFilePlayer() {
        grantStorage();
        Activity play = playing(CAMERA);
        Intent intent = new Intent(play, com.zaldefen.ulifeplus.ui.setting.gallery.NakedPlayActivity.class)
                .putExtra("FILE_PATH", record(play).getPath());
        Activity naked = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.gallery.NakedPlayActivity.class, intent)
                .setup().visible().get();
        android.widget.SeekBar seek = naked.findViewById(R.id.seek_bar);
        com.zaldefen.ulifeplus.views.GosCloudVideoView player = naked.findViewById(R.id.video_view);
        waitFor(() -> player.getPlayerStatus() == com.zaldefen.media.player.GosCloudMediaPlayer.PlayerStatus_Playing);
        waitFor(() -> seek.getMax() >= 2 && seek.getProgress() == seek.getMax()); // played to its end
    }

    @Test
    public void theSirenStartsAndStopsTheCameraRing() {
        ringsAndStops(CAMERA, R.id.iv_play_alarm_ctrl_);
    }

    /** The demo downloads its stream from the demo stream server of the simulation and plays it. */
    @Test
    public void theExperienceDemoDownloadsItsStreamAndPlaysIt() {
        grantStorage();
        java.io.File file = new java.io.File(FileUtils.getFileDownloadPath() + "360.h264");
        file.delete();
        signIn("pass1234", CAMERA);
        Activity hub = launch(com.zaldefen.ulifeplus.ui.experience.ExperienceActivityCM.class, null);
        click(hub, R.id.item_one);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(com.zaldefen.ulifeplus.ui.experience.VrDemoActivityCM.class.getName(), next.getComponent().getClassName());
        com.zaldefen.gl.VrVideoView.m_width = 1;
        launch(com.zaldefen.ulifeplus.ui.experience.VrDemoActivityCM.class, next);
        waitFor(() -> file.length() > 0 && com.zaldefen.gl.VrVideoView.m_width == 640); // its pictures are decoded
    }

    @Test
    public void aVrCameraRowOpensTheVrViewWhichShowsItsFrames() {
        String vr = "A99762101001005";
        com.zaldefen.gl.VrVideoView.m_width = 1;
        View row = listRow(vr, R.id.ll_setting);
        while (!(row.getParent() instanceof LRecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity main = (Activity) row.getContext();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM.class.getName(), next.getComponent().getClassName());
        Activity play = launch(com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM.class, next);
        waitFor(() -> play.findViewById(R.id.fl_loading).getVisibility() == View.GONE
                && com.zaldefen.gl.VrVideoView.m_width > 1);
    }

    /** Full duplex: the talk mode is chosen in the camera's settings, then a tap talks until the next. */
    @Test
    public void inTelephoneModeATapTalksToTheCameraUntilTheNextTap() {
        shadowOf(UlifeplusApp.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity play = playing(BABY);
        click(play, R.id.right_img);
        Activity settings = launch(com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM.class, shadowOf(play).getNextStartedActivity());
        click(settings, R.id.item_talk_mode);
        Activity mode = launch(com.zaldefen.ulifeplus.ui.setting.callmode.CallModeActivityCM.class,
                shadowOf(settings).getNextStartedActivity());
        mode.findViewById(R.id.radioBtn_telephone_mode).performClick();
        controller(play).pause().resume(); // back at the live view
        SingleVideoPlayView video = play.findViewById(R.id.single_video_play_view);
        long before = DevSession.talkBytes(BABY);
        click(play, R.id.iv_play_talk);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // a tap is taken once no second follows in 200 ms
        assertEquals(VideoPlayView.TALK_STARTED, video.getTalkStatus());
        waitFor(() -> DevSession.talkBytes(BABY) > before + 3200); // the sound goes out while talk is on
        click(play, R.id.iv_play_talk);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        waitFor(() -> video.getTalkStatus() == VideoPlayView.TALK_DILE);
        waitFor(() -> DevSession.sendTalkData(BABY, 0, new byte[1], 1) != 0); // the channel is closed again
    }

    @Test
    public void theLullabyStartsAndStopsTheCameraRing() {
        ringsAndStops(BABY, R.id.iv_soothingMusic);
    }

    /** A click on the button of the camera's live view starts its ring, a second stops it. */
    private void ringsAndStops(String deviceId, int button) {
        Activity play = playing(deviceId);
        click(play, button);
        waitFor(() -> ringing(deviceId) == 1);
        click(play, button);
        waitFor(() -> ringing(deviceId) == 0);
    }

    @Test
    public void theLiveViewShowsTheCameraTemperature() {
        Activity play = playing(BABY);
        android.widget.TextView temp = play.findViewById(R.id.tv_temp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the first reading is asked 500 ms after the stream opens
        waitFor(() -> "23\u2103".contentEquals(temp.getText()));
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_temp).getVisibility());
    }

    /** Wheel pad: the knob held in a wedge scans that way; back in the middle the scan stops. */
    @Test
    @org.robolectric.annotation.Config(shadows = DrawnSurfaceView.class)
    public void theWheelKnobHeldToTheRightScansRightUntilItIsLetBack() {
        Activity play = playing(CAMERA);
        View wheel = play.findViewById(R.id.wlv_ptz);
        int mid = Math.min(wheel.getWidth(), wheel.getHeight()) / 2; // the pad's centre
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the pad is drawn 100 ms after its surface is made
        waitFor(() -> wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, mid, mid))); // once the pad is drawn
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2 * mid - 2, mid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350)); // held 300 ms
        waitFor(() -> ptz(CAMERA) == 41);
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, mid, mid));
        waitFor(() -> ptz(CAMERA) == 0);
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, mid, mid));
    }

    private static MotionEvent touch(int action, int x, int y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** The phone's part of a SurfaceView: its surface is made on attach and takes drawing into a bitmap. */
    @org.robolectric.annotation.Implements(android.view.SurfaceView.class)
    public static class DrawnSurfaceView extends org.robolectric.shadows.ShadowSurfaceView {
        @org.robolectric.annotation.RealObject
        private android.view.SurfaceView view;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public android.graphics.Canvas lockCanvas() {
                return new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()),
                        Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
            }
        };

        @Override
        @org.robolectric.annotation.Implementation
        protected android.view.SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void onAttachedToWindow() {
            for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
    }

    /** Records about 2.5 s of live view; returns the file kept in the album folder once its thumbnail shows. */
    static java.io.File record(Activity play) {
        java.io.File dir = FileUtils.getRecordDir(USER, CAMERA);
        click(play, R.id.iv_play_record);
        SingleVideoPlayView video = play.findViewById(R.id.single_video_play_view);
        waitFor(() -> video.getRecordStatus() == 40);
        sleepFor(2500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes a tap 1 s after the last
        click(play, R.id.iv_play_record);
        waitFor(() -> play.findViewById(R.id.rl_picture).getVisibility() == View.VISIBLE); // saved, not deleted
        assertEquals(1, dir.list().length);
        assertTrue(new java.io.File(dir, dir.list()[0]).length() > 0);
        return new java.io.File(dir, dir.list()[0]);
    }

    /** SD/HD asks the camera for the other quality; its picture size changes, and back again. */
    @Test
    public void theSdHdButtonSwitchesToHdAndBack() {
        Activity play = playing(CAMERA);
        View button = play.findViewById(R.id.ibtn_SD_HD);
        waitFor(() -> Integer.valueOf(1).equals(button.getTag(R.id.TAG_QUALITY))); // the camera starts in SD
        click(play, R.id.ibtn_SD_HD);
        waitFor(() -> Integer.valueOf(0).equals(button.getTag(R.id.TAG_QUALITY)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the change's notice goes, the button unlocks
        click(play, R.id.ibtn_SD_HD);
        waitFor(() -> Integer.valueOf(1).equals(button.getTag(R.id.TAG_QUALITY)));
    }

    static Activity playing(String deviceId) {
        Activity play = openLiveView(deviceId);
        SingleVideoPlayView video = play.findViewById(R.id.single_video_play_view);
        // the controls come on when the first picture is shown
        waitFor(() -> video.getVideoStatus() == VideoPlayView.VIDEO_PLAY_ING
                && play.findViewById(R.id.iv_play_alarm_ctrl_).isEnabled());
        return play;
    }

    /** Clicks like a user: the screen's click debounce is reset once the looper has run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static int ptz(String deviceId) {
        org.json.JSONObject stored = Simulation.DEVICES.get(deviceId).params.get("ptz");
        return stored == null ? -1 : stored.optInt("PtzCmd", -1);
    }

    private static int ringing(String deviceId) {
        org.json.JSONObject stored = Simulation.DEVICES.get(deviceId).params.get("devring");
        return stored == null ? -1 : stored.optInt("Ringing", -1);
    }

    static void sleepFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep();
        }
    }

    /** Signs in, binds the camera, and opens it from the device list's play button. */
    static Activity openLiveView(String deviceId) {
        View button = listRow(deviceId, R.id.ibtn_play);
        Activity main = (Activity) button.getContext();
        button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivityCM.class.getName(), next.getComponent().getClassName());
        return launch(PlayActivityCM.class, next);
    }

    /** Signs in, binds the camera, and finds the view of the given id in its row of the device list. */
    static View listRow(String deviceId, int id) {
        signIn("pass1234", deviceId);
        // the app's platform module takes any device-list answer, so the list is asked for here
        GosSession.getSession().getDeviceList(USER);
        waitFor(() -> com.zaldefen.ulifeplus.manager.DeviceManager.getInstance().findDeviceById(deviceId) != null);
        Activity main = launch(MainActivityCM.class, null);
        LRecyclerView list = main.findViewById(R.id.id_lr);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return waitForView(list, id);
    }

    static View waitForView(View root, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            return (found[0] = find(root, id)) != null;
        });
        return found[0];
    }

    static View find(View root, int id) {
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
    static void signIn(String password, String deviceId) {
        register(USER, password);
        GosSession session = GosSession.getSession();
        assertEquals(0, platform(PlatResult.PlatCmd.login, () -> session.login(USER, password, "", true)).getResponseCode());
        assertEquals(0, platform(PlatResult.PlatCmd.bindSmartDevice, () -> session.bindSmartDevice(USER, deviceId, false, "cam", 1, "", "", "", 1, ""))
                .getResponseCode());
        signInThroughLogin(USER, password);
    }

}
