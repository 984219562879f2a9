/*
 * Drives the device-list screen. It asks the platform module for the device list, shows it sorted,
 * and for each entry requests capabilities and joins the wake/keep-alive loop. Platform replies
 * arrive in OnPlatformEvent and per-device replies in onDevEvent; both update Device objects taken
 * from DeviceManager and then ask the view to redraw. Three tasks share mHandler: wakeUpRun every
 * 10 s, keepAliveRun every 10 s, and this object itself, which reloads the list 5 s after a status
 * push or a network loss. detachView cancels the wake loop and the reload.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.text.TextUtils;

import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ModelRequestUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.Collections;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements Runnable so the presenter itself can be posted as the delayed list-reload task; run()
 * skips the reload while NetUtil reports state -1.
 */
public class DevListPresenter extends BasePresenter<DevListContract.View> implements DevListContract.Presenter, Runnable {

    /**
     * Cleared by the first successful list load or the first network callback; while it is true,
     * network changes neither redraw, queue a reload nor fetch the list.
     */
    private boolean isFirst = true;

    /**
     * 是否第一次获取平台设备状态
     */
    private boolean isFirstDevStatus = true;

    /**
     * Set on the first successful list load that holds a type 6 device, so later reloads do not
     * start a second wake loop.
     */
    boolean isStartKeepAlive = false;

    private boolean isOnResume = true;

    int batterytest = 25;

    @Override
    public void refreshLoadData() {
        // The answer comes back later as a getDeviceList PlatResult handled in OnPlatformEvent.
        mPlatModule.getDeviceList();
    }

    @Override
    public void wakeUpDeviceAll() {
        startWakeUp();
    }

