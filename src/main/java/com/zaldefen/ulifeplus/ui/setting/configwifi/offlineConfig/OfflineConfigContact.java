/*
 * Declares the offline Wi-Fi contract: Presenter adds nothing to IPresenter, and View lists four
 * screen callbacks.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class OfflineConfigContact {
    interface Presenter extends IPresenter<View> {}

    interface View {
        void setSSID(String ssid, boolean is5G);

        void setPhoneTraffic(boolean isPhoneTraffic);

        void handleConfigVoice();

        void handleConfigQr();
    }
}
