/*
 * Drives the main device list screen by turning cloud results and device connection results into
 * updates on the MainView. It also keeps a 5 second refresh loop going, handles app version check
 * results and handles the double back press exit. getDeviceList results arriving in onResult are
 * sorted and shown, and devices of type 2 then go through a per-device sequence in onDevResult,
 * from connect to channel count to channel creation, with createChn recording progress. The
 * presenter itself is the Runnable posted on the main-thread handler: run only requests the list
 * again, the next delay is posted by a later status notification or a network loss, and
 * stopRefresh cancels any pending run.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.model.AppVersion;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.CloudResult;
import com.obravia.platform.api.result.UnbindSmartDeviceResult;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadPoolManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.contract.MainView;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.utils.DevCapUtils;
import com.zaldefen.ulifeplus.utils.DialogUtils;
import com.zaldefen.ulifeplus.utils.ErrorMessages;
import com.zaldefen.ulifeplus.utils.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import ulife.zaldefen.com.loglib.LogUtils;

/**
 * MainActivity的Presenter
 */

public class MainPresenter extends BasePresenter<MainView> implements Runnable {
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always just shows the hint.
     */
    long lastBackPressTime = 0;
    /**
     * True until the first onNetChanged call with a known state, which only records the state
     * without refreshing.
     */
    boolean isFirstNetStatus = true;
    /**
     * Keeps the first NotifyDeviceStatus from scheduling a refresh; later ones do schedule one.
     */
    boolean isFirstNotify = true;
    /**
     * Main-looper handler, so the posted run() executes on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    final int refreshIntervalMs=5000;
    /**
     * Sends a GET and returns the server's Content-MD5 header upper-cased, or an empty string when
     * the header is absent or the request fails. It blocks on the network, so it is only called
     * from a pool thread.
     */
    private String fetchRemoteMd5(String urlString) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            String md5 = connection.getHeaderField("Content-MD5");
            String md5InCaps = TextUtils.isEmpty(md5) ? "" : md5.toUpperCase();
            return md5InCaps;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // The connection is released on success and failure alike.
                connection.disconnect();
            }
        }
        return "";
    }
    public void refreshDevices() {
        // No list request while a device is being added by AP, the same guard that run and
        // onNetChanged apply.
        if (!AddDeviceInfo.isAddByAp) {
            helper.requestDeviceList();
        }
    }

    @Override
    public void onResult(CloudResult result) {
        CloudResult.CommandType type = result.getCommandType();
        final int responseCode = result.getResponseCode();
        // On a successful unbind the device is dropped from DeviceManager and the remaining list
        // is re-sorted before display.
        if (CloudResult.CommandType.unbindSmartDevice == type && responseCode == 0) {
            String uid = ((UnbindSmartDeviceResult) result).getDeviceId();
            Device device = DeviceManager.getInstance().getDevice(uid);
            DeviceManager.getInstance().removeDevice(device);
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();

            Collections.sort(deviceList);
            view.showDeviceList(deviceList);
        } else if (CloudResult.CommandType.bindSmartDevice == type && responseCode == 0) {
            // A successful bind only triggers a fresh list request; the display changes when that
            // getDeviceList result arrives.
            helper.requestDeviceList();
        } else if (CloudResult.CommandType.modifyDeviceAttr == type) {
            // Forwards the code whether or not it succeeded, leaving the view to report failure.
            view.onModifyDeviceAttr(responseCode);
        } else if (CloudResult.CommandType.appGetSubDeviceList == type || CloudResult.CommandType.getPinPortStatus == type) {
            if (responseCode == 0) {
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                view.showDeviceList(deviceList);
            }
        } else if (CloudResult.CommandType.getDeviceList == type) {
            if (responseCode == 0) {
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();

                Collections.sort(deviceList);
                view.showDeviceList(deviceList);

                for (Device d : deviceList) {
                    LogUtils.log("Main", "--" + d);
                    // Type 2 devices online on the platform are reset: marked offline, given
                    // createChn 0 and disconnected, with this presenter listening so onDevResult
                    // can rebuild their connect and channel state.
                    if (d.isPlatDevOnline() && d.deviceType == 2) {
                        d.getConnection().addDevResultListener(this);
                        DeviceManager.getInstance().getDevice(d.deviceUid).setOnline(false);
                        DeviceManager.getInstance().getDevice(d.deviceUid).setCreateChn(0);
                        DeviceManager.getInstance().getDevice(d.deviceUid).getConnection().disconnect(0);
                    }
                    // 获取设备ability
                    if (d.isPlatDevOnline() && (TextUtils.isEmpty(d.sDevCap) || d.sDevCap.length() < 2) && d.getDevCap() == null) {
                        // Capability is fetched only for platform-online devices with no parsed
                        // capability and a stored string under 2 characters; the result is saved
                        // in onDevResult.
                        d.getConnection().addDevResultListener(this);
                        d.getConnection().getDevCapability(0);
                    }
                }
            } else {
                // isNew is true when no devices were known before the failure. Devices are marked
                // platform-offline only when the network is down and there are devices to mark;
                // the view gets isNew either way.
                boolean isNew = DeviceManager.getInstance().getDeviceList().size() == 0;

                if (!NetworkUtils.isNetworkAvailable(context) && !isNew) {
                    for (Device d : DeviceManager.getInstance().getDeviceList()) {
                        d.setPlatDevOnline(false);
                    }
                }
                view.onGetDeviceListFailed(isNew);
            }
        } else if (CloudResult.CommandType.checkAppVersion == type) {

            if (responseCode == 0) {
                CheckAppVersionResult checkAppresult = (CheckAppVersionResult) result;
                LogUtils.log("MainPresenter", "CheckAppVersionResult=" + checkAppresult.toString());
                AppVersion appVersion = checkAppresult.getAppVersion();
                LogUtils.log("MainPresenter", "appVersion=" + appVersion.toString());
                final UpdateInfo updateInfo = UpdateInfo.getInstance();
                updateInfo.setApkUrl(appVersion.url);
                updateInfo.setNewVersionName(appVersion.versionName);
                updateInfo.setNewVersionCode(appVersion.versionCode);
                updateInfo.setUpdateContent(appVersion.content);
                // Example: a server versionCode of 120 against an installed 118 gives
                // haveNewVersion true; equal or lower codes give false.
                boolean haveNewVersion = updateInfo.getNewVersionCode() > DialogUtils.getVersionCode(context);
                if (haveNewVersion) {
                    // The MD5 fetch is network I/O, so it runs on the pool. UpdateActivity opens
                    // only if a non-empty MD5 comes back, while onCheckAppVersion below is told at
                    // once, before that fetch ends.
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing autoUpdate means a later installUpdate call will not check
                            // again.
                            updateInfo.setAutoUpdate(false);
                            //获取Content-MD5
                            String fetchMd5 = fetchRemoteMd5(updateInfo.getApkUrl());
                            updateInfo.setMd5(fetchMd5);
                            LogUtils.log("MainPresenter", "updateInfo.getMd5()=" + updateInfo.getMd5());
                            if (!TextUtils.isEmpty(updateInfo.getMd5())) {
                                UpdateActivity.start(context, updateInfo);
                            }
                        }
                    });

                }
                view.onCheckAppVersion(haveNewVersion);
            } else {
                LogUtils.log("MainPresenter", "error msg=" + ErrorMessages.getMessage(responseCode));
            }
        } else if (CloudResult.CommandType.NotifyDeviceStatus == type) {
            List<Device> devList = DeviceManager.getInstance().getDeviceList();

            for (Device dev : devList) {
                // Only type 2 devices take part in the connection checks; the others are just
                // sorted and shown below.
                if (dev.deviceType == 2) {
                    dev.getConnection().addDevResultListener(this);
                    if (dev.isPlatDevOnline()) {
                        if (dev.getConnection().isConnected()) {// 长连接可用
                            // The channel count is requested only while channels are not yet
                            // created, and its result continues in onDevResult.
                            if (dev.createChn != 9) {
                                dev.getConnection().getDevChnNum();
                            }
                        } else {//长连接不可用
                            dev.setOnline(false);
                            dev.getConnection().disconnect(0);
                        }
                    } else {

                        // Platform-offline devices lose their channel state, so they start over
                        // when they come back.
                        DeviceManager.getInstance().getDevice(dev.deviceUid).setCreateChn(0);
                    }
                }
            }

            if (devList.size() != 0) {
                Collections.sort(devList);
                view.updateDeviceStatus(devList);
            }
            // The first notification does not schedule a run; every later one replaces any pending
            // run with one 5000 ms away, so at most one is ever queued from here.
            if (!isFirstNotify) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, refreshIntervalMs);
            }
            isFirstNotify = false;
        } else if (CloudResult.CommandType.queryNewerVersion == type) {
            if (responseCode == 0) {
                view.onQueryNewerVersion();
            }
        }
    }

    @Override
    public void onDevResult(String uid, final DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        Device device = DeviceManager.getInstance().getDevice(uid);
        // Results for uids not in DeviceManager are dropped.
        if (device == null) return;
        if (DevResult.DevCmd.getDevCapability == devCmd && devResult.getResponseCode() == 0) {
            // Capability results are handled for every device type; the rest of this method
            // applies only to type 2.
            device.saveDevCap(DevCapUtils.parseDevCap(uid, (GetDevCapabilityResult) devResult));
            view.onDevCapabilityChanged();
        }
        if (device == null || device.deviceType != 2) return;
        if (DevResult.DevCmd.connect == devCmd) {
            ConnectResult connectRlt = (ConnectResult) devResult;
            // After a connect with status 0 the channel count is requested; other statuses are
            // left alone.
            if (connectRlt.getConnectStatus() == 0) {
                DeviceManager.getInstance().getDevice(uid).getConnection().getDevChnNum();// 获取通道数
            }
        } else if (DevResult.DevCmd.getDevChnNum == devCmd) {
            GetDevChnNumResult chnNumResult = (GetDevChnNumResult) devResult;
            if (DeviceManager.getInstance().getDevice(uid).createChn != 9) {
                // createDevChn is requested only when the device reports exactly 9 channels and
                // channels are not yet created; any other count sets the device offline, gives it
                // createChn 0 and disconnects it.
                if (chnNumResult.getDevChnNum() == 9) {
                    DeviceManager.getInstance().getDevice(uid).getConnection().createDevChn(chnNumResult.getDevChnNum());
                } else {
                    DeviceManager.getInstance().getDevice(uid).setOnline(false);
                    DeviceManager.getInstance().getDevice(uid).setCreateChn(0);
                    DeviceManager.getInstance().getDevice(uid).getConnection().disconnect(0);
                }
            }
        } else if (DevResult.DevCmd.createDevChn == devCmd) {
            // The response code of createDevChn is stored as createChn: 9 pushes the updated
            // statuses to the view, and anything else resets the device.
            int createChn = devResult.getResponseCode();
            DeviceManager.getInstance().getDevice(uid).setCreateChn(createChn);

            if (createChn == 9) {
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                view.updateDeviceStatus(deviceList);
            } else {
                DeviceManager.getInstance().getDevice(uid).setOnline(false);
                DeviceManager.getInstance().getDevice(uid).setCreateChn(0);
                DeviceManager.getInstance().getDevice(uid).getConnection().disconnect(0);
            }
        }
    }

    public void clearSession() {
        // Logs out with false and stops the refresh loop, so no list request follows the logout.
        helper.logout(context, false);
        stopRefresh();
    }

    public boolean handleBackPress() {
        // Example: a press at time t shows the toast and stores t; another press at t+1500 is
        // within 2000 ms, logs out with true and returns true; a press at t+2500 shows the toast
        // again instead.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast((CharSequence) context.getString(R.string.exit_tip));
            return false;
        } else {
            helper.logout(context, true);
            return true;
        }
    }

    public void installUpdate() {
        if (UpdateInfo.getInstance().isAutoUpdate()) {
            // Runs only while autoUpdate is still set; the checkAppVersion branch of onResult
            // clears it once a newer version is found.
            helper.checkAppVersion("", context.getPackageName());
        }
    }

    @Override
    public void onNetChanged(int validNet) {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // On loss of network every device goes offline and type 2 devices lose their channel
        // state. After the first callback, the view is refreshed and a run is scheduled 5000 ms
        // later.
        if (validNet == -1) { // 无网络状态
            for (Device d : deviceList) {
                d.setOnline(false);
                d.setPlatDevOnline(false);
                if (d.deviceType == 2) {
                    d.createChn = 0;
                }
            }
            if (!isFirstNetStatus) {
                LogUtils.log("Main", "----net-11----");
                view.updateDeviceStatus(deviceList);
                handler.postDelayed(this, refreshIntervalMs);
            }
            isFirstNetStatus = false;
        } else if (validNet == 0 || validNet == 1) { // 有网络状态
            // When the network returns, after the first callback and outside AP adding, any
            // pending run is cancelled and the list is requested at once. Values other than -1, 0
            // and 1 are ignored and leave isFirstNetStatus as it is.
            if (!isFirstNetStatus && !AddDeviceInfo.isAddByAp) {
                LogUtils.log("Main", "----net-22----");
                handler.removeCallbacks(this);
                helper.requestDeviceList();
            }
            isFirstNetStatus = false;
        }
    }

    @Override
    public void stopRefresh() {
        super.stopRefresh();
        // Cancels any run posted by onResult or onNetChanged.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Requests the list only on network type 0 or 1, the values onNetChanged treats as
        // connected, and not during AP adding; run does not post itself again.
        int net = NetworkUtils.getNetworkType(context);
        if ((net == 0 || net == 1) && !AddDeviceInfo.isAddByAp) {
            helper.requestDeviceList();
        }
    }
}