    /**
     * Each pass wakes type 6 devices with status 2 through the platform and sends a keep-alive to
     * type 6 devices with status 1, only while the app is in the foreground; the next pass is
     * scheduled either way, so the loop keeps ticking in the background until detachView removes
     * it.
     */
    public void startWakeUp() {
        List<Device> devices = DeviceManager.getInstance().getDeviceList();
        if (UlifeplusApp.app.isForeground) {
            for (Device device : devices) {
                if (device.deviceType == 6) {
                    if (UlifeplusApp.app.isForeground) {
                        if (device.deviceStatus == 2 &&
                                UlifeplusApp.app.isForeground) {
                            mPlatModule.wakeUpDevice(device.deviceUid);
                        }
                    }
                }
                if (device.deviceType == 6 && device.deviceStatus == 1) {
                    device.getConnection().keepAlive(0);
                }
            }
        }
        // Removing first keeps a single pending pass even if this is called again before the
        // previous 10 s delay ends.
        mHandler.removeCallbacks(wakeUpRun);
        mHandler.postDelayed(wakeUpRun, 10 * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    public void wakeUpDevice(String deviceId) {
        mPlatModule.wakeUpDevice(deviceId);
    }

    public void modifyDeviceAttr(String deviceId, String deviceName) {
        // Both checks run before any request: an invalid name, or one that Utils.checkNameRepeat
        // flags, only shows a toast and nothing is sent.
        if (!RegexUtils.isFileNameValid(deviceName)) {
            showToast(R.string.file_name_valid);
            return;
        }
        boolean isRepeat = Utils.checkNameRepeat(deviceName);
        if (!isRepeat) {
            mPlatModule.modifyDeviceAttr(deviceId, deviceName);
        } else {
            showToast(mActivity.getString(R.string.is_repeat));
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        int code = result.getResponseCode();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        switch (cmd) {
            case getDeviceList:
                if (code == 0) {
                    List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                    Collections.sort(deviceList);
                    mView.showRequestDeviceListView(true, deviceList);
                    for (Device device : deviceList) {
                        // Capability is requested for devices the platform reports online whose
                        // getDevCap() is null; the reply arrives in onDevEvent, which is why the
                        // presenter registers as listener just before asking.
                        if (device.isPlatDevOnline() && ((TextUtils.isEmpty(device.sDevCap) || device.sDevCap.length() < 2) && device.getDevCap() == null || device.getDevCap() == null)) {
                            device.getConnection().addOnEventCallbackListener(this);
                            device.getConnection().getDevCapability(0);
                        }
                        if (device.deviceType == 6) {
                            // The wake/keep-alive loop starts once per presenter, on the first
                            // type 6 device seen. The listener is registered on every type 6
                            // device's connection.
                            device.getConnection().addOnEventCallbackListener(this);
                            if (!isStartKeepAlive) {
                                isStartKeepAlive = true;
                                wakeUpDeviceAll();
                            }
                        }
                    }
                    // From here on, network callbacks redraw or reload the list in
                    // onNetConnectChanged.
                    isFirst = false;
                } else {
                    mView.showRequestDeviceListView(false, null);
                }
                break;
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult result1 = (NotifyDeviceStatusResult) result;
                dbg.d("DevListPresenter", result1.toString());
                List<DeviceStatus> deviceStatusList = result1.getDeviceStatusList();
                mView.checkDeviceOnline(deviceStatusList);
                // The first status push only updates the view; each later one re-arms a single
                // reload 5 s out, so a burst of pushes yields one getDeviceList call.
                if (!isFirstDevStatus) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, 5 * 1000);
                }
                isFirstDevStatus = false;
                break;
            case modifyDeviceAttr:
                if (code == 0) {
                    // After a successful rename the list is fetched again so the new name shows.
                    AddDeviceInfo.release();
                    refreshLoadData();
                }
                break;
            case queryNewerVersion:
                if (code == 0) {
                    mView.notifyDataSet();
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        DevResult.DevCmd cmd = result.getDevCmd();
        // Replies for ids DeviceManager no longer knows are ignored.
        if (device != null && DevResult.DevCmd.getDevCapability == cmd) {
            if (result.getResponseCode() == 0) {
                device.saveDevCap(ModelRequestUtil.parsDevCap(deviceId, (GetDevCapabilityResult) result));
                mView.notifyDataSet();
            }
        } else if (device != null && DevResult.DevCmd.keepAlive == cmd) {
            if (result.getResponseCode() == 0) {
                KeepAliveResult tagResult = (KeepAliveResult) result;

                int charging = tagResult.charging;
                int battery = tagResult.battery;
                int p2pState = tagResult.p2pState;
                device.charging = charging;
                device.battery = battery;
                // Battery is also stored per device, e.g. under the key "abc&BATTERY" for uid abc.
                SharedPreferencesUtil.putInt(device.deviceUid + "&BATTERY", device.battery);
                mView.notifyDataSet();
            } else {
                // A failed keep-alive falls back to a platform wake request for the same device.
                wakeUpDevice(device.deviceUid);
            }
        }
    }

    @Override
    public void onNetConnectChanged(int netWorkState) {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // State -1 is treated as no network: every device is marked offline, both locally and on
        // the platform, and unless this is the first callback the view redraws and a reload is
        // queued for 5 s, which run() carries out only if the network is back by then.
        if (-1 == netWorkState) {
            for (Device device : deviceList) {
                device.setOnline(false);
                device.setPlatDevOnline(false);
            }
            if (!isFirst) {
                mView.notifyDataSet();
                mHandler.postDelayed(this, 5 * 1000);
            }
            isFirst = false;
        } else {
            // Network is back: the queued reload is cancelled and the list is fetched at once
            // instead.
            if (!isFirst) {
                mHandler.removeCallbacks(this);
                mPlatModule.getDeviceList(); //加载设备列表
            }
            isFirst = false;
        }
    }


    @Override
    public void run() {
        int netWorkState = NetUtil.getNetWorkState(mActivity);
        if (-1 != netWorkState) {
            mPlatModule.getDeviceList(); //加载设备列表
        }
    }

    Runnable wakeUpRun = new Runnable() {
        @Override
        public void run() {
            startWakeUp();
        }
    };

    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            startKeepAlive();
        }
    };

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the pending list reload and the wake loop so neither touches the view after it
        // is detached.
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
            mHandler.removeCallbacks(wakeUpRun);
        }
    }

    /**
     * Sends a keep-alive to every type 6 device with status 1 and reposts itself every 10 s,
     * stopping once the activity is finishing; replies are handled in onDevEvent.
     */
    public void startKeepAlive() {
        if (mActivity.isFinishing()) {
            return;
        }
        List<Device> devices = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            if (device.deviceType == 6) {
                if (device.deviceStatus == 1) {
                    device.getConnection().keepAlive(0);
                }
            }
        }
        mHandler.postDelayed(keepAliveRun, 10 * 1000);
    }
}
