/*
 * Presenter for the offline Wi-Fi setup screen: it reads the phone's current network to fill in
 * the view, then on the next step stores the chosen SSID, the password and the phone's Wi-Fi
 * details on the shared AddDeviceInfo instance. It then sends the view to either voice or QR
 * configuration. initWifiInfo runs again on every network change, so the shown SSID follows the
 * phone's connection, while platform and device events are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.WifiAdmin;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

public class OfflineConfigPresenter extends BasePresenter<OfflineConfigContact.View> implements OfflineConfigContact.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    public void initWifiInfo() {

        int netWorkState = NetUtil.getNetWorkState(mActivity);
        // state 0 means the phone is on mobile data
        mView.setPhoneTraffic(netWorkState == 0);
        String currentSSid = WifiConnect.getCurrentSSid(mActivity);
        // An empty SSID or one containing "unknown" clears the field and clears the 5G flag, so no
        // network is offered.
        if (TextUtils.isEmpty(currentSSid) || currentSSid.contains("unknown")) {
            mView.setSSID(null, false);
        } else if (currentSSid.contains("5G") || WifiUtils.isWifi5G(mActivity)) {
            mView.setSSID(currentSSid, true);
        } else {
            mView.setSSID(currentSSid, false);
        }
    }

    @Override
    public void onNetConnectChanged(int networkType) {
        super.onNetConnectChanged(networkType);
        // Re-reads the network state after the base class has handled the change, so the view
        // reflects the new connection.
        initWifiInfo();
    }

    public void nextStep(String wifiName, String pwd) {
        // Only the SSID is required; on an empty name this returns before AddDeviceInfo is
        // touched, while an empty password is accepted.
        if (TextUtils.isEmpty(wifiName)) {
            showToast(mActivity.getString(R.string.ssid_empty));
            return;
        }
        AddDeviceInfo.getInfo().addType = 5;
        AddDeviceInfo.getInfo().ssid = wifiName;
        AddDeviceInfo.getInfo().wifiPsw = pwd;
        AddDeviceInfo.getInfo().devUid = mDeviceId;
        WifiAdmin wifiAdmin = new WifiAdmin(mActivity);
        // BSSID, IP and MAC are written only when WifiAdmin has connection info; otherwise the
        // instance keeps whatever values it already held.
        if (wifiAdmin.getWifiInfo() != null) {
            AddDeviceInfo.getInfo().bssid = wifiAdmin.getBSSID();
            AddDeviceInfo.getInfo().localIp = wifiAdmin.getIPAddress();
            AddDeviceInfo.getInfo().phoneMac = wifiAdmin.getMacAddress();
        }
        int deviceIcon = SharedPreferencesUtil.getInt("DEVICE_ICON_CODE" + mDeviceId, -1);
        // Icon precedence: device type 6 always gets the fixed resource code, then a stored
        // per-device icon, then 0 when the stored lookup returned its -1 default.
        if (DeviceManager.getInstance().findDeviceById(mDeviceId).deviceType == 6) {
            AddDeviceInfo.getInfo().fillRes(51031);
        } else if (deviceIcon != -1) {
            AddDeviceInfo.getInfo().fillRes(deviceIcon);
        } else {
            AddDeviceInfo.getInfo().fillRes(0);
        }

        int addType = SharedPreferencesUtil.getInt("ADD_TYPE" + mDeviceId, -1);
        // A stored add type of 9 picks voice configuration; any other value, including the -1
        // default for a missing entry, picks QR configuration.
        if (addType == 9) {
            mView.handleConfigVoice();
        } else {
            mView.handleConfigQr();
        }
    }
}
