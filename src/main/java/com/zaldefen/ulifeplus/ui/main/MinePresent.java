/*
 * Presenter for MineFragment that asks the platform for cloud plan info and for a free plan, then
 * stores or forwards the answers. Requests go out through the platform module, and answers arrive
 * in OnPlatformEvent. The free plan search walks the device list one request at a time, using
 * devIndex to resume after each answer that carries no data.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MinePresent extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Turns true on any cloud plan answer, even one with a non-zero code.
     */
    public boolean isGetCloudService = false;
    ArrayList<DeviceCloudServiceInfo> mDeviceCloudServiceInfoList;

    @Override
    public void OnPlatformEvent(PlatResult pr) {
        PlatResult.PlatCmd cmd = pr.getPlatCmd();
        int responseCode = pr.getResponseCode();
        // On response code 0 the loading dialog is closed and the device plan list is stored.
        // Other codes keep the previous list, which is null before the first success.
        if (cmd == PlatResult.PlatCmd.getAllDevicesSetMenuInfo) {
            isGetCloudService = true;
            //云计划查询结果
            if (responseCode == 0) {
                dismissLoading();
                GetAllDevicesSetMenuInfoResult getAllDevicesSetMenuInfoResult = (GetAllDevicesSetMenuInfoResult) pr;
                mDeviceCloudServiceInfoList = (ArrayList) getAllDevicesSetMenuInfoResult.getData();
            }
        } else if (cmd == PlatResult.PlatCmd.freePlan) {
            if (pr.getResponseCode() == 0) {
                FreePlanResult freePlanResult = (FreePlanResult) pr;
                // Stops at the first device whose free plan data is present; otherwise it moves on
                // to the next device. A non-zero code ends the walk.
                if (freePlanResult.getData() != null) {
                    mView.showFree();
                } else {
                    devIndex++;
                    getFreePlan();
                }
            }
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult dr) {

    }

    @Override
    public void getAllCloudServiceInfo() {
        mPlatModule.getAllDevicesSetMenuInfo(DeviceManager.getInstance().getDeviceList());
    }

    /**
     * Kept between calls, so a later getFreePlan continues where the previous walk stopped instead
     * of starting from the first device.
     */
    int devIndex = 0;

    @Override
    public void getFreePlan() {
        // Skips devices that are not both cloud capable and owned. Example: with A not owned and B
        // owned with cloud, index 0 is skipped and B is queried. If B has no data, devIndex
        // becomes 2 and the walk ends.
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        if (devIndex < deviceList.size()) {
            Device device = deviceList.get(devIndex);
            if (device.isSuportCloud && device.isOwn) {
                PlatModule.getModule().freePlan(device.deviceUid);
            } else {
                devIndex++;
                getFreePlan();
            }
        }
    }

    /**
     * Returns the stored list itself, or null until a successful cloud plan answer arrives.
     */
    public ArrayList<DeviceCloudServiceInfo> getCloudServiceData() {

        return mDeviceCloudServiceInfoList;
    }
}
