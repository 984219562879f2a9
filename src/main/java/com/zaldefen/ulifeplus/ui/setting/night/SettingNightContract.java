/*
 * Declares the night-vision screen: the View shows the on/off and automatic flags, which the
 * Presenter reads and writes.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

/**
 * 夜视设置 Contract
 */
public class SettingNightContract {

    interface View {

        void showNightSettingView(boolean nightSwitch, boolean nightAuto);
    }

    interface Presenter {

        void requestNightSettingInfo();

        void updateNightSettingInfo(boolean nightSwitch, boolean nightAuto);
    }
}
