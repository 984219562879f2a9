package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.List;

public interface OnlineConfigContact {

    interface View {
        /** The networks the device sees, strongest first. */
        void setDataToView(List<DevWifiInfo> list);

        /** Asks for the password of the chosen network. */
        void showConfigDialog(String ssid);
    }

    interface Presenter {
        void loadSSIDList();

        void setWifiInfo(String ssid, String wifiPwd);
    }
}
