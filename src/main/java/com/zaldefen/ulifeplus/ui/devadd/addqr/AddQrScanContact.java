/*
 * Pairs the presenter and view contracts for the LAN-scan add flow: AddQrScanActivity implements
 * View, and the presenter starts, stops and releases the scan and reports progress and outcomes
 * through View.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class AddQrScanContact {
    interface Presenter extends IPresenter<View> {
        void startScanLan();

        void stopScanLan();

        void releaseScanLan();

        void showTimeout();
    }

    interface View {
        void startBindDevView();

        void showSetWifiSuccView();

        void startDevReportView();

        void startScanDevView();

        void showBindDevSuccView(boolean isSucc, int status, int code);

        void showScanDevTimeOut(int status);

        void addDeviceProgressView(int pro);
    }
}
