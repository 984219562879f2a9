/*
 * Pairs the LAN add screen with its presenter: the view takes stage and result callbacks, and the
 * presenter takes the scan start, stop, release and timeout commands that the activity's lifecycle
 * drives.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class AddLanContact {
    interface View {
        void startScanDevView();

        void startDevReportView();

        void showScanDevTimeOut();

        void startBindDevView();

        void showBindDevFailedView();

        void showBindDevSuccView();
    }

    interface Presenter extends IPresenter<View> {
        void stopScanLan();

        void releaseScanLan();

        void showTimeout();

        void startScanLan();
    }
}
