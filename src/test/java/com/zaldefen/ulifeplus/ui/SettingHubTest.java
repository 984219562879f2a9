/*
 * Drives the device settings hub under Robolectric against simulated cameras held in
 * Simulation.DEVICES. Each test signs in, binds a camera and opens its hub through openHub. It
 * then checks what the screens show, and what reaches the simulated camera's info JSON and its
 * params groups. openHub is the common path: it signs in at most once per test instance through
 * signedIn, binds the camera, opens the main screen, keeps its controller in the static
 * mainController, finds the camera's row by its visible text and launches the hub from the intent
 * that row starts. Helpers read screens by walking view trees for visible texts, tap only views
 * that are shown, and take each next screen's intent from the current activity's shadow, so every
 * test launches the following screen itself. Tests that need capabilities add them with
 * capabilities before the hub is opened.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.controller;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.openMain;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.sleep;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSoftInfoActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.setting.audio.IpcAudioSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig.OnlineConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.cryalarm.CryAlarmActivityCM;
import com.zaldefen.ulifeplus.ui.setting.intelligent.IntelligentActivity;
import com.zaldefen.ulifeplus.ui.setting.humandetection.SettingHumanDetectionActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The device settings hub and its first screens: info, firmware, rename, Wi-Fi, unbind. */
@RunWith(RobolectricTestRunner.class)
public class SettingHubTest {

    /**
     * The account that signIn registers and logs in with.
     */
    private static final String USER = "ann@example.org";
    /**
     * Device ids used both for binding and as keys into Simulation.DEVICES, so each must already
     * be present there for the info and params lookups not to fail.
     */
    private static final String LIVING = "A99762101001001";
    private static final String BABY = "A99762101001002";
    private static final String DOOR = "A99762101001003";

    @Before
    public void setUp() {
        // Every test starts from Screens.reset(). The static mainController is not cleared here,
        // so it is only meaningful after openHub has run in the same test.
        Screens.reset();
    }

    @Test
    public void theHubShowsTheCameraAndSwitchingTheMicrophoneOffReachesTheCamera() {
        // The capability is added before the hub opens, so the hub can show the microphone row.
        capabilities(LIVING, "\"isSupportMicSw\":1");
        Activity hub = openHub(LIVING, "Living room");
        assertEquals("Living room", text(hub, R.id.tv_dev_name));
        ItemViewForSetting mic = hub.findViewById(R.id.item_cam_mic);
        // The row must be shown and checked before the toggle, so the test starts from the
        // camera's reported state of the microphone being on.
        waitFor(() -> mic.isShown() && mic.isChecked());
        toggle(mic);
        // stored looks in every params group first and only then in info, so a 0 here means the
        // switch-off command was recorded by the simulated camera.
        waitFor(() -> stored(LIVING, "MicSwitch") == 0);
        assertFalse(mic.isChecked());
    }

    @Test
    public void unbindingRemovesTheCameraFromTheList() {
        // Signing in first lets BABY be bound to the same account before openHub runs; openHub
        // then skips its own sign-in because signedIn is already true.
        signIn();
        bind(BABY, "Baby room");
        Activity hub = openHub(LIVING, "Living room");
        click(hub.findViewById(R.id.btn_delete_dev));
        // confirm taps btn_yes of the dialog on top and fails if no dialog is showing.
        confirm();
        Intent next = waitStarted(hub);
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        // A null owner shows the binding was dropped on the simulated platform, not only in the
        // app.
        assertNull(Simulation.DEVICES.get(LIVING).owner);
        // The main screen is launched from the intent the hub started, so its list is loaded again
        // after the unbind.
        Activity main = launch(MainActivityCM.class, next);
        // Waiting for the other camera's row proves the list has loaded. Without it, the absence
        // check below could pass on a list that is still empty.
        waitFor(() -> rowTexts(main).contains("Baby room"));
        assertFalse(rowTexts(main).contains("Living room"));
    }

    @Test
    public void theInfoPageShowsWhatTheCameraReports() {
        Activity info = openInfo(LIVING, "Living room");
        SettingItemView soft = info.findViewById(R.id.devinfo_yy_soft);
        // The application version is polled until it appears. The assertions after it assume the
        // rest of the camera's report is on screen by then.
        waitFor(() -> "V1.2.3".equals(right(soft)));
        assertEquals("HW-5836-V1", right(info.findViewById(R.id.devinfo_xt_soft)));
        assertEquals(LIVING, right(info.findViewById(R.id.devinfo_device_id)));
        // Containment is used because texts gathers every visible text in the row, including its
        // label.
        assertTrue(texts(info.findViewById(R.id.devinfo_device_name)).contains("Living room"));
        assertEquals(info.getString(R.string.devinfo_TF_card), text(info, R.id.devinfo_info_tf));
    }

