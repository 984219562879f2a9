/*
 * Robolectric tests that drive the add-device screens the way a user would: sign in, tap "+" on
 * the main screen, follow one add method, and end with the device listed under the name typed on
 * the result screen. Each test chains screens with next, which runs a user action, advances the
 * main looper until the current screen has started another activity, and then launches that
 * activity from the started intent. Simulation.DEVICES is shared by the tests and the Hotspots
 * shadow, and its online flags decide which cameras the phone sees as hotspots. Scanned codes are
 * made with ZXing and handed straight to the scanner's capture fragment.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.close;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.launcher;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.texts;
import static com.zaldefen.ulifeplus.ui.Screens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.sim.CameraQr;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.a4g.Add4GActivity;
import com.zaldefen.ulifeplus.ui.devadd.addAP.AddApActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Adding a device: from the main screen's "+" through each add method to the named device in the list. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * The account each test registers and then signs in with, so every flow starts from a
     * signed-in main screen.
     */
    private static final String USER = "ann@example.org";
    private static final String LIVING = "A99762101001001";
    /**
     * GARDEN is looked up directly in Simulation.DEVICES, and some tests switch its online flag
     * off before the flow starts.
     */
    private static final String GARDEN = "A99762101001004";

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on screens or state left over from the one
        // before.
        Screens.reset();
    }

    @Test
    public void aCameraAddedByTheTokenQrEndsInTheListUnderTheTypedName() {
        Activity main = signInAndOpenMain();
        // Every next call taps one control and returns the screen that the tap started; here the
        // model is picked straight from the list, without going through the scanner.
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity notice = next(models, () -> click(models.findViewById(R.id.tv_y33)));
        Activity wifi = next(notice, () -> click(notice.findViewById(R.id.btn_step_notice)));
        // no Wi-Fi name, or a 5G one, leaves Next disabled
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("");
        assertFalse(wifi.findViewById(R.id.btn_step_notice).isEnabled());
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("home_5G");
        assertFalse(wifi.findViewById(R.id.btn_step_notice).isEnabled());
        // A usable SSID and password enable Next again, and the tap opens the screen that shows
        // the Wi-Fi QR code.
        Activity qr = next(wifi, () -> enterWifi(wifi, "home", "secret12"));
        ImageView code = qr.findViewById(R.id.qr_image);
        // The image may have no bitmap yet when the screen opens, so the test waits for a
        // BitmapDrawable before it reads the bitmap.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        // Shows the drawn code to the simulated camera with id GARDEN; the flow only goes on once
        // this returns true.
        assertTrue(CameraQr.show(GARDEN, ((BitmapDrawable) code.getDrawable()).getBitmap()));
        Activity load = next(qr, () -> click(qr.findViewById(R.id.has_notice_btn)));
        // The loading screen moves on by itself, so the action is empty and next only waits for
        // the screen it starts.
        Activity result = next(load, () -> { });
        nameAndFinish(result, "Shed");
    }

    @Test
    public void aCameraWhoseCodeOffersWifiIsAddedBySmartLink() {
        // An offline camera counts as one still waiting for setup, so this flow has to bring it
        // onto the Wi-Fi.
        Simulation.DEVICES.get(GARDEN).online = false;
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity scanner = next(models, () -> click(models.findViewById(R.id.right_img)));
        // The scanned text is the id followed by a way parameter; with "W" this test expects the
        // Wi-Fi screen and then the link screen.
        Activity notice = next(scanner, () -> scan(scanner, GARDEN + "&way=W"));
        Activity wifi = next(notice, () -> click(notice.findViewById(R.id.btn_step_notice)));
        Activity link = next(wifi, () -> enterWifi(wifi, "home", "secret12"));
        nameAndFinish(next(link, () -> { }), "Garden cam");
    }

    @Test
    public void aPictureOfACameraCodePickedOnTheScannerLeadsToItsAddNotice() {
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity scanner = next(models, () -> click(models.findViewById(R.id.right_img)));
        // The text button on the scanner asks to pick a picture instead of using the camera.
        click(scanner.findViewById(R.id.right_text));
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes the generated code as a full-quality PNG; this text uses ';' separators and
        // carries a name, and the test checks that both the id and the name are read.
        code("id=" + GARDEN + ";way=Q;name=Lobby").compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers the PNG bytes under the content URI, so the app reads this picture back
        // through the content resolver.
        shadowOf(scanner.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick result as if the gallery had returned the picture.
        Activity notice = next(scanner, () -> shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture)));
        assertEquals(AddNoticeActivity.class, notice.getClass());
        // AddDeviceInfo.getInfo() holds what was parsed from the picture for the screens that
        // follow.
        assertEquals(GARDEN, AddDeviceInfo.getInfo().devUid);
        assertEquals("Lobby", AddDeviceInfo.getInfo().devName);
    }

    @Test
    public void aCameraIsAddedByItsIdOverTheLanAndAnUnknownIdFails() {
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity notice = next(models, () -> click(models.findViewById(R.id.tv_5936)));
        // This button opens the popup of add methods, and pickWay then chooses the LAN one from
        // it.
        click(notice.findViewById(R.id.right_img));
        pickWay(notice, R.string.add_lan);
        Activity scanner = next(notice, () -> click(notice.findViewById(R.id.btn_step_notice)));
        Activity lan = next(scanner, () -> scan(scanner, LIVING));
        nameAndFinish(next(lan, () -> { }), "Porch");

        // The second round starts again from the first main screen instance, which is still live
        // after the first flow's result screen started a new one.
        Activity models2 = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity notice2 = next(models2, () -> click(models2.findViewById(R.id.tv_5936)));
        click(notice2.findViewById(R.id.right_img));
        pickWay(notice2, R.string.add_lan);
        Activity scanner2 = next(notice2, () -> click(notice2.findViewById(R.id.btn_step_notice)));
        scan(scanner2, "A99762101009999");
        // A failed request starts no screen, so the test waits for the toast text instead of an
        // activity.
        waitFor(() -> scanner2.getString(R.string.request_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(scanner2).getNextStartedActivity());
    }

    @Test
    public void aCameraReadingTheWifiQrComesOnlineAndIsBound() {
        Simulation.DEVICES.get(GARDEN).online = false;
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity scanner = next(models, () -> click(models.findViewById(R.id.right_img)));
        Activity notice = next(scanner, () -> scan(scanner, GARDEN + "&way=Q"));
        Activity wifi = next(notice, () -> click(notice.findViewById(R.id.btn_step_notice)));
        Activity qr = next(wifi, () -> enterWifi(wifi, "home", "secret12"));
        ImageView code = qr.findViewById(R.id.qr_image);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        assertTrue(CameraQr.show(GARDEN, ((BitmapDrawable) code.getDrawable()).getBitmap()));
        Activity wait = next(qr, () -> click(qr.findViewById(R.id.has_notice_btn)));
        // The waiting screen starts the result screen on its own, so the test only peeks until
        // that start has happened.
        waitFor(() -> shadowOf(wait).peekNextStartedActivity() != null);
        Intent result = shadowOf(wait).getNextStartedActivity();
        assertEquals(AddDevResultActivity.class.getName(), result.getComponent().getClassName());
        // the device list refreshed after the bind opens no second screen (the Wi-Fi-only setup's success)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(wait).getNextStartedActivity());
        // The result intent was already taken off the waiting screen, so it is launched directly
        // instead of through next.
        nameAndFinish(launch(AddDevResultActivity.class, result), "Garage");
    }

    @Test
    @Config(shadows = Hotspots.class)
    public void aResetCameraGetsTheWifiThroughItsHotspotAndIsBound() {
        // Puts the phone on "home" and records it as the network the shadow returns to once a
        // camera hotspot closes.
        Hotspots.join("home");
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity scanner = next(models, () -> click(models.findViewById(R.id.right_img)));
        Activity notice = next(scanner, () -> scan(scanner, "id=" + GARDEN + "&way=A"));
        Activity wifi = next(notice, () -> click(notice.findViewById(R.id.btn_step_notice)));
        Activity ap = next(wifi, () -> enterWifi(wifi, "home", "secret12"));
        // The "A" way leads to the hotspot screen, which the Hotspots shadow supplies with scan
        // results and network joins.
        assertEquals(AddApActivityCM.class, ap.getClass());
        nameAndFinish(next(ap, () -> { }), "Hall");
        // By now the camera is online, so getConnectionInfo has switched back to home; getSSID
        // reports the name in quotes.
        assertEquals("\"home\"", ((WifiManager) UlifeplusApp.app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID());
    }

    @Test
    public void theLanIntroLeadsToTheLanBindOrForATokenModelToItsQr() {
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity scanner = next(models, () -> click(models.findViewById(R.id.right_img)));
        Activity notice = next(scanner, () -> scan(scanner, LIVING + "&way=L"));
        Activity intro = next(notice, () -> click(notice.findViewById(R.id.btn_step_notice)));
        assertEquals(AddLanTipActivityCM.class, intro.getClass());
        // From the LAN intro, the LAN button opens the LAN bind screen for this scanned id.
        Activity lan = next(intro, () -> click(intro.findViewById(R.id.btn_add_lan)));
        nameAndFinish(next(lan, () -> { }), "Study");

        Activity models2 = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity intro2 = next(models2, () -> click(models2.findViewById(R.id.tv_5931gce)));
        click(intro2.findViewById(R.id.btn_add_lan));
        // For this model the same button starts the QR screen instead; the test only checks the
        // started intent and does not launch it.
        assertEquals(QrActivityCM.class.getName(), shadowOf(intro2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFourGCameraIsBoundOnceRegisteredAndOneThatNeverRegistersFails() {
        Activity main = signInAndOpenMain();
        Activity models = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity scanner = next(models, () -> click(models.findViewById(R.id.right_img)));
        // The "4" way opens the 4G screen directly, with no Wi-Fi step.
        Activity add4g = next(scanner, () -> scan(scanner, LIVING + "&way=4"));
        assertEquals(Add4GActivity.class, add4g.getClass());
        // Linking a 4G camera that registers binds it and returns to the main screen with a
        // success toast.
        Activity back = next(add4g, () -> click(add4g.findViewById(R.id.btn_step_link)));
        assertEquals(add4g.getString(R.string.bind_dev_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivityCM.class, back.getClass());
        // finished, so the system destroys it: its poll no longer answers the next camera's replies
        close(add4g);
        // The newly bound camera shows up in the list as "Living room".
        waitFor(() -> texts(back.findViewById(R.id.id_lr)).contains("Living room"));

        Activity models2 = next(main, () -> click(main.findViewById(R.id.iv_main_add_device)));
        Activity scanner2 = next(models2, () -> click(models2.findViewById(R.id.right_img)));
        Activity offline = next(scanner2, () -> scan(scanner2, "id=" + GARDEN + "&way=4"));
        click(offline.findViewById(R.id.btn_step_link));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)); // the camera never registers
        // Once polling gives up, a dialog is shown whose confirm button the test expects to be
        // visible.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_add4g_confirm).isShown());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The phone's Wi-Fi: it sees the hotspot "GOS-id" of each camera waiting to be set up (offline),
     * joins the network the app enables, and goes back to the home network when the hotspot it is
     * on closes (its camera joined the Wi-Fi).
     */
    @Implements(WifiManager.class)
    public static class Hotspots extends ShadowWifiManager {
        /**
         * The last network joined whose name does not start with "GOS-"; getConnectionInfo
         * switches back to it.
         */
        private static String home;

        /**
         * Joining a network records it as home only when it is not a camera hotspot, then sets it
         * as the connection the shadowed manager reports.
         */
        static void join(String ssid) {
            if (!ssid.startsWith("GOS-")) home = ssid;
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf((WifiManager) UlifeplusApp.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        }

        /**
         * Lists one network for each offline camera in Simulation.DEVICES, named "GOS-" plus its
         * id, with fixed strength -40 and frequency 2412 MHz; online cameras are not listed.
         */
        @Implementation
        @Override
        protected List<ScanResult> getScanResults() {
            List<ScanResult> seen = new ArrayList<>();
            for (Simulation.SimDevice camera : Simulation.DEVICES.values()) {
                if (!camera.online) seen.add(ShadowScanResult.newInstance("GOS-" + camera.id(), "", "", -40, 2412));
            }
            return seen;
        }

        /**
         * When the app enables a configured network, the phone joins that network's SSID with the
         * quotes removed, and the call still goes to the base shadow for its own handling.
         */
        @Implementation
        @Override
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            for (WifiConfiguration config : getConfiguredNetworks()) {
                if (config.networkId == netId) join(config.SSID.replace("\"", ""));
            }
            return super.enableNetwork(netId, attemptConnect);
        }

        /**
         * Before reporting the connection, checks whether the phone is on a camera hotspot whose
         * camera is missing or already online, and if so joins home. For example, on
         * "GOS-"+GARDEN, once GARDEN comes online, the next call reports home.
         */
        @Implementation
        @Override
        protected WifiInfo getConnectionInfo() {
            String ssid = super.getConnectionInfo().getSSID().replace("\"", "");
            Simulation.SimDevice camera = Simulation.DEVICES.get(ssid.replace("GOS-", ""));
            // A home name such as "home" is also looked up, but it fails the prefix check, so the
            // connection stays as it is.
            if (ssid.startsWith("GOS-") && (camera == null || camera.online)) join(home);
            return super.getConnectionInfo();
        }
    }

    /** Holds a code with this text in front of the scanner's camera. */
    static void scan(Activity scanner, String text) {
        CaptureFragment camera = null;
        // Takes the capture fragment from the scanner's fragments; if there is more than one, the
        // last one wins.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) scanner).getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) camera = (CaptureFragment) f;
        }
        // analyzeFrame returns the decoded text, so the assertion checks that the generated frame
        // was read back exactly.
        assertEquals(text, camera.analyzeFrame(code(text)));
    }

    /** A picture of a code holding this text, as a camera's label prints it. */
    static Bitmap code(String text) {
        try {
            // Encodes a 400 by 400 matrix, then copies each module into the bitmap pixel by pixel:
            // true gives black and false gives white.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 400; y++)
                for (int x = 0; x < 400; x++)
                    frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            return frame;
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks an add method in the add notice's switch popup. */
    private static void pickWay(Activity notice, int way) {
        // Lets the main looper run, so the popup opened by the earlier click is already showing.
        idle();
        View popup = shadowOf(UlifeplusApp.app).getLatestPopupWindow().getContentView();
        texts(popup);
        RecyclerView list = popup.findViewById(R.id.rv_data_list);
        // Only the rows that the RecyclerView has laid out are searched; the test fails if none
        // has the wanted label.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_text)).getText().toString().equals(notice.getString(way))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no way " + notice.getString(way));
    }

    /**
     * Fills both fields and taps Next; callers wrap this in next to get the screen that follows.
     */
    static void enterWifi(Activity wifi, String ssid, String psw) {
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText(ssid);
        ((EditText) wifi.findViewById(R.id.et_wifi_psw)).setText(psw);
        click(wifi.findViewById(R.id.btn_step_notice));
    }

    /** Names the added device on the result screen; the main screen it returns to lists it under that name. */
    static void nameAndFinish(Activity result, String name) {
        assertEquals(AddDevResultActivity.class, result.getClass());
        // The result screen must show the success text before the name is typed.
        assertEquals(result.getString(R.string.add_sensor_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        ((EditText) result.findViewById(R.id.et_dev_name)).setText(name);
        // Tapping the button saves the name and returns to the main screen.
        Activity main = next(result, () -> click(result.findViewById(R.id.btn_1)));
        assertEquals(MainActivityCM.class, main.getClass());
        // The list refreshes after the return, so the test waits until the typed name appears.
        waitFor(() -> texts(main.findViewById(R.id.id_lr)).contains(name));
    }

    /** Does what the user does and launches the screen it starts. */
    static Activity next(Activity from, Runnable action) {
        action.run();
        // Peek leaves the intent in place, and the get that follows removes it, so later checks on
        // the same screen only see newer starts.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity signInAndOpenMain() {
        // Sets both preference flags before any screen launches, so the main screen opens with
        // them already in place.
        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
        SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true);
        register(USER, "pass1234");
        // Registers the account, signs in through the login screen, and launches the main screen
        // from the intent that sign-in returns.
        return launch(MainActivityCM.class, signInThroughLogin(USER, "pass1234"));
    }

    /** Waits, letting the main looper's clock run along (the add screens poll and count on it). */
    static void waitFor(BooleanSupplier condition) {
        // The limit is 20 seconds of real time, while each round moves the looper clock on 100 ms,
        // so a 3-second poll needs about 30 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    /** Taps a view the user can see. */
    static void click(View view) {
        // Failing on a hidden view stops a test from tapping controls that the user could not
        // reach.
        assertTrue(view.isShown());
        view.performClick();
    }

}
