/*
 * Declares the single view callback that shows the doorbell sub-device values once they are read.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import com.obravia.platform.device.domain.SubDeviceInfo;

/**
 * 门铃 PIR 设置 Contract
 */
public class SettingPirContract {

    interface View {

        void showSubDeviceInfo(SubDeviceInfo subDeviceInfo);
    }
}