    @Test
    public void renamingShowsTheNewNameInTheListAndAnEmptyNameIsRefused() {
        Activity info = openInfo(LIVING, "Living room");
        click(info.findViewById(R.id.devinfo_device_name));
        Activity rename = launch(ModifyDevNameActivityCM.class, waitStarted(info));
        EditText field = rename.findViewById(R.id.modify_et_devname);
        assertEquals("Living room", field.getText().toString());
        // A name of only spaces must be refused the same way as an empty one, which the toast text
        // shows.
        field.setText("  ");
        click(rename.findViewById(R.id.right_text));
        assertEquals(rename.getString(R.string.update_device_name_empty), ShadowToast.getTextOfLatestToast());
        field.setText("Study");
        click(rename.findViewById(R.id.right_text));
        // The rename screen finishing marks the point where the save has completed.
        waitFor(rename::isFinishing);
        assertEquals("Study", DeviceManager.getInstance().findDeviceById(LIVING).deviceName);
        // mainController is the main screen that openHub opened. Pausing and resuming it gives the
        // list its chance to reload, which is where the new name must appear.
        mainController.pause().resume();
        waitFor(() -> rowTexts(mainController.get()).contains("Study"));
        assertFalse(rowTexts(mainController.get()).contains("Living room"));
    }

    @Test
    public void formattingTheCardEmptiesIt() {
        Activity info = openInfo(LIVING, "Living room");
        View format = info.findViewById(R.id.btn_format_sd);
        // The format button is waited for before the used space is read, so usedBefore holds the
        // card's reported figure.
        waitFor(format::isShown);
        String usedBefore = right(info.findViewById(R.id.siv_used_space));
        click(format);
        confirm();
        waitFor(() -> info.getString(R.string.format_sd_success).equals(ShadowToast.getTextOfLatestToast()));
        // The used-space text must change and then equal what Utils.getStorage gives for 0 bytes.
        assertFalse(usedBefore.equals(right(info.findViewById(R.id.siv_used_space))));
        assertEquals(Utils.getStorage(0), right(info.findViewById(R.id.siv_used_space)));
    }

