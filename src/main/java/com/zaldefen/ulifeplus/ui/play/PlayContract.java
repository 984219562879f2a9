/*
 * Contract of the live view screen: the view gets network-type changes and the device sleep
 * notice, while the presenter adds nothing to IPresenter.
 */
package com.zaldefen.ulifeplus.ui.play;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class PlayContract {
    interface View {
        /**
         * 网络变化: NetUtil.getNetWorkState 的结果
         */
        void onNetConnectChanged(int netType);

        /**
         * 显示设备睡眠提示
         */
        void showDeviceSleep(boolean isSleep);
    }

    interface Presenter extends IPresenter<View> {
    }
}
