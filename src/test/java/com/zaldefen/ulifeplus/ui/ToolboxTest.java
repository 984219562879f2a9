/*
 * Exercises the toolbox screens under Robolectric, on a phone whose location, permissions and
 * Wi-Fi are set through shadows, with the simulated cameras in Simulation.DEVICES. Each test opens
 * a tool by tapping its row in ToolboxActivityCM, takes the intent that row starts and launches
 * that screen itself. It then checks what is shown, what was stored in SharedPreferencesUtil, or
 * what a simulated camera received. PhoneWifi ties the shadowed WifiManager to onWifi: enabling a
 * network the app saved changes the phone's reported SSID, which lets the hotspot test see the
 * phone return to HOME. dialogText reads dialogs; rows and collect flatten list rows into text.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.sim.CameraQr;
import com.obravia.platform.sim.Simulation;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.toolbox.APResetWifiActivity;
import com.zaldefen.ulifeplus.ui.toolbox.LanDeviceSearchActivity;
import com.zaldefen.ulifeplus.ui.toolbox.LogToolActivity;
import com.zaldefen.ulifeplus.ui.toolbox.QRCodeConfigActivity;
import com.zaldefen.ulifeplus.ui.toolbox.ToolboxActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The toolbox: its menu, LAN search, Wi-Fi through a camera's hotspot, QR Wi-Fi config, log tool. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolboxTest.PhoneWifi.class)
public class ToolboxTest {

    /**
     * The account that signIn registers and logs in with.
     */
    private static final String USER = "tess@example.org";
    /**
     * The simulated camera used for the hotspot, QR and LAN tests, and a key into
     * Simulation.DEVICES.
     */
    private static final String LIVING = "A99762101001001";
    /**
     * The phone is on this network at the start of every test, and the Wi-Fi pages are expected to
     * prefill it.
     */
    private static final String HOME = "HomeNet";

    /** The phone's Wi-Fi: the network the app enables is the one the phone is then on. */
    @Implements(WifiManager.class)
    public static class PhoneWifi extends ShadowWifiManager {
        @Implementation
        @Override
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            // Looks up the enabled network among the ones the app configured, by its network id.
            for (WifiConfiguration config : getConfiguredNetworks()) {
                if (config.networkId == netId) {
                    // Android stores configured SSIDs wrapped in quotes, so the quotes are removed
                    // before the phone is put on that network.
                    onWifi(config.SSID.replace("\"", ""));
                }
            }
            // super still runs, so the shadow records the enable as it would without this
            // override.
            return super.enableNetwork(netId, attemptConnect);
        }
    }

    @Before
    public void setUp() {
        Screens.reset();
        Context app = UlifeplusApp.app;
        // GPS is enabled and the location and camera permissions are granted before any screen
        // opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(UlifeplusApp.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Every test starts with the phone on HOME.
        onWifi(HOME);
    }

    @Test
    public void theMineTabsToolboxOpensEachTool() {
        // signIn returns the intent of the main screen that the login opened.
        Activity main = launch(MainActivityCM.class, signIn());
        click(main.findViewById(R.id.id_indicator_mine));
        click(main.findViewById(R.id.mine_miv_toolbox));
        Activity toolbox = launch(ToolboxActivityCM.class, shadowOf(main).getNextStartedActivity());
        assertEquals(toolbox.getString(R.string.toolbox), text(toolbox, R.id.text_title));

        click(toolbox.findViewById(R.id.itv_lan_device));
        assertEquals(LanDeviceSearchActivity.class.getName(), nextStarted(toolbox).getComponent().getClassName());
        click(toolbox.findViewById(R.id.itv_ap_configuration));
        Intent scan = nextStarted(toolbox);
        assertEquals(ZxingCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The AP row opens the scanner in its AP config mode, and -1 would mean the extra was
        // missing.
        assertEquals(ZxingCaptureActivity.TYPE_AP_CONFIG, scan.getIntExtra(ZxingCaptureActivity.EXTRA_SCAN_TYPE, -1));
        click(toolbox.findViewById(R.id.itv_qr_code_configuration));
        assertEquals(QRCodeConfigActivity.class.getName(), nextStarted(toolbox).getComponent().getClassName());
        click(toolbox.findViewById(R.id.itv_log));
        assertEquals(LogToolActivity.class.getName(), nextStarted(toolbox).getComponent().getClassName());
    }

    @Test
    public void theLogToolStoresTheSwitchAndLevelAndSetsTheNativeLevel() {
        Activity log = launch(LogToolActivity.class, openFromToolbox(R.id.itv_log));
        // The switch is found anywhere inside the row, since the row is a composite view.
        CompoundButton logSwitch = find(log.findViewById(R.id.item_log), CompoundButton.class);
        // The log starts switched off after reset.
        assertFalse(logSwitch.isChecked());
        logSwitch.performClick();
        RecyclerView levels = log.findViewById(R.id.recyclerView);
        // The level list has 7 entries.
        assertEquals(7, levels.getAdapter().getItemCount());
        // Tapping the view holder at position 2 chooses that level.
        levels.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(SharedPreferencesUtil.getBoolean("IS_LOG_OPEN", false));
        // 4 is only the default read when nothing was stored, so 2 proves the choice was saved.
        assertEquals(2, SharedPreferencesUtil.getInt("LOG_LEVEL", 4));
        // The native session's level follows the chosen one.
        assertEquals(2, DevSession.getLogLevel());

        // opened again, the screen shows the stored choice; switched off, the native log stops
        Activity again = launch(LogToolActivity.class, null);
        CompoundButton switchAgain = find(again.findViewById(R.id.item_log), CompoundButton.class);
        assertTrue(switchAgain.isChecked());
        switchAgain.performClick();
        assertFalse(SharedPreferencesUtil.getBoolean("IS_LOG_OPEN", true));
        // Switching off sets the native level to 0 as well as clearing the stored flag.
        assertEquals(0, DevSession.getLogLevel());
    }

    @Test
    public void theLanSearchListsTheCamerasAndAnAddressTypedInFindsOne() {
        // Copied because DEVICES is cleared later and LIVING is put back from this copy.
        Map<String, Simulation.SimDevice> cameras = new HashMap<>(Simulation.DEVICES);
        Activity search = launch(LanDeviceSearchActivity.class, openFromToolbox(R.id.itv_lan_device));
        click(search.findViewById(R.id.btn_begin_search));
        ListView list = search.findViewById(R.id.lv_device_list);
        waitFor(() -> list.isShown() && list.getAdapter() != null);
        List<String> rows = rows(list);
        // Exactly one row per simulated camera.
        assertEquals(cameras.size(), rows.size());
        // The expected row for LIVING, built from the same string resources the screen uses, with
        // its parts joined by spaces as rows does.
        String living = "GD5836 " + search.getString(R.string.devinfo_device_ID) + ":" + LIVING + " "
                + search.getString(R.string.ip_address) + ":127.0.0.1";
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.contains(living)));
        for (String id : cameras.keySet()) {
            // The trailing space stops one id from matching as the start of a longer id.
            assertTrue(id, rows.stream().anyMatch(row -> row.contains(":" + id + " ")));
        }

        // with no camera on the network: not found, then the lookup by address, before and after one comes back
        Simulation.DEVICES.clear();
        click(search.findViewById(R.id.btn_begin_search));
        waitFor(() -> search.findViewById(R.id.tv_not_found).isShown());
        // The title's right text opens the manual address entry.
        click(search.findViewById(R.id.right_text));
        EditText ip = search.findViewById(R.id.et_ip);
        // 256 is outside the 0 to 255 range of an IPv4 part, so the address is refused before any
        // lookup.
        ip.setText("127.0.0.256");
        click(search.findViewById(R.id.btn_manual_search));
        assertEquals(search.getString(R.string.ip_address_wrong), dialogText());
        ip.setText("127.0.0.1");
        click(search.findViewById(R.id.btn_manual_search));
        // A valid address with no camera answering ends in the connect failure dialog.
        waitFor(() -> search.getString(R.string.connect_device_failed).equals(dialogText()));
        // Once LIVING is back, the same lookup must list it as the only row.
        Simulation.DEVICES.put(LIVING, cameras.get(LIVING));
        click(search.findViewById(R.id.btn_manual_search));
        waitFor(() -> list.isShown() && list.getAdapter() != null);
        assertEquals(java.util.Collections.singletonList(living), rows(list));
    }

    @Test
    public void theQrConfigShowsACodeOfTheTypedWifiAndRemembersIt() {
        Activity config = launch(QRCodeConfigActivity.class, openFromToolbox(R.id.itv_qr_code_configuration));
        click(config.findViewById(R.id.btn_begin_config));
        click(config.findViewById(R.id.btn_next)); // the camera is reset
        click(config.findViewById(R.id.btn_next)); // its light flashes
        EditText ssid = config.findViewById(R.id.et_wifi_ssid);
        // The SSID field is prefilled with the network the phone is on.
        assertEquals(HOME, ssid.getText().toString());
        // An empty SSID must be refused with the hint toast, and no code is shown.
        ssid.setText("");
        click(config.findViewById(R.id.btn_wifi_info_next));
        assertEquals(config.getString(R.string.hint_config_wifi_edit), ShadowToast.getTextOfLatestToast());
        assertFalse(config.findViewById(R.id.rl_qrcode).isShown());

        ssid.setText("Guest net");
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("secret99");
        ((CompoundButton) config.findViewById(R.id.check_box_rempsw)).setChecked(true);
        click(config.findViewById(R.id.btn_wifi_info_next));
        ImageView code = config.findViewById(R.id.iv_qrcode);
        // The code bitmap is set asynchronously, so the drawable is polled.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        assertTrue(code.isShown());
        // the code holds the Wi-Fi typed in; a reset camera reading the screen joins it
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The decoded text must equal what QRCodec builds for the typed SSID and password.
        assertEquals(android.goscam.qrcode.QRCodec.getSmartCfgQRTextV1("", "Guest net", "secret99"), CodeUtils.decode(shown));
        // The camera is offline first, so going online after CameraQr.show proves the code it read
        // was usable.
        Simulation.DEVICES.get(LIVING).online = false;
        assertTrue(CameraQr.show(LIVING, shown));
        assertTrue(Simulation.DEVICES.get(LIVING).online);
        // Remembered under savessid and savepsw because the remember box was ticked.
        assertEquals("Guest net", SharedPreferencesUtil.getString("savessid", ""));
        assertEquals("secret99", SharedPreferencesUtil.getString("savepsw", ""));
        click(config.findViewById(R.id.btn_qr_code_next));
        // The last next button closes the screen.
        assertTrue(config.isFinishing());
    }

    @Test
    public void aCameraGetsTheWifiThroughItsHotspotAndThePhoneGoesBackToItsOwn() {
        // The camera starts offline, so being online afterwards shows the hotspot delivered the
        // network.
        Simulation.DEVICES.get(LIVING).online = false;
        Activity resend = sendWifiThroughHotspot(LIVING);
        waitFor(() -> dialogText() != null && dialogText().startsWith(resend.getString(R.string.joined_the_network)));
        assertTrue(Simulation.DEVICES.get(LIVING).online);
        // PhoneWifi switches the phone back once the app enables HOME again.
        waitFor(() -> HOME.equals(currentWifi()));
    }

    @Test
    public void aCameraThatDoesNotAnswerOnItsHotspotIsReported() {
        // No camera answers for this id, so the join must be reported as failed.
        Activity resend = sendWifiThroughHotspot("A99762101009999");
        waitFor(() -> dialogText() != null && dialogText().startsWith(resend.getString(R.string.unable_join_network)));
    }

    /** Scans devId's code from the toolbox's AP row and goes through the pages to the hotspot join. */
    private static Activity sendWifiThroughHotspot(String devId) {
        // A generated QR bitmap is fed straight into the capture fragment, in place of camera
        // frames.
        FragmentActivity scan = (FragmentActivity) launch(ZxingCaptureActivity.class, openFromToolbox(R.id.itv_ap_configuration));
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).analyzeFrame(qr(devId));
        Activity resend = launch(APResetWifiActivity.class, nextStarted(scan));
        click(resend.findViewById(R.id.btn_next)); // the camera is reset
        click(resend.findViewById(R.id.btn_next)); // its light flashes
        assertEquals(HOME, ((EditText) resend.findViewById(R.id.et_wifi_ssid)).getText().toString());
        ((EditText) resend.findViewById(R.id.et_wifi_psw)).setText("secret99");
        click(resend.findViewById(R.id.btn_wifi_info_next));
        // The hotspot name is "GOS-" plus the id, for LIVING "GOS-A99762101001001".
        assertEquals("GOS-" + devId, text(resend, R.id.tv_device_ap));
        click(resend.findViewById(R.id.btn_connect_device_ap));
        // The confirm text is the resource string formatted with that hotspot name.
        assertEquals(String.format(resend.getString(R.string.confirm_join_device), "GOS-" + devId), dialogText());
        // Tapped without idling; each caller then waits for the result dialog itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        return resend;
    }

    /** A QR code of text, as printed on a camera. */
    private static Bitmap qr(String text) {
        try {
            // Encodes a 300 by 300 matrix, one cell for each pixel of the bitmap below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // Set cells become black pixels and the rest white, giving the decoder full
                    // contrast.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the list's rows, each joined with spaces. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // getView builds a fresh view for each adapter position, so rows that are off screen
            // count too.
            collect(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> out) {
        // Unlike the settings tests, hidden views are not skipped here, so texts in gone or
        // invisible views still count.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Title and text of the dialog shown last, or null. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        // Only the title and the content views are read, and only when they are visible and not
        // empty.
        for (int id : new int[] {R.id.dialog_title, R.id.tv_content}) {
            TextView view = dialog.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        // A showing dialog with neither text gives an empty string, not null.
        return String.join("\n", texts);
    }

    /** Opens the toolbox and clicks one of its rows; the intent of the screen that row starts. */
    private static Intent openFromToolbox(int row) {
        // A fresh toolbox is launched each time with a null intent.
        Activity toolbox = launch(ToolboxActivityCM.class, null);
        toolbox.findViewById(row).performClick();
        return nextStarted(toolbox);
    }

    /** The phone is on the Wi-Fi ssid. */
    private static void onWifi(String ssid) {
        Context app = UlifeplusApp.app;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The active network is also set to connected Wi-Fi, so the app sees Wi-Fi connectivity as
        // well as the SSID.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    private static String currentWifi() {
        // The quotes around the SSID are removed, so it compares with HOME.
        String ssid = ((WifiManager) UlifeplusApp.app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        return ssid.replace("\"", "");
    }

    /** Registers USER and signs in through the login screen; the intent of the main screen it opens. */
    private static Intent signIn() {
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
        SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT", true);
        register(USER, "pass1234");
        // Returns the main screen's intent for the caller to launch.
        return signInThroughLogin(USER, "pass1234");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the given type, the view itself
        // included, or null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks and lets the screen handle it (the bound click listeners take one click a frame). */
    private static void click(View view) {
        // No shown-check here, unlike the settings tests, so hidden views can be clicked too.
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Idling first lets a start posted by the last click be processed. The intent is then
        // consumed, so the next call sees only a later one.
        idle();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

}
