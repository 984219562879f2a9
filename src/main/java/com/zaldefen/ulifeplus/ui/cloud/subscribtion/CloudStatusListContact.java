package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the cloud status list: one row per device with its cloud plan state.
 */
public class CloudStatusListContact {

    interface View {
        void initRecyclerView(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList);

        void refreshItem(CloudSetMenuInfo cloudSetMenuInfo);

        void noData();
    }

    interface Presenter extends IPresenter<View> {
        void getAllCloudServiceInfo();

        void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList);

        void getOneDevicesCurrentSetMenuInfo(String devId);
    }
}
