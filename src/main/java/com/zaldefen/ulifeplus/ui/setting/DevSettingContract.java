/*
 * Declares the contract between the device settings screen and its presenter. View methods push
 * device state into the screen, such as firmware versions, capabilities and switch states.
 * Presenter methods carry the user's actions back. Presenter extends IPresenter parameterised with
 * this View, tying each presenter to this screen type.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.domain.SubDeviceInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DevSettingContract {
    /**
     * The nested interfaces have no access modifier, so they are package-private. Implementations
     * must live in com.zaldefen.ulifeplus.ui.setting.
     */
    interface View {
        void showIpcUpdateView(String version, boolean isNew);

        void showDoorbellUpdateView(String version, boolean isNew);

        void showDoorStateUpdateView(String version, boolean isNew);

        void setDeviceIcon(int defaultIconId);

        void showDevSoftUpdateView(boolean hasNew);

        void showDevSoftVersionView(String version);

        void showDevCapView(Device device, DevCap devInfo);

        void showDevType(String devType);

        void micView(boolean enable);

        void ledView(boolean enable);

        void cameraSwitchView(boolean isOpen);

        void pirView(boolean isPir);

        void mirrorView(boolean isMirror);

        void tfRecordView(boolean isSDRecord);

        void doorbellBellVolume(int ring,int bell);

        void netView(boolean isTemp);

        void showDevParamInfo(DevParamInfo cmd);

        void showNightSettingView(boolean isIRcut,boolean isAuto);

        void showSubDeviceInfo(SubDeviceInfo subDeviceInfo);

        void setScenceTaskVisible(boolean isVisible);

        void showPushStatus(boolean allow);

        void setCloudInfo(String deviceId, CloudSetMenuInfo info);

        void showSmdObjAlarm(boolean smdSwitch);

        void showSmdAlarm(boolean num);

        void showHumanTrackAlarm(boolean isOpen);
    }

    /**
     * Declares 18 methods of its own, all void, on top of what IPresenter<View> provides. Toggles
     * take the new boolean state, and two take a pair of ints.
     */
    interface Presenter extends IPresenter<View> {
        void requestData();

        void setDoorbellBandwidth(int index,int value);

        void getScenceTaskCap();

        void setDoorbellLed(boolean isChecked);

        void setDoorbellLedRemind(boolean isChecked);

        void setDoorbellLowPower(int type, int status);

        void tfRecord(boolean isSDRecord);

        void mic(boolean isOpen);

        void led(boolean isOpen);

        void cameraSwitch(boolean isChecked);

        void pir(boolean isOpen);

        void msgSwitch(boolean isChecked);
        void mirror(boolean isMirror);

        void net(boolean isTemp);

        void unbindDev();

        void setSmdObjAlarm(boolean isChecked);

        void setSmdAlarm(boolean isChecked);

        void setHumanTracking(boolean isChecked);
    }
}
