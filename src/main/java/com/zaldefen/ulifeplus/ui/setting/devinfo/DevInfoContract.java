/*
 * Defines the two sides of the device-info screen: the presenter requests data and sends commands,
 * and the view shows each result.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DevInfoContract {

    /**
     * Each show method receives one already-fetched value to display. The presenter calls them
     * from its asynchronous result handlers.
     */
    interface View {
        void showDevNameView(String devName);

        void showDevTypeView(String devType);

        void showDevIdView(String devId, DevCap devCap);

        void showDevWifiNameView(String ssid);

        void showDevSoftVersionView(String devHardVersion, String devSoftVersion);

        void showDevSoftUpdateView(boolean hasNewVersion);

        void showFangShanView(int hz);

        void showTfInfoView(int sdStatus, String sdUsedSize, String sdTotalSize);

        /**
         * The one-argument overload reports the device's answer to an upgrade command. The
         * two-argument overload below reports progress step and status while an upgrade is being
         * polled.
         */
        void showSetSoftUpdateSucc(int arg1);

        void showSetSoftUpdateFailed(int resultCode);

        void showGatewayVersionView(String gatewayVer);

        void showSetSoftUpdateSucc(int step, int status);
    }

    /**
     * requestData must come first, because the other calls rely on the device record it loads.
     */
    interface Presenter extends IPresenter<DevInfoContract.View> {
        void requestData();

        void updateSoftNewVersion(boolean b);

        void refreshDevName();

        void requestFormatTfCard();

        void requestHz(int hz);

        void getUpdateStatus();

        void cancelDevUpdate();

        void clearDevCap();
    }
}
