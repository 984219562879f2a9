/*
 * Robolectric tests that drive the app's cloud-storage screens against the simulated platform.
 * Each test registers and signs a user in, binds simulated cameras through GosSession, then opens
 * screens, taps their views and reads the Intent the tap started with next() before launching that
 * activity itself. CloudServer.markPaid and the static ConfigManager.serverType are shared state
 * that the tests change: setUp and tearDown reset the screens and put serverType back at 101. Most
 * waiting is done by polling with waitFor and idle, except idleFor, which moves the main looper on
 * in fixed steps so timed checks can run.
 */
package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.ui.Screens.close;
import static com.zaldefen.ulifeplus.ui.Screens.closeAll;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.Screens.register;
import static com.zaldefen.ulifeplus.ui.Screens.row;
import static com.zaldefen.ulifeplus.ui.Screens.signInThroughLogin;
import static com.zaldefen.ulifeplus.ui.Screens.texts;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.sim.CloudServer;
import com.obravia.platform.sim.Simulation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayResultActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail.CloudDetailActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The cloud storage service: status per device, detail and transfer, plans, checkout, orders. */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

    private static final String USER = "ann@example.org";
    /**
     * The two camera ids these tests bind; LIVING is the one that gets paid for, unbound or
     * checked for service.
     */
    private static final String LIVING = "A99762101001001";
    private static final String BABY = "A99762101001002";

    @Before
    public void setUp() {
        // The screens are reset before serverType is set, so each test starts from the same screen
        // state under the non-China setting.
        Screens.reset();
        // Under 101 the enable screen shows PayPal and hides WeChat, as the settings test asserts;
        // tests that need the China pay methods switch to 102 themselves.
        ConfigManager.serverType = 101;
    }

    @After
    public void tearDown() {
        // Set again here so a test that switched to 102 and then failed does not leave that
        // setting for the next test.
        ConfigManager.serverType = 101;
        // screens left open would answer the next test's platform results
        closeAll();
    }

    @Test
    public void theStatusListShowsEveryBoundCameraWithoutServiceAndOpensThePlansOfTheChosenOne() {
        // Both cameras are unpaid, so each row's status reads no_open; selecting a row sets the
        // bottom button, which here reads select_package and starts EnableCloudActivityCM for the
        // selected device.
        signIn();
        bind(LIVING, "Living room");
        bind(BABY, "Baby room");
        Activity list = openStatusList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(list.getString(R.string.no_open), status(rows, "Living room"));
        assertEquals(list.getString(R.string.no_open), status(rows, "Baby room"));

        // The button's label and target follow the status of the selected row, so a row must be
        // picked before the button is read.
        row(rows, "Baby room").performClick();
        Button select = list.findViewById(R.id.btn_select);
        assertEquals(list.getString(R.string.select_package), select.getText().toString());
        select.performClick();
        Intent enable = next(list);
        assertEquals(EnableCloudActivityCM.class.getName(), enable.getComponent().getClassName());
        assertEquals(BABY, enable.getStringExtra("EXTRA_DEVICE_ID"));
    }

    @Test
    public void theServiceOfARemovedCameraIsTransferredToAnotherCamera() {
        signIn();
        bind(LIVING, "Living room");
        bind(BABY, "Baby room");
        // Paying before the unbind leaves a service with no bound camera, which the status list
        // shows as removed.
        CloudServer.markPaid(LIVING, "P30-30");
        // the living-room camera was reset by hand: it leaves the account, its service stays
        assertEquals(0, GosSession.getSession().forceUnbindDeviceSyn(LIVING).getResponseCode());
        Activity list = openStatusList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(list.getString(R.string.removed), status(rows, "Living room"));
        row(rows, "Living room").performClick();
        Button select = list.findViewById(R.id.btn_select);
        assertEquals(list.getString(R.string.setvice_Transfer), select.getText().toString());
        // For the removed row the same button reads setvice_Transfer and opens
        // CloudDetailActivityCM instead of the plans.
        select.performClick();
        Intent detailIntent = next(list);
        assertEquals(CloudDetailActivityCM.class.getName(), detailIntent.getComponent().getClassName());

        // Robolectric records the started Intent but does not create the activity, so the test
        // launches it from the captured Intent.
        Activity detail = launch(CloudDetailActivityCM.class, detailIntent);
        waitFor(() -> detail.findViewById(R.id.rl_cloud_service_info).isShown());
        assertEquals(list.getString(R.string.old_device), ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        detail.findViewById(R.id.btn_cloud_detail).performClick();
        idle();
        Dialog devices = ShadowDialog.getLatestDialog();
        RecyclerView targets = devices.findViewById(R.id.recycler_list_dev);
        // Only one camera is offered as target, since the living-room camera left the account.
        assertEquals(1, targets.getAdapter().getItemCount());
        row(targets, "Baby room").findViewById(R.id.tv_cloud_service_device_name).performClick();
        waitFor(detail::isFinishing);
        // The detail screen finishes with result code 1 and names the chosen camera in
        // EXTRA_CLOUD_DEVICE_ID.
        assertEquals(1, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(BABY, result.getStringExtra("EXTRA_CLOUD_DEVICE_ID"));

        // The result is handed to the list by hand; the list then reloads, and the test waits
        // until the baby-room row reads open and the removed row is gone.
        shadowOf(list).receiveResult(detailIntent, 1, result);
        waitFor(() -> list.getString(R.string.open).equals(status(rows, "Baby room")));
        assertFalse(texts(rows).contains("Living room"));
    }

    @Test
    public void enablingCloudFromTheSettingsEndsUnpaidWithEveryPayMethod() {
        signIn();
        bind(LIVING, "Living room");
        Activity main = openMain();
        waitFor(() -> texts(main.findViewById(R.id.id_lr)).contains("Living room"));
        // The setting button sits inside the camera's row on the main screen; tapping it starts
        // DevSettingActivityCM.
        row(main.findViewById(R.id.id_lr), "Living room").findViewById(R.id.ll_setting).performClick();
        Intent settingIntent = next(main);
        assertEquals(DevSettingActivityCM.class.getName(), settingIntent.getComponent().getClassName());
        Activity setting = launch(DevSettingActivityCM.class, settingIntent);
        setting.findViewById(R.id.item_cloud).performClick();
        Intent enableIntent = next(setting);
        assertEquals(EnableCloudActivityCM.class.getName(), enableIntent.getComponent().getClassName());

        // outside China: PayPal, whose client can't reach its service
        Activity enable = launch(EnableCloudActivityCM.class, enableIntent);
        LinearLayout packages = enable.findViewById(R.id.ll_package);
        // Three plan views appear once the plans have loaded; the second one is picked before
        // paying.
        waitFor(() -> packages.getChildCount() == 3);
        assertTrue(texts(packages).contains("$4.99"));
        assertTrue(enable.findViewById(R.id.ll_paypal).isShown());
        assertFalse(enable.findViewById(R.id.ll_weixin).isShown());
        packages.getChildAt(1).performClick();
        payByPayPal(enable);

        // A second enable screen is launched from the same Intent after the switch, so the China
        // pay methods are exercised on a new screen.
        ConfigManager.serverType = 102;
        Activity cn = launch(EnableCloudActivityCM.class, enableIntent);
        waitFor(() -> ((LinearLayout) cn.findViewById(R.id.ll_package)).getChildCount() == 3);
        payInChina(cn);
        reportUnconfirmedWeChatPayment(cn);
    }

    @Test
    public void thePackagePickerOffersThePlansWithoutTrialAndOpensCheckoutForTheChosenOne() {
        signIn();
        bind(LIVING, "Living room");
        // openMain is called for its wait: the device manager must hold the bound camera before
        // the picker launches.
        openMain();
        Activity picker = openPicker(LIVING);
        LinearLayout packages = picker.findViewById(R.id.ll_package);
        assertEquals(3, packages.getChildCount());
        assertFalse(picker.findViewById(R.id.btn_free).isShown());
        // The third plan is the one whose plan id P7-365 must reach PayActivityCM in the
        // PACKAGEINFO extra.
        packages.getChildAt(2).performClick();
        picker.findViewById(R.id.btn_to_pay).performClick();
        Intent pay = next(picker);
        assertEquals(PayActivityCM.class.getName(), pay.getComponent().getClassName());
        assertEquals("P7-365", ((PackageInfo) pay.getSerializableExtra("PACKAGEINFO")).getPlanId());
    }

    @Test
    public void checkoutEndsUnpaidWithEveryPayMethod() {
        signIn();
        bind(LIVING, "Living room");
        openMain();
        // The checkout Intent comes from the picker's second plan, whose price the pay screen
        // shows as $9.99.
        Intent payIntent = checkoutIntent(LIVING);
        Activity pay = launch(PayActivityCM.class, payIntent);
        assertEquals("$9.99", ((TextView) pay.findViewById(R.id.tv_need_pay)).getText().toString());
        payByPayPal(pay);

        ConfigManager.serverType = 102;
        Activity cn = launch(PayActivityCM.class, payIntent);
        payInChina(cn);
        reportUnconfirmedWeChatPayment(cn);
    }

    @Test
    public void aPaymentTheServerConfirmsOpensTheResultWhichLeadsBackToTheListOrToTheOrders() {
        signIn();
        bind(LIVING, "Living room");
        openMain();
        // Set before the enable screen launches, so this screen offers WeChat.
        ConfigManager.serverType = 102;
        Activity enable = launch(EnableCloudActivityCM.class,
                new Intent(UlifeplusApp.app, EnableCloudActivityCM.class).putExtra("EXTRA_DEVICE_ID", LIVING));
        LinearLayout packages = enable.findViewById(R.id.ll_package);
        waitFor(() -> packages.getChildCount() == 3);
        packages.getChildAt(1).performClick();
        enable.findViewById(R.id.ll_weixin).performClick();
        // The pay tap ends in the weixin_not_installed toast; the client's report is then sent by
        // hand below.
        payAndWaitFor(enable, R.string.weixin_not_installed);
        // WeChat reports the payment done: the screen asks the server, which has not been paid
        reportWeChatPayment(0);
        // With the server still unpaid, three seconds of polling start no screen.
        idleFor(3000);
        assertNull(shadowOf(enable).peekNextStartedActivity());
        CloudServer.markPaid(LIVING, "P30-30"); // test code alone may do this
        // After markPaid, the next checks find the payment and start PayResultActivityCM.
        idleFor(3000);
        Intent intent = next(enable);
        assertEquals(PayResultActivityCM.class.getName(), intent.getComponent().getClassName());

        Activity result = launch(PayResultActivityCM.class, intent);
        // Under 102 the price is the rmb string followed by 9.99.
        assertEquals(enable.getString(R.string.rmb) + "9.99", ((TextView) result.findViewById(R.id.tv_price)).getText().toString());
        result.findViewById(R.id.tv_view_order).performClick();
        Intent orders = next(result);
        assertEquals(PackageOrderActivityCM.class.getName(), orders.getComponent().getClassName());
        assertEquals(LIVING, orders.getStringExtra("EXTRA_DEVICE_ID"));
        // View order finishes the result screen, so a new result screen is launched from the same
        // Intent to test the return-list button.
        assertTrue(result.isFinishing());

        Activity again = launch(PayResultActivityCM.class, intent);
        again.findViewById(R.id.tv_return_list).performClick();
        assertEquals(CloudStatusListActivityCM.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void theOrderHistoryShowsAPlanOnlyOnceItIsPaidAndRenewsIt() {
        signIn();
        bind(LIVING, "Living room");
        openMain();
        Activity enable = launch(EnableCloudActivityCM.class,
                new Intent(UlifeplusApp.app, EnableCloudActivityCM.class).putExtra("EXTRA_DEVICE_ID", LIVING));
        enable.findViewById(R.id.right_img).performClick();
        Intent ordersIntent = next(enable);
        assertEquals(PackageOrderActivityCM.class.getName(), ordersIntent.getComponent().getClassName());
        Activity orders = launch(PackageOrderActivityCM.class, ordersIntent);
        // Before any payment the order screen shows tv_no_history.
        waitFor(() -> orders.findViewById(R.id.tv_no_history).isShown());

        CloudServer.markPaid(LIVING, "P30-30"); // test code alone may do this
        // A new order screen is launched because the first one has already loaded its empty
        // history.
        Activity paid = launch(PackageOrderActivityCM.class, ordersIntent);
        LinearLayout plans = paid.findViewById(R.id.ll_cloud_info);
        waitFor(() -> plans.getChildCount() == 1);
        List<String> shown = texts(plans);
        // The list of shown texts is the failure message, so a mismatch shows what was on screen.
        assertTrue(shown.toString(), shown.contains("30" + paid.getString(R.string.day) + paid.getString(R.string.cloud_storage)));
        assertTrue(shown.contains(paid.getString(R.string.open)));
        assertFalse(paid.findViewById(R.id.tv_no_history).isShown());
        paid.findViewById(R.id.btn_renew).performClick();
        assertEquals(EnableCloudActivityCM.class.getName(), next(paid).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** Outside China: PayPal, whose client can't reach its service; then the user leaves. */
    private static void payByPayPal(Activity screen) {
        // Under 101 the pay tap ends in the pay_failed toast, no screen is started, and the screen
        // is closed.
        payAndWaitFor(screen, R.string.pay_failed);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        close(screen);
    }

    /** In China: WeChat (not installed here) and Alipay (cancelled); the camera still has no service. */
    private static void payInChina(Activity screen) {
        screen.findViewById(R.id.ll_weixin).performClick();
        payAndWaitFor(screen, R.string.weixin_not_installed);
        // The Alipay attempt is cancelled and also ends in pay_failed; afterwards the camera still
        // has no service and no screen was started.
        screen.findViewById(R.id.ll_zhifubao).performClick();
        payAndWaitFor(screen, R.string.pay_failed);
        assertNoService(LIVING);
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    /** WeChat reports the payment cancelled, then done: the server never confirms it. */
    private static void reportUnconfirmedWeChatPayment(Activity screen) {
        // errCode -2 gives the pay_cancel toast at once; errCode 0 makes the screen check with the
        // server instead.
        reportWeChatPayment(-2);
        assertEquals(screen.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        reportWeChatPayment(0);
        // Twelve seconds are 120 steps of 100 ms; the server never confirms, so the screen gives
        // up with pay_failed.
        idleFor(12000);
        assertEquals(screen.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNoService(LIVING);
    }

    /** The WeChat client's report of a payment, as the app's WeChat entry hands it on. */
    private static void reportWeChatPayment(int errCode) {
        // Cleared so the latest toast read afterwards can only come from this report.
        ShadowToast.reset();
        // The broadcast is limited to the app's own package and carries the client's code in
        // errCode.
        UlifeplusApp.app.sendBroadcast(new Intent("PAY_RESULT").setPackage(UlifeplusApp.app.getPackageName())
                .putExtra("errCode", errCode));
        idle();
    }

    /** Lets the app's clock run on, with the server's answers coming in meanwhile. */
    private static void idleFor(long millis) {
        // For 3000 ms this makes 30 steps of 100 ms looper time; each step also sleeps 20 ms of
        // real time so answers from other threads can arrive.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Taps pay and waits for the toast that ends the payment. */
    private static void payAndWaitFor(Activity screen, int toast) {
        ShadowToast.reset();
        idle(); // a tap right after another is taken as a double tap
        screen.findViewById(R.id.btn_pay).performClick();
        String expected = screen.getString(toast);
        // Waits for that exact toast text, not just any toast.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertNoService(String devId) {
        // The menu query for the device must answer 1204, the code this test takes as no service.
        assertEquals(1204, PlatModule.getModule().getCloudSetMenuInfo(devId).getResponseCode());
    }

    /** The package picker of a device, as the cloud detail screen opens it, with its plans shown. */
    private static Activity openPicker(String devId) {
        Activity picker = launch(CloudPackageActivityCM.class,
                new Intent(UlifeplusApp.app, CloudPackageActivityCM.class).putExtra("EXTRA_DEVICE_ID", devId));
        waitFor(() -> ((LinearLayout) picker.findViewById(R.id.ll_package)).getChildCount() == 3);
        return picker;
    }

    /** The checkout of the picker's second plan. */
    private static Intent checkoutIntent(String devId) {
        Activity picker = openPicker(devId);
        ((LinearLayout) picker.findViewById(R.id.ll_package)).getChildAt(1).performClick();
        picker.findViewById(R.id.btn_to_pay).performClick();
        return next(picker);
    }

    private Activity openStatusList() {
        Activity main = openMain();
        main.findViewById(R.id.id_indicator_mine).performClick();
        // Lets the switch to the mine tab run before its cloud item is tapped.
        idle();
        main.findViewById(R.id.mine_miv_cloud).performClick();
        Intent intent = next(main);
        assertEquals(CloudStatusListActivityCM.class.getName(), intent.getComponent().getClassName());
        Activity list = launch(CloudStatusListActivityCM.class, intent);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits until the adapter is set, has items and its rows show text, so callers can read
        // statuses at once.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && !texts(rows).isEmpty());
        return list;
    }

    private static String status(RecyclerView rows, String name) {
        return ((TextView) row(rows, name).findViewById(R.id.txt_status)).getText().toString();
    }

    private static void bind(String devId, String name) {
        assertEquals(0, GosSession.getSession().bindSmartDeviceSyn(USER, devId, false, name, 1, "", "", "", 1, "")
                .getResponseCode());
    }

    private void signIn() {
        register(USER, "pass1234");
        // The account is registered first, then signed in through the login screen.
        signInThroughLogin(USER, "pass1234");
    }

    private static Activity openMain() {
        Activity main = Screens.openMain();
        // Compares counts only: the device manager must hold as many devices as the simulation has
        // owned by USER.
        waitFor(() -> DeviceManager.getInstance().getDeviceList().size() == Simulation.DEVICES.values().stream()
                .filter(d -> USER.equals(d.owner)).count());
        return main;
    }

    /** The next screen the activity started. */
    private static Intent next(Activity activity) {
        // Peeking waits without consuming; getNextStartedActivity then consumes it, so the
        // following call sees the next started screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

}
