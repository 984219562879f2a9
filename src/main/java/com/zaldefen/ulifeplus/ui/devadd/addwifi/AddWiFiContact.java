/*
 * Defines both sides of the Wi-Fi add screen: view callbacks for scan, report, bind, progress and
 * results, and presenter calls that start, stop and release the LAN scan.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class AddWiFiContact {

    interface View {
        void addDeviceProgressView(int pro);

        void startScanDevView();

        void startDevReportView();

        void startBindDevView();

        void showScanDevTimeOut(int step);

        void showBindDevSuccView(boolean succ, int step, int resultCode);
    }

    interface Presenter extends IPresenter<View> {
        void startScanLan();

        void stopScanLan();

        void releaseScanLan();

        void showTimeout();
    }
}
