/*
 * Drives the platform client library under Robolectric against Simulation. Account calls go
 * through the GosSession singleton, and their results come back through a registered
 * OnPlatformEventCallback. Device calls go through a UlifeConnection, and their results come back
 * on its own listener. Each test collects results in a blocking queue and takes them with next or
 * nextDev. Both of those pump the main looper between polls so that callbacks posted there can
 * run. setUp resets Simulation and registers the callback. tearDown removes the callback and
 * clears the session, because every test gets the same session object from getSession.
 */
package com.obravia.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.PlatformApiTask;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.ulife.UlifeConnection;
import com.obravia.platform.sim.PlatformModel;
import com.obravia.platform.sim.Simulation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Account and device calls through GosSession and UlifeConnection, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlatformSdkTest {

    private static final String CAMERA = "A99762101001001";
    private final BlockingQueue<PlatResult> platResults = new LinkedBlockingQueue<>();
    /**
     * The callback only appends results. Filtering by command happens on the test thread in next.
     */
    private final OnPlatformEventCallback platCallback = platResults::add;

    @Before
    public void setUp() {
        Simulation.start();
        // reset runs before every test, so each test starts from the same simulated accounts and
        // devices rather than from what an earlier test left.
        Simulation.reset();
        GosSession.getSession().addOnPlatformEventCallback(platCallback);
    }

    @After
    public void tearDown() {
        GosSession.getSession().removeOnPlatformEventCallback(platCallback);
        // getSession returns one shared object, so without clear the login from one test would
        // still be in place for the next.
        GosSession.getSession().clear();
    }

    @Test
    public void signUpThenLoginChecksThePassword() throws Exception {
        GosSession session = GosSession.getSession();
        // A verification code is requested before regist, because regist passes
        // PlatformModel.verifyCode for this same account.
        session.getVerifyCode(1, "ann@example.org", 1, 1, "", "");
        assertEquals(0, next(PlatResult.PlatCmd.getVerifyCode).getResponseCode());
        session.regist(1, 1, "ann@example.org", "secret1", "", "", "", PlatformModel.verifyCode("ann@example.org"), "", true);
        assertEquals(0, next(PlatResult.PlatCmd.regist).getResponseCode());

        // A wrong password gets WRONG_PASSWORD and the right one gets 0, which shows that login
        // compares against the stored password.
        session.login("ann@example.org", "wrong", "", true);
        assertEquals(PlatformModel.WRONG_PASSWORD, next(PlatResult.PlatCmd.login).getResponseCode());
        session.login("ann@example.org", "secret1", "", true);
        assertEquals(0, next(PlatResult.PlatCmd.login).getResponseCode());
    }

    @Test
    public void aBoundCameraIsInTheDeviceList() throws Exception {
        // Reuses the previous test as setup, so the account exists and is logged in before the
        // bind.
        signUpThenLoginChecksThePassword();
        GosSession session = GosSession.getSession();
        // The bind is synchronous and returns its result directly, while getDeviceList below
        // answers through the callback queue. An ID that Simulation does not know gets
        // UNKNOWN_DEVICE.
        assertEquals(0, session.bindSmartDeviceSyn("ann@example.org", CAMERA, false, "Hall", 0, "", "", "", 1, "").getResponseCode());
        assertEquals(PlatformModel.UNKNOWN_DEVICE,
                session.bindSmartDeviceSyn("ann@example.org", "NO-SUCH-ID", false, "x", 0, "", "", "", 1, "").getResponseCode());

        session.getDeviceList("ann@example.org");
        GetDeviceListResult list = (GetDeviceListResult) next(PlatResult.PlatCmd.getDeviceList);
        // Exactly one entity is expected, because the failed bind of the unknown ID adds nothing
        // to the list.
        assertEquals(1, list.getDeviceEntityList().size());
        DeviceEntity entity = list.getDeviceEntityList().get(0);
        assertEquals(CAMERA, entity.deviceId);
        assertTrue(entity.isOwn);
    }

    @Test
    public void aDeviceSettingIsReadBackAsItsResult() throws Exception {
        BlockingQueue<DevResult> devResults = new LinkedBlockingQueue<>();
        UlifeConnection connection = new UlifeConnection(CAMERA, "admin", "goscam123", ConnType.UNKNOW, false);
        connection.addOnEventCallbackListener((OnDevEventCallback) (id, result) -> devResults.add(result));

        // The result of the set is taken from the queue first, so the next result read is the one
        // for the get that follows.
        connection.setDevSwitch(0, 0);
        assertEquals(DevResult.DevCmd.setDevSwitch, nextDev(devResults).getDevCmd());
        connection.getDevSwitch(0);
        DevResult result = nextDev(devResults);
        assertTrue(result instanceof GetDevSwitchResult);
        assertEquals(CAMERA, result.getDeviceId());
        assertEquals(0, ((GetDevSwitchResult) result).getDevSwitch());

        connection.setDevSwitch(0, 1);
        // Discards the result of the set so that the following nextDev returns the get's answer.
        nextDev(devResults);
        connection.getDevSwitch(0);
        assertEquals(1, ((GetDevSwitchResult) nextDev(devResults)).getDevSwitch());
    }

    @Test
    public void anUnknownDeviceTimesOut() {
        UlifeConnection connection = new UlifeConnection("NO-SUCH-ID", "admin", "", ConnType.UNKNOW, false);
        // keepAliveSyn blocks until it has a result. For an ID the simulation does not know, that
        // result is RESULT_TIMEOUT.
        KeepAliveResult result = connection.keepAliveSyn(0);
        assertEquals(PlatformApiTask.RESULT_TIMEOUT, result.getResponseCode());
    }

    /**
     * Polls for up to 10 s of wall clock. Each round idles the main looper and then waits up to 20
     * ms for a result. Results for any other command are discarded, not put back. If no match
     * arrives in time, it throws AssertionError naming the command.
     */
    private PlatResult next(PlatResult.PlatCmd cmd) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            PlatResult result = platResults.poll(20, TimeUnit.MILLISECONDS);
            if (result != null && result.getPlatCmd() == cmd) {
                return result;
            }
        }
        throw new AssertionError("no " + cmd);
    }

    /**
     * Same loop as next, but it returns the first result of any command.
     */
    private static DevResult nextDev(BlockingQueue<DevResult> results) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            DevResult result = results.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no device result");
    }
}
