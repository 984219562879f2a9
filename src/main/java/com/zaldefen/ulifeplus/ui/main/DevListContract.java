/*
 * Pairs a device-list view with its presenter: the presenter, attached through IPresenter, loads
 * and refreshes the device list and wakes devices, then answers through the view callbacks for
 * list results, data-set updates, redraws, battery and online status.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.obravia.platform.api.domain.DeviceStatus;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class DevListContract {

    interface View {

        void showBatterly(String uuid, int charging, int battery);

        /**
         * 显示请求设备列表UI表示
         */
        void showRequestDeviceListView(boolean isLocalList, List<Device> deviceList);



        /**
         *  更新UI展示的数据列表
         */
        void updateDataSet(List<Device> list);

        /**
         * 刷新UI
         */
        void notifyDataSet();

        /**
         *检测设备的在线状态
         */
        void checkDeviceOnline(List<DeviceStatus> deviceStatusList);
    }


    /**
     * DevListFragment calls refreshLoadData when unhidden, on pull-to-refresh, and from initGuide
     * once the guide is dismissed.
     */
    interface Presenter extends IPresenter<View> {

        /**
         * 刷新设备列表
         */
        void refreshLoadData();

        /**
         * 唤醒全部设备
         */
        void wakeUpDeviceAll() ;

        void wakeUpDevice(String devId);

    }
}