    @Test
    public void anUpgradeRunsToTheNewVersion() {
        // The upgrade is exercised with the httpsSupport capability set on the simulated camera.
        capabilities(LIVING, "\"httpsSupport\":1");
        Activity info = openInfo(LIVING, "Living room");
        SettingItemView soft = info.findViewById(R.id.devinfo_yy_soft);
        // Both the current version and the row's version tag must be shown before the tap, so the
        // newer firmware has been found by then.
        waitFor(() -> "V1.2.3".equals(right(soft)) && soft.findViewById(R.id.view_version_tag).isShown());
        click(soft);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_versionName)).getText().toString().endsWith("V1.2.4"));
        click(confirm.findViewById(R.id.btn_update));
        // waitWithTimers advances the main looper's clock, so delayed steps of the upgrade run.
        // The wait ends only on a different dialog, one that has btn_sure and is showing.
        waitWithTimers(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null
                && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertEquals(MainActivityCM.class.getName(), waitStarted(info).getComponent().getClassName());
        // the camera now runs the new version
        Activity again = openInfoOf(LIVING);
        waitFor(() -> "V1.2.4".equals(right(again.findViewById(R.id.devinfo_yy_soft))));
    }

    /** Firmware versions rank part by part as numbers: a camera on V1.2.9 is offered V1.2.10. */
    @Test
    public void aTwoDigitVersionPartIsOfferedAsNewer() throws Exception {
        capabilities(LIVING, "\"httpsSupport\":1");
        // Compared as plain strings, "V1.2.10" sorts before "V1.2.9" because '1' < '9' at the
        // sixth character. Only a part-by-part numeric comparison (10 > 9) makes the dialog offer
        // V1.2.10.
        Simulation.DEVICES.get(LIVING).info.put("SwVersion", "V1.2.9").put("NewSwVersion", "V1.2.10");
        Activity info = openInfo(LIVING, "Living room");
        SettingItemView soft = info.findViewById(R.id.devinfo_yy_soft);
        waitFor(() -> "V1.2.9".equals(right(soft)) && soft.findViewById(R.id.view_version_tag).isShown());
        click(soft);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_versionName)).getText().toString().endsWith("V1.2.10"));
    }

    @Test
    public void pushAndCellularDataChoicesAreKeptForTheNextVisit() {
        Activity hub = openHub(LIVING, "Living room");
        ItemViewForSetting push = hub.findViewById(R.id.item_msg);
        ItemViewForSetting cellular = hub.findViewById(R.id.item_cellulardata);
        waitFor(() -> push.isShown() && cellular.isShown());
        // The starting push state is recorded, so the test holds whichever way the simulated
        // camera reports it.
        boolean pushWas = push.isChecked();
        toggle(push);
        // The save toast is awaited before the second toggle, so the two saves do not run at once.
        waitFor(() -> hub.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        toggle(cellular);
        // The hub is reopened by intent instead of through the main list, so the stored choices
        // are read back on a fresh screen.
        Activity again = reopenHub(LIVING);
        ItemViewForSetting pushAgain = again.findViewById(R.id.item_msg);
        waitFor(() -> pushAgain.isShown() && pushAgain.isChecked() != pushWas);
        // Checked here means the earlier toggle turned cellular data on and the choice was kept.
        assertTrue(((ItemViewForSetting) again.findViewById(R.id.item_cellulardata)).isChecked());
    }

    @Test
    public void changingTheWifiWhileOnlineSendsTheChosenNetworkToTheCamera() throws Exception {
        // The list holds a network without a name that has the strongest signal (90), so leaving
        // it out cannot be a side effect of signal ordering.
        Simulation.DEVICES.get(LIVING).info.put("WifiList", new org.json.JSONArray(
                "[{\"Ssid\":\"Home\",\"Signal\":80},{\"Ssid\":\"\",\"Signal\":90},{\"Ssid\":\"Office\",\"Signal\":40}]"));
        Activity hub = openHub(LIVING, "Living room");
        View wifi = hub.findViewById(R.id.item_wifi);
        waitFor(wifi::isShown);
        click(wifi);
        Activity online = launch(OnlineConfigActivityCM.class, waitStarted(hub));
        RecyclerView list = online.findViewById(R.id.config_wifi_recyclerview);
        waitFor(() -> texts(list).contains("Office"));
        assertFalse(texts(list).contains("")); // a network without a name is left out
        // Finds the row whose texts include Office. If none matched, office would stay null and
        // click would fail on it.
        View office = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Office")) office = list.getChildAt(i);
        }
        click(office);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.wifi_psw_edit)).setText("secret99");
        click(dialog.findViewById(R.id.config_setup));
        // After the network is sent, the online screen goes on to the main screen.
        assertEquals(MainActivityCM.class.getName(), waitStarted(online).getComponent().getClassName());
        // The params group under "wifiinfo" holds what the simulated camera received.
        JSONObject sent = Simulation.DEVICES.get(LIVING).params.get("wifiinfo");
        assertEquals("Office", sent.optString("Ssid"));
        assertEquals("secret99", sent.optString("Password"));
    }

    @Test
    public void aCameraThatSeesNoNetworkIsSetUpOfflineByQrCode() {
        Activity hub = openHub(LIVING, "Living room");
        View wifi = hub.findViewById(R.id.item_wifi);
        waitFor(wifi::isShown);
        click(wifi);
        // LIVING has no WifiList set in this test, so the online screen moves straight on to the
        // offline setup.
        Activity online = launch(OnlineConfigActivityCM.class, waitStarted(hub));
        Intent next = waitStarted(online);
        assertEquals(OfflineConfigActivityCM.class.getName(), next.getComponent().getClassName());
        Activity offline = launch(OfflineConfigActivityCM.class, next);
        ((EditText) offline.findViewById(R.id.offline_edit_ssid)).setText("Home");
        ((EditText) offline.findViewById(R.id.offline_edit_psw)).setText("secret99");
        click(offline.findViewById(R.id.btn_offline));
        // The offline screen hands over to the QR screen, passing the typed network and the device
        // id through the shared AddDeviceInfo.
        assertEquals(QrActivityCM.class.getName(), waitStarted(offline).getComponent().getClassName());
        assertEquals("Home", AddDeviceInfo.getInfo().ssid);
        assertEquals("secret99", AddDeviceInfo.getInfo().wifiPsw);
        assertEquals(LIVING, AddDeviceInfo.getInfo().devUid);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowsOpenTheirScreensAndTheCloudRowItsSubscriptionScreen() {
        // Three capabilities are added so the volume, cry alarm and smart detection rows can
        // appear along with the cloud and intelligent detection rows.
        capabilities(LIVING, "\"isSupportSpeakerVolume\":1,\"isSupportCryAlarm\":1,\"smartMotionDetection\":2");
        Activity hub = openHub(LIVING, "Living room");
        // The cry row is the one waited on, because it depends on the capabilities added above.
        waitFor(() -> hub.findViewById(R.id.item_cry).isShown());
        // Each pair holds a row id and the activity class that tapping that row must start.
        Object[][] rows = {
                {R.id.item_cloud, EnableCloudActivityCM.class},
                {R.id.item_volume, IpcAudioSettingActivity.class},
                {R.id.item_cry, CryAlarmActivityCM.class},
                {R.id.item_intelligent_detection, IntelligentActivity.class},
                {R.id.item_setsmd2, SettingHumanDetectionActivity.class},
        };
        // waitStarted consumes each intent, so the next pass sees only the intent its own row
        // started.
        for (Object[] row : rows) {
            click(hub.findViewById((Integer) row[0]));
            Intent next = waitStarted(hub);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // Each target is also launched from the hub's intent, to check that the screen opens
            // with what the hub passes.
            launch((Class<? extends Activity>) row[1], next);
        }
    }

    @Test
    public void theDoorbellsFirmwareUpgradesToTheNewVersion() {
        capabilities(DOOR, "\"httpsSupport\":1");
        openHub(DOOR, "Front door");
        // the hub checks the doorbell's firmware once it knows the capabilities: on the next visit
        waitFor(() -> DeviceManager.getInstance().findDeviceById(DOOR).getDevCap() != null);
        // By this second visit the capabilities are known, so the doorbell row can show the
        // firmware state.
        Activity hub = reopenHub(DOOR);
        ItemViewForSetting bell = hub.findViewById(R.id.devinfo_door_bell_update);
        // The doorbell row must show the current version V3.1.0 before it is tapped.
        waitFor(() -> bell.isShown() && texts(bell).contains("V3.1.0"));
        click(bell);
        Activity soft = launch(DevSoftInfoActivity.class, waitStarted(hub));
        SettingItemView newVersion = soft.findViewById(R.id.siv_dev_new_version);
        // The new version V3.2.0 arrives asynchronously, so it is polled on the firmware screen.
        waitFor(() -> newVersion.isShown() && "V3.2.0".equals(right(newVersion)));
        assertEquals("V3.1.0", right(soft.findViewById(R.id.siv_dev_version)));
        click(soft.findViewById(R.id.siv_update));
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.ok));
        String done = soft.getString(R.string.update_success);
        // Timers are run until a new dialog is showing whose tv_msg reads update_success; the
        // asking dialog itself does not count.
        waitWithTimers(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
                && done.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertEquals(MainActivityCM.class.getName(), waitStarted(soft).getComponent().getClassName());
        // The devinfo params group on the simulated doorbell now holds the new version.
        assertEquals("V3.2.0", Simulation.DEVICES.get(DOOR).params.get("devinfo").optString("SwVersion"));
    }

    // ---- helpers

    private Activity reopenHub(String devId) {
        // Opens the hub by intent, skipping the main list. The device must already be bound in
        // this test.
        Intent intent = new Intent(UlifeplusApp.app, DevSettingActivityCM.class).putExtra("EXTRA_DEVICE_ID", devId);
        return launch(DevSettingActivityCM.class, intent);
    }

    /**
     * Reaches the info screen the way a user does, through the hub's device row.
     */
    Activity openInfo(String devId, String name) {
        Activity hub = openHub(devId, name);
        click(hub.findViewById(R.id.rl_device));
        return launch(DevInfoActivityCM.class, waitStarted(hub));
    }

    /**
     * Opens the info screen by intent, without the hub or the main list.
     */
    private Activity openInfoOf(String devId) {
        Intent intent = new Intent(UlifeplusApp.app, DevInfoActivityCM.class).putExtra("EXTRA_DEVICE_ID", devId);
        return launch(DevInfoActivityCM.class, intent);
    }

    private static String right(SettingItemView item) {
        return item.getRightText();
    }

    /**
     * Collects the texts of every visible TextView under view, depth first, in layout order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps a view the user sees; a SettingItemView takes taps on the row it holds. */
    private static void click(View view) {
        // A hidden or not yet loaded view fails the test here, instead of silently taking a click
        // no user could make.
        assertTrue(view.isShown());
        (view instanceof SettingItemView ? ((SettingItemView) view).getChildAt(0) : view).performClick();
        // Idling lets the work the click posted run before the caller checks the result.
        idle();
    }

    /** Taps the confirm button of the dialog on top. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_yes));
    }

    private static Intent waitStarted(Activity activity) {
        // The intent is only peeked while waiting, then consumed by getNextStartedActivity, so the
        // next call sees the intent after this one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Adds capabilities to what the simulated camera reports. */
    private static void capabilities(String devId, String more) {
        JSONObject info = Simulation.DEVICES.get(devId).info;
        // When no capabilities are reported yet, the value starts from "{}".
        String caps = info.optString("CapabilityType", "{}");
        try {
            // The closing brace is cut off, a comma is added only when the object already has
            // fields, and the brace is put back. For example, "{}" with "\"a\":1" gives {"a":1},
            // and {"a":1} with "\"b\":2" gives {"a":1,"b":2}. The stored value must therefore end
            // with "}".
            info.put("CapabilityType", caps.substring(0, caps.length() - 1) + (caps.length() > 2 ? "," : "") + more + "}");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static int stored(String devId, String field) {
        // Every params group is searched before info, and the first group found holding the field
        // wins.
        for (JSONObject group : Simulation.DEVICES.get(devId).params.values()) {
            if (group.has(field)) return group.optInt(field);
        }
        // Falls back to the camera's info, and gives -1 when the field is in neither place.
        return Simulation.DEVICES.get(devId).info.optInt(field, -1);
    }

    private static void toggle(ItemViewForSetting item) {
        // Only direct children are searched, and the first Switch found is tapped.
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof Switch) {
                assertTrue(item.getChildAt(i).isShown());
                item.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no switch");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity openHub(String devId, String name) {
        // signedIn is per instance, so this runs at most once per test even if the hub is opened
        // again.
        if (!signedIn) signIn();
        // Binds on every call, so each openHub must name a device that can be bound to this
        // account.
        bind(devId, name);
        Activity main = openMain();
        // Kept in the static field so a test can later pause and resume the same main screen.
        mainController = controller(main);
        // The row is waited for, since the main list fills after the screen opens.
        waitFor(() -> rowTexts(main).contains(name));
        View row = row(main, name);
        // The tap goes to the row's ll_setting view, not the row itself.
        row.findViewById(R.id.ll_setting).performClick();
        idle();
        // The started intent is taken right after idle, without the waiting that waitStarted does.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DevSettingActivityCM.class.getName(), next.getComponent().getClassName());
        return launch(DevSettingActivityCM.class, next);
    }

    private static View row(Activity main, String name) {
        RecyclerView list = main.findViewById(R.id.id_lr);
        // Only rows the RecyclerView has laid out are searched, so rowTexts must have run before
        // this to fill the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> rowTexts(Activity main) {
        RecyclerView list = main.findViewById(R.id.id_lr);
        // Measuring and laying out at 1080 by 10000 pixels makes the RecyclerView create its rows
        // under Robolectric. The tall height leaves room for many rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // Views that are not VISIBLE are skipped with their whole subtree, so hidden and gone
        // texts never count.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, such as EditText or Button, adds its text too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void bind(String devId, String name) {
        // Binding must answer with response code 0, or the test stops here.
        assertEquals(0, GosSession.getSession().bindSmartDeviceSyn(USER, devId, false, name, 1, "", "", "", 1, "")
                .getResponseCode());
    }

    /**
     * JUnit builds a new instance for each test, so this starts false in every test.
     */
    private boolean signedIn;

    private void signIn() {
        // Set before registering, so openHub does not sign in again within the same test.
        signedIn = true;
        register(USER, "pass1234");
        signInThroughLogin(USER, "pass1234");
    }

    /**
     * Static and set by openHub; read by the rename test to pause and resume the main screen.
     */
    private static ActivityController<? extends Activity> mainController;

    /** Waits as waitFor does, running the main looper's timers a second at a time meanwhile. */
    private static void waitWithTimers(java.util.function.BooleanSupplier condition) {
        // The limit is 10 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper's clock forward by one second and runs the tasks
            // due by then, so delayed retries and timeouts in the app fire.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            idle();
            sleep();
        }
    }

}
