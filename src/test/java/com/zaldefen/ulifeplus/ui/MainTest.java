/*
 * Exercises the main screen under the Robolectric runner: device list rows and their state, row
 * buttons, search, the Mine and store tabs, dialogs raised by device state, the back-press exit,
 * the save-password sheet, push token registration and the update check. Every test but one signs
 * in as USER, binds cameras through bindSmartDeviceSyn and then opens the main screen, finding
 * rows by their shown texts through rowTexts and row. nextStarted returns the class of each screen
 * a click starts and removes that Intent, so consecutive checks see consecutive starts. Changes
 * made behind the screen, such as online flags in Simulation.DEVICES, new bindings or the app
 * version, appear only after a refresh, a heartbeat or a new intent, so checks wait on them with
 * waitFor.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.controller;
import static com.zaldefen.ulifeplus.ui.Screens.forgetStarted;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.launcher;
import static com.zaldefen.ulifeplus.ui.Screens.openMain;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.sleep;
import static com.zaldefen.ulifeplus.ui.Screens.texts;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.sun.net.httpserver.HttpServer;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivity;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceRecordActivity;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;
import com.zaldefen.ulifeplus.ui.toolbox.ToolboxActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.obravia.platform.sim.CloudServer;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main screen: tabs, device list, search, Mine tab, store. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private static final String USER = "ann@example.org";
    /**
     * Each id is a device in Simulation.DEVICES; the tests use LIVING with TF card and cloud, BABY
     * as a second cloud camera, GARDEN without cloud and DOOR as a battery doorbell without a TF
     * card.
     */
    private static final String LIVING = "A99762101001001";
    private static final String BABY = "A99762101001002";
    private static final String DOOR = "A99762101001003";
    private static final String GARDEN = "A99762101001004";

    @Before
    public void setUp() {
        // Only a reset here: each test signs in itself, because one of them uses a different
        // account.
        Screens.reset();
    }

    @Test
    public void theListShowsTheBoundCamerasWithTheirStateAndPullToRefreshAddsOneBoundMeanwhile() {
        signIn();
        bind(LIVING, "Living room");
        // GARDEN is set offline before it is bound, so the first list load already shows it as
        // Offline.
        Simulation.DEVICES.get(GARDEN).online = false;
        bind(GARDEN, "Garden");
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Garden"));
        assertEquals("Online", stateOf(main, "Living room"));
        assertEquals("Offline", stateOf(main, "Garden"));

        bind(BABY, "Baby room");
        // Bound after the list was shown, BABY stays absent until the pull-to-refresh reloads the
        // list.
        assertFalse(rowTexts(main).contains("Baby room"));
        ((LRecyclerView) main.findViewById(R.id.id_lr)).refresh();
        waitFor(() -> rowTexts(main).contains("Baby room"));
        // Three status labels, one for each bound camera, show that the refresh added one row and
        // doubled none.
        assertEquals(3, rowTexts(main).stream().filter(t -> t.equals("Online") || t.equals("Offline")).count());
    }

    @Test
    public void aRowOpensTheScreenItsTypeImplies() {
        signIn();
        bind(LIVING, "Living room");
        Simulation.DEVICES.get(GARDEN).online = false;
        bind(GARDEN, "Garden");
        bind(DOOR, "Front door");
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Front door"));

        // An online camera's row body starts live view, and its ll_setting button starts the
        // device settings.
        row(main, "Living room").performClick();
        assertEquals(PlayActivityCM.class.getName(), nextStarted(main));
        click(row(main, "Living room").findViewById(R.id.ll_setting));
        assertEquals(DevSettingActivityCM.class.getName(), nextStarted(main));
        // the battery doorbell's row opens live view through its play button
        click(row(main, "Front door").findViewById(R.id.ibtn_play));
        assertEquals(PlayActivityCM.class.getName(), nextStarted(main));
        click(row(main, "Front door").findViewById(R.id.ll_setting));
        assertEquals(DevSettingActivityCM.class.getName(), nextStarted(main));
        // cloud recordings and TF playback as the camera's type and capabilities imply
        click(row(main, "Living room").findViewById(R.id.ll_cloud));
        // Cloud opens the timeline for LIVING, TF opens CloudPlayActivityCM, and cloud on the
        // doorbell opens BellMessageActivityCM instead.
        assertEquals(CloudPlayTimeLineActivity.class.getName(), nextStarted(main));
        click(row(main, "Living room").findViewById(R.id.ll_tf));
        assertEquals(CloudPlayActivityCM.class.getName(), nextStarted(main));
        click(row(main, "Front door").findViewById(R.id.ll_cloud));
        assertEquals(BellMessageActivityCM.class.getName(), nextStarted(main));
        assertFalse(row(main, "Front door").findViewById(R.id.ll_tf).isShown()); // no TF card
        assertFalse(row(main, "Garden").findViewById(R.id.ll_cloud).isShown()); // no cloud
        row(main, "Garden").performClick();
        // Tapping the offline row only shows the dev_off_line toast; every earlier Intent was
        // removed by nextStarted, so the queue must now be empty.
        assertEquals(main.getString(R.string.dev_off_line), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void theMineTabShowsTheCloudServicesAndNoFreeTrial() {
        signIn();
        bind(LIVING, "Living room");
        bind(BABY, "Baby room");
        bind(GARDEN, "Garden");
        // Gives BABY a paid plan, so the status list later shows it as open while LIVING shows
        // no_open.
        CloudServer.markPaid(BABY, "P30-30");
        // The callback adds results while the test polls their number, so a copy-on-write list is
        // used for it.
        List<PlatResult> freePlans = new java.util.concurrent.CopyOnWriteArrayList<>();
        OnPlatformEventCallback callback = r -> {
            if (r.getPlatCmd() == PlatResult.PlatCmd.freePlan) freePlans.add(r);
        };
        GosCloud.getCloud().addOnPlatformEventCallback(callback);
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Garden"));
        main.findViewById(R.id.id_indicator_mine).performClick();
        // each owned cloud camera is asked for a free plan; the billing server grants none
        waitFor(() -> freePlans.size() >= 2);
        GosCloud.getCloud().removeOnPlatformEventCallback(callback);
        idle();
        assertEquals(0, freePlans.get(0).getResponseCode());
        assertEquals(main.getString(R.string.cloud_storage), ((TextView) main.findViewById(R.id.tv_first)).getText().toString());
        // A reply with code 0 and an empty tv_second means no free trial is shown under the
        // cloud_storage label.
        assertEquals("", ((TextView) main.findViewById(R.id.tv_second)).getText().toString());

        click(main.findViewById(R.id.mine_miv_cloud));
        idle();
        // The Mine cloud item started CloudStatusListActivityCM; that Intent is launched to read
        // the list.
        Activity summary = launch(CloudStatusListActivityCM.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = summary.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("Baby room"));
        java.util.Map<String, String> status = new java.util.HashMap<>();
        // Builds a name-to-status map from the rows of the status list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_device_name);
            TextView state = list.getChildAt(i).findViewById(R.id.txt_status);
            status.put(name.getText().toString(), state.getText().toString());
        }
        assertEquals(main.getString(R.string.no_open), status.get("Living room"));
        assertEquals(main.getString(R.string.open), status.get("Baby room"));
        // Only the two cloud cameras are listed.
        assertEquals(2, status.size()); // the garden camera has no cloud
    }

    @Test
    public void theSearchFiltersByNameAndOpensTheChosenCamera() {
        signIn();
        bind(LIVING, "Living room");
        bind(BABY, "Baby room");
        bind(GARDEN, "Garden");
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Garden"));
        main.findViewById(R.id.ll_search).performClick();
        idle();
        // Found by its tag in the support fragment manager; the idle before lets the dialog's
        // transaction commit.
        DialogFragment search = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("SearchDialog");
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("room");
        // Typing "room" keeps Living room and Baby room and drops Garden; the names are sorted
        // because their order is not checked.
        idle();
        ListView found = search.getView().findViewById(R.id.lv_dev);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            names.add(String.valueOf(found.getAdapter().getItem(i)));
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Baby room", "Living room"), names);
        // Clicks the matching position without a row view; indexOf gives -1 when no item has that
        // name.
        found.performItemClick(null, indexOf(found, "Baby room"), 0);
        assertEquals(PlayActivityCM.class.getName(), nextStarted(main));
    }

    @Test
    public void aCameraGoingOfflineShowsTheOfflineDialog() throws Exception {
        signIn();
        bind(LIVING, "Living room");
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Living room"));
        // the screen is the one in front
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // Reporting main as the top activity of the running task makes it the screen in front for
        // code that asks ActivityManager.
        top.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The first beat records the status after the list loads; the second, after LIVING goes
        // offline, reports the change that raises the dialog.
        heartBeat(); // the first status report after the list
        Simulation.DEVICES.get(LIVING).online = false;
        heartBeat();
        // Waits for a showing dialog that has a tv_title, because a different dialog could be the
        // latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().contains("Living room"));
        // ok closes the dialog, and the row stays marked Offline.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Offline", stateOf(main, "Living room"));
    }

    @Test
    public void aSleepingBatteryCameraIsWokenAndKeptAliveWithItsBattery() {
        signIn();
        // Bound while asleep; opening the main screen wakes it, and the row shows Online only
        // after a refresh.
        Simulation.DEVICES.get(DOOR).online = false;
        bind(DOOR, "Front door");
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Front door"));
        waitFor(() -> Simulation.DEVICES.get(DOOR).online);
        ((LRecyclerView) main.findViewById(R.id.id_lr)).refresh();
        waitFor(() -> "Online".equals(stateOf(main, "Front door")));
        // the 10 s cycle keeps the awake camera alive and reads its battery
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        waitFor(() -> SharedPreferencesUtil.getInt(DOOR + "&BATTERY", -1) == 76);
        waitFor(() -> row(main, "Front door").findViewById(R.id.iv_battery).getVisibility() == View.VISIBLE);
    }

    @Test
    @SuppressWarnings("removal")
    public void tabsAndADoubleBackLogOutAndClose() {
        signIn();
        Activity main = openMain();
        main.findViewById(R.id.id_indicator_mine).performClick();
        idle();
        TextView name = main.findViewById(R.id.mine_tv_username);
        assertTrue(name.isShown());
        assertEquals("ann****mple.org", name.getText().toString());
        main.findViewById(R.id.id_indicator_camera).performClick();
        idle();
        assertTrue(main.findViewById(R.id.id_lr).isShown());
        assertFalse(name.isShown());

        // The first back press only shows the exit_tip toast and leaves the screen running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the second press logs out and ends the process with System.exit
        SecurityManager before = System.getSecurityManager();
        // A one-element array lets the anonymous SecurityManager record the exit attempt.
        final boolean[] exited = new boolean[1];
        // checkExit records the call and throws, so System.exit is refused and the test process
        // keeps running; the empty checkPermission lets every other check pass. SecurityManager is
        // deprecated for removal, hence the suppressed warning.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onBackPressed();
            // Idles for up to 10 s of wall time until the exit is attempted; the refused exit
            // comes out of idle as a SecurityException.
            long end = System.currentTimeMillis() + 10000;
            while (!exited[0] && System.currentTimeMillis() < end) {
                try {
                    idle();
                } catch (SecurityException expected) {
                    // the exit, refused
                }
                sleep();
            }
        } finally {
            System.setSecurityManager(before);
        }
        // The exit was attempted, the screen is finishing and userInfo is null, which means the
        // user was logged out.
        assertTrue(exited[0]);
        assertTrue(main.isFinishing());
        assertNull(UlifeplusApp.app.userInfo);
    }

    @Test
    public void theMineMenuOpensItsScreens() {
        signIn();
        Activity main = openMain();
        main.findViewById(R.id.id_indicator_mine).performClick();
        idle();
        // Each Mine item starts its own screen; nextStarted removes each Intent before the next
        // click.
        main.findViewById(R.id.mine_miv_about).performClick();
        assertEquals(AboutActivityCM.class.getName(), nextStarted(main));
        main.findViewById(R.id.mine_miv_toolbox).performClick();
        assertEquals(ToolboxActivityCM.class.getName(), nextStarted(main));
        main.findViewById(R.id.rl_userinfo).performClick();
        assertEquals(PersonalInformationActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.mine_miv_cloud).performClick();
        assertEquals(CloudStatusListActivityCM.class.getName(), nextStarted(main));
    }

    @Test
    public void theSavePasswordSheetKeepsOrDropsTheSavedPassword() {
        signIn();
        // Launched after signIn, the main screen shows the save-password sheet; tv_save sets
        // SP_SAVE_ACCOUNT and keeps the saved password.
        Activity main = launch(MainActivityCM.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertTrue(SharedPreferencesUtil.getBoolean("SP_SAVE_ACCOUNT", false));
        assertFalse(SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "").isEmpty());

        // With the flag false again, the next launch shows the sheet again; tv_later empties the
        // saved password.
        SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT", false);
        launch(MainActivityCM.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_later).performClick();
        assertTrue(SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "").isEmpty());
        // without the saved password the next start asks to log in
        Activity splash = launch(SplashActivityCM.class, launcher());
        waitFor(splash.findViewById(R.id.btn_login)::isShown);
    }

    @Test
    public void aNewlyAddedCameraIsShownAndCanBeRenamed() {
        signIn();
        bind(LIVING, "Living room");
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Living room"));
        bind(BABY, "Baby room");
        // AddDeviceInfo is filled as the add flow would leave it, then the 1001 new intent reloads
        // the list; one second of looper time brings up the rename prompt.
        AddDeviceInfo.getInfo().devUid = BABY;
        AddDeviceInfo.getInfo().devName = "Baby room";
        Intent added = new Intent(main, MainActivityCM.class).putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        controller(main).newIntent(added);
        waitFor(() -> rowTexts(main).contains("Baby room"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_name);
        assertEquals("Baby room", name.getText().toString());
        // A name another camera already has is refused with repeat_name, and the prompt stays open
        // for a second try.
        name.setText("Living room"); // another camera's name is refused with a message
        rename.findViewById(R.id.tv_ok).performClick();
        assertEquals(main.getString(R.string.repeat_name), ShadowToast.getTextOfLatestToast());
        name.setText("Nursery");
        rename.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rowTexts(main).contains("Nursery"));
        assertFalse(rowTexts(main).contains("Baby room"));
    }

    @Test
    public void aVendorPushTokenIsRegisteredAtThePlatform() {
        signIn();
        openMain();
        // A broadcast with a vendor token must lead to a registPush result with code 0, after
        // which PlatModule holds plat 4 and the token.
        assertEquals(0, platform(PlatResult.PlatCmd.registPush, () -> UlifeplusApp.app.sendBroadcast(
                new Intent(MainActivity.TokenReceiver.ACTION_PUSH_TOKEN).setPackage(UlifeplusApp.app.getPackageName())
                        .putExtra(MainActivity.TokenReceiver.PUSH_TOKEN_XIAOMI, "mi-token-1"))).getResponseCode());
        assertEquals(4, PlatModule.pushPlat);
        assertEquals("mi-token-1", PlatModule.pushToken);
    }

    @Test
    public void aNewerAppVersionOpensTheUpdateScreen() throws Exception {
        // Port 0 takes any free port; /app.apk answers 200 with the Content-MD5 header and no
        // body, the -1 length.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/app.apk", exchange -> {
            exchange.getResponseHeaders().add("Content-MD5", "0123456789abcdef0123456789abcdef");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        files.start();
        try {
            // Announces version 9.9.9 with number 9999 at the local URL; with auto update on,
            // opening the main screen starts UpdateActivityCM, and the MD5 from the header ends up
            // in UpdateInfo.
            PlatformModel.setAppVersion(new JSONObject().put("PackageUrl",
                    "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk")
                    .put("VersionName", "9.9.9").put("VersionNumber", 9999).put("UpdateDes", "new"));
            UpdateInfo.getInstance().setAutoUpdate(true);
            signIn();
            Activity main = openMain();
            assertEquals(UpdateActivityCM.class.getName(), nextStarted(main));
            assertEquals("0123456789abcdef0123456789abcdef", UpdateInfo.getInstance().getMd5());
        } finally {
            // Stops the server and clears the announced version, even when an assertion fails, so
            // later tests see no update.
            files.stop(0);
            PlatformModel.setAppVersion(null);
        }
    }

    @Test
    public void aDevicePushSwitchHoldsWhenTheProcessStartsWithoutALogin() {
        signIn();
        bind(LIVING, "Living room");
        Activity main = openMain();
        waitFor(() -> rowTexts(main).contains("Living room"));
        // The stored switch must still be read once userInfo is null: LIVING reads false, while
        // BABY, which never had a value stored, reads true.
        DeviceManager.updatePushEnable(LIVING, false); // as the device's push switch stores it
        UlifeplusApp.app.userInfo = null; // a cold process woken by a push has no login yet
        assertFalse(DeviceManager.isPushEnable(LIVING));
        assertTrue(DeviceManager.isPushEnable(BABY));
    }

    @Test
    public void aRestoredMainScreenShowsTheTabItMarks() {
        signIn();
        Activity main = openMain();
        main.findViewById(R.id.id_indicator_mine).performClick();
        idle();
        // Recreated after the Mine tab was opened, the restored screen shows the camera list and
        // not the Mine tab.
        controller(main).recreate();
        idle();
        Activity again = controller(main).get();
        assertTrue(again.findViewById(R.id.id_lr).isShown());
        assertFalse(again.findViewById(R.id.mine_tv_username).isShown());
    }

    /** The Mine tab masks only the name's 4th to 7th characters, even where the same text recurs. */
    @Test
    public void theMineTabMasksOnlyTheFourthToSeventhCharactersOfARepeatingName() {
        register("aaaaaaaa@example.org", "pass1234");
        signInThroughLogin("aaaaaaaa@example.org", "pass1234");
        Activity main = openMain();
        main.findViewById(R.id.id_indicator_mine).performClick();
        idle();
        assertEquals("aaa****a@example.org", ((TextView) main.findViewById(R.id.mine_tv_username)).getText().toString());
    }

    @Test
    public void theFirstListShowsTheAddGuideThenTheHeadShortcutsWork() {
        signIn();
        bind(LIVING, "Living room");
        // With SP_SAVE_ACCOUNT already true the save sheet does not appear, and forgetStarted
        // drops Intents started before this screen.
        SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT", true);
        forgetStarted();
        Activity main = launch(MainActivityCM.class, null);
        View head = main.findViewById(R.id.ll_guide);
        assertTrue(head.isShown());
        // While the guide is shown the list is not filled, and clicking add or the Mine tab starts
        // nothing and opens no tab.
        assertFalse(rowTexts(main).contains("Living room")); // no list while the guide is up
        main.findViewById(R.id.iv_main_add_device).performClick();
        main.findViewById(R.id.id_indicator_mine).performClick();
        idle();
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNull(main.findViewById(R.id.mine_tv_username)); // the Mine tab did not open

        // btn_know closes the guide; the list then loads and the head shortcuts start their
        // screens.
        click(main.findViewById(R.id.btn_know));
        waitFor(() -> rowTexts(main).contains("Living room"));
        assertFalse(main.findViewById(R.id.ll_guide).isShown());
        click(main.findViewById(R.id.iv_main_add_device));
        assertEquals(SelectDevTypeActivityCM.class.getName(), nextStarted(main));
        click(main.findViewById(R.id.ll_ai));
        assertEquals(FaceRecordActivity.class.getName(), nextStarted(main));
        click(main.findViewById(R.id.ll_gallery));
        assertEquals(AlbumActivity.class.getName(), nextStarted(main));
    }

    /** The store tab opens the store page; its search and user buttons call the page's search and user centre. */
    @Test
    public void theStoresSearchAndUserButtonsReachThePage() {
        signIn();
        Activity main = openMain();
        main.findViewById(R.id.id_indicator_mall).performClick();
        idle();
        // The store tab starts MallActivityCM, which is launched to reach its WebView.
        Activity mall = launch(com.zaldefen.ulifeplus.ui.main.MallActivityCM.class, shadowOf(main).getNextStartedActivity());
        android.webkit.WebView page = mall.findViewById(R.id.onLineWebView);
        mall.findViewById(R.id.right_img_search).performClick(); // shown once the page has a search
        idle();
        // The buttons reach the page by loading javascript: URLs, and the WebView shadow records
        // the last one loaded.
        assertEquals("javascript:naBridgeOpenSearch()", shadowOf(page).getLastLoadedUrl());
        mall.findViewById(R.id.right_img_my).performClick();
        idle();
        assertEquals("javascript:naBridgeGoUser()", shadowOf(page).getLastLoadedUrl());
        // The store screen is destroyed before the test ends.
        Screens.close(mall);
    }

    // ---------------------------------------------------------------- helpers

    private static void heartBeat() throws Exception {
        // heartBeat is not public, so it is found by name and made accessible before it is called
        // on the current session.
        java.lang.reflect.Method beat = GosSession.class.getDeclaredMethod("heartBeat");
        beat.setAccessible(true);
        beat.invoke(GosSession.getSession());
        idle();
    }

    /** The row of the device list that shows this name. */
    private static View row(Activity main, String name) {
        rowTexts(main);
        RecyclerView list = main.findViewById(R.id.id_lr);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_dev_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails with the missing name when no laid-out row shows it.
        throw new AssertionError("no row " + name);
    }

    /** Taps a view the user can see. */
    private static void click(View view) {
        // Clicking goes through this check so that a hidden button fails the test instead of
        // taking the click.
        assertTrue(view.isShown());
        view.performClick();
    }

    private static String stateOf(Activity main, String name) {
        return ((TextView) row(main, name).findViewById(R.id.tv_online_status)).getText().toString();
    }

    private static int indexOf(ListView list, String name) {
        // Compares each adapter item with the name and returns -1 when none matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    /** Every text shown in the device list's rows. */
    private static List<String> rowTexts(Activity main) {
        return texts(main.findViewById(R.id.id_lr));
    }

    private static void bind(String devId, String name) {
        // Binds synchronously under the given name and requires response code 0; the list is not
        // reloaded here.
        assertEquals(0, GosSession.getSession().bindSmartDeviceSyn(USER, devId, false, name, 1, "", "", "", 1, "")
                .getResponseCode());
    }

    private void signIn() {
        register(USER, "pass1234");
        signInThroughLogin(USER, "pass1234");
    }

    private static String nextStarted(Activity activity) {
        // Idles first so that work posted by the click runs, then waits for the start and removes
        // its Intent from the queue.
        idle();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

}
