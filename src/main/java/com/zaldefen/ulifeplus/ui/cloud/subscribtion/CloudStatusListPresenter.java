/*
 * Loads the cloud-service status of every device for the list screen and returns results to it
 * through the view interface. getAllCloudServiceInfo requests every device's plan. When that
 * succeeds with rows, the list is stored in mDeviceCloudServiceInfoList and a second request
 * follows. The getUserForceDev result then fills in names and capabilities of removed devices
 * before the list is handed to initRecyclerView. getOneDevicesCurrentSetMenuInfo fetches a single
 * device's plan, which is delivered through refreshItem; every platform answer arrives in
 * OnPlatformEvent, dispatched by command.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.text.TextUtils;

import com.obravia.platform.api.domain.ForceDev;
import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class CloudStatusListPresenter extends BasePresenter<CloudStatusListContact.View> implements CloudStatusListContact.Presenter {
    /**
     * Index of the last clicked row, written by the activity's click handler; -1 until a row is
     * clicked.
     */
    protected int mClickedPosition = -1;
    /**
     * Latest full list from the platform; the activity also passes it to the detail screen.
     */
    List<DeviceCloudServiceInfo> mDeviceCloudServiceInfoList;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int result = platResult.getResponseCode();
        if (cmd == PlatResult.PlatCmd.getAllDevicesSetMenuInfo) {
            dismissLoading();
            // Failure or an empty list ends at noData, so initRecyclerView is not called on this
            // path.
            if (result == 0) {
                GetAllDevicesSetMenuInfoResult devicesSetMenuInfoResult = (GetAllDevicesSetMenuInfoResult) platResult;
                List<DeviceCloudServiceInfo> deviceCloudServiceInfoList = devicesSetMenuInfoResult.getData();
                mDeviceCloudServiceInfoList = deviceCloudServiceInfoList;
                if(deviceCloudServiceInfoList == null||deviceCloudServiceInfoList.isEmpty()){
                    mView.noData();
                    return;
                }
                getUnbindDeviceRecordList(deviceCloudServiceInfoList);
            } else {
                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.getUserForceDev) {
            dismissLoading();
            if (result == 0) {
                GetUserForceDevResult userForceDevResult = (GetUserForceDevResult) platResult;
                List<ForceDev> userForceDevList = userForceDevResult.forceDevList;
                // Only rows whose plan is removed ("7") take a name and capability, copied from
                // the first ForceDev entry with the same device id.
                if (userForceDevList != null && !userForceDevList.isEmpty()) {
                    for (DeviceCloudServiceInfo deviceCloudServiceInfo : mDeviceCloudServiceInfoList) {

                        if (deviceCloudServiceInfo.getCloudSetMenuInfo() != null
                                && TextUtils.equals(deviceCloudServiceInfo.getCloudSetMenuInfo().getStatus(), "7")) {
                            for (ForceDev forceDev : userForceDevList) {
                                if (deviceCloudServiceInfo.getDeviceId().equals(forceDev.devId)) {
                                    deviceCloudServiceInfo.setDeviceName(forceDev.devName);
                                    deviceCloudServiceInfo.setDevCap(forceDev.devCap);
                                    break;
                                }
                            }
                        }
                    }
                }

            }
            // Reached on success and failure alike, so the screen gets the stored list even when
            // the name lookup fails.
            mView.initRecyclerView(mDeviceCloudServiceInfoList);
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudCurrentService) {
            dismissLoading();
            if (result == 0) {
                GetCloudCurrentServiceResult result2 = (GetCloudCurrentServiceResult) platResult;
                // The data is null when the device has no service.
                if (result2.getData() != null) {
                    mView.refreshItem(result2.getData());
                }
            }

        }

    }

    @Override
    public void onDevEvent(String type, DevResult result) {

    }

    @Override
    public void getAllCloudServiceInfo() {
        showLoading();
        // Requests plans for the devices DeviceManager currently holds.
        mPlatModule.getAllDevicesSetMenuInfo(DeviceManager.getInstance().getDeviceList());

    }

    @Override
    public void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        showLoading();
        mPlatModule.getUnbindDeviceRecordList();
    }

    @Override
    public void getOneDevicesCurrentSetMenuInfo(String devId) {
        showLoading();
        mPlatModule.getCloudCurrentService(devId);
    }
}
