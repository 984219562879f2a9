/*
 * Declares the two sides of the software-info screen. DevSoftInfoActivity implements View and
 * receives version and upgrade callbacks; DevSoftInfoPresenter implements Presenter and handles
 * the loading, update and status calls.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * <note>设备软件信息 & 软件升级 Contract</note><br>
 */

public class DevSoftInfoContract {
    interface View {

        void showDevInfoView(String version);

        void showDevSoftUpdateView(boolean hasSoftNewVersion, String version, String des);

        void showSetSoftUpdateSucc(int code);

        void showSetSoftUpdateSucc(int code,int status);

        void showSetSoftUpdateFailed(int code);

        void showAutoUpgrade(int enable);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * The flag only decides whether a loading indicator is shown before the upgrade request.
         */
        void updateSoftNewVersion(boolean dialog);

        void clearDevCap();

        void requestData(int type);

        void cancelDevUpdate();

        void getUpgradeStatus();
    }
}
