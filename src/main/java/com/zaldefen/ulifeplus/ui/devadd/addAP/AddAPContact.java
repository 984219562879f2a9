/*
 * Declares the callbacks the AP-hotspot add screen's view exposes and the scan controls its
 * presenter offers; both nested interfaces are package-private, so only classes in this package
 * can implement them.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Contract for the AP-hotspot add screen: AddAPActivity implements View and AddAPPresenter
 * implements Presenter.
 */
public class AddAPContact {
    interface View {
        void startScanDevView();

        void showScanDevTimeOut();

        void startReportDevView();

        void startBindDevView();

        void showBindDevStatusView(boolean isSucc);

        void showResetDevView();

        void showSettingWifiView(String ssid);
    }

    interface Presenter extends IPresenter<View> {
        void initScan();

        void startScan();

        void stopScanLan();

        void releaseScanLan();
    }
}
